package com.caldebex.evveza.utils.imageloader.core.download;

/**
 * Fetches images for the image loader; {@link BaseImageDownloader} is the base implementation.
 */
public interface ImageDownloader {
}
