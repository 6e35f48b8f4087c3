package com.caldebex.evveza.utils.imageloader.core.download;

import android.content.Context;

/**
 * Base implementation of {@link ImageDownloader}. Holds the application context and the connect and read timeouts.
 *
 */
public class BaseImageDownloader implements ImageDownloader {
	/** {@value} */
	protected static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000; // milliseconds
	/** {@value} */
	protected static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000; // milliseconds


	protected final Context context;
	protected final int connectTimeout;
	protected final int readTimeout;

	/**
	 * Uses the defaults of 5000 ms to connect and 20000 ms to read.
	 */
	public BaseImageDownloader(Context context) {
		this(context, DEFAULT_HTTP_CONNECT_TIMEOUT, DEFAULT_HTTP_READ_TIMEOUT);
	}

	public BaseImageDownloader(Context context, int connectTimeout, int readTimeout) {
		// Keeps the application context rather than the one passed in, so a long-lived downloader
		// does not hold on to an activity.
		this.context = context.getApplicationContext();
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}
}
