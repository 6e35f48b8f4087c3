/*
 * Singleton that lazily builds and keeps the Media3 objects for cached playback and offline
 * downloads: an HTTP source factory, a never-evicting SimpleCache on app storage, a cache-backed
 * data source factory, and a DownloadManager sharing that cache and database. download() prepares
 * a request with DownloadHelper and queues it on the DownloadManager, whose completed or failed
 * states reach the registered DownloadListeners and the two callback properties. isFullyCached()
 * compares cached bytes with the stored length, and copyToFile() streams a URI through the
 * cache-backed source. Since each getter builds on the ones below it, the first Context given
 * fixes storage, database and HTTP stack.
 */
package com.caldebex.evveza.utils

import android.content.Context
import android.net.Uri
import android.net.http.HttpEngine
import android.os.Build
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpEngineDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.IOException
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

@UnstableApi
class MediaCacheManager {

    /**
     * Per-URI callbacks fed from the DownloadManager listener and from a failed prepare in
     * download().
     */
    interface DownloadListener {
        fun onDownloadCompleted(uri: Uri)
        fun onDownloadFailed(uri: Uri)
    }

    /**
     * Called after the DownloadListeners with the request URI when a download completes; only this
     * class can assign it.
     */
    var onCompleteListener: ((Uri) -> Unit)? = null
        private set
    /**
     * Called with the URI and an exception when download() fails to prepare or a download ends in
     * the failed state.
     */
    var onErrorListener: ((Uri, Exception) -> Unit)? = null
        private set
    private var dataSourceFactory: DataSource.Factory? = null
    private var mediaSourceFactory: DefaultMediaSourceFactory? = null
    private var httpDataSourceFactory: DataSource.Factory? = null
    private var downloadDirectory: File? = null
    private var cache: Cache? = null
    private val directoryName = "downloads"
    private var databaseProvider: DatabaseProvider? = null
    private var downloadManager: DownloadManager? = null
    /**
     * Copy-on-write so the DownloadManager callback can iterate while download() or
     * removeListener() changes the list; every listener hears about every download, not just its
     * own URI.
     */
    private val listeners = CopyOnWriteArrayList<DownloadListener>()

    companion object {
        @Volatile
        private var instance: MediaCacheManager? = null
        // Double-checked locking on the volatile field, so concurrent first calls still create one
        // instance.
        fun getInstance(): MediaCacheManager = instance ?: synchronized(this) {
            instance ?: MediaCacheManager().also { instance = it }
        }
    }

    /**
     * Reads come from cached spans where present and from upstreamFactory otherwise; the default
     * cache key is the URI string, which the uri.toString() lookups below rely on.
     */
    @OptIn(UnstableApi::class)
    private fun createCacheDataSourceFactory(
        upstreamFactory: DataSource.Factory, cache: Cache
    ): CacheDataSource.Factory = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstreamFactory)

    /**
     * 移除监听器
     */
    fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    /**
     * Preparation is asynchronous; on success the request is queued and the listener registered,
     * while on error the callbacks fire once and the listener is never registered.
     */
    fun download(context: Context, uri: Uri, listener: DownloadListener? = null) {
        val mediaItem = MediaItem.fromUri(uri)
        DownloadHelper
            .forMediaItem(context, mediaItem)
            .prepare(object : DownloadHelper.Callback {
                override fun onPrepared(helper: DownloadHelper) {
                    val downloadRequest = helper.getDownloadRequest(null)
                    LogUtils.d("Download request prepared: $downloadRequest + thread = ${Thread.currentThread().name}")
                    getDownloadManager(context).addDownload(downloadRequest)
                    // Clears any manager-wide pause so the queued request can start.
                    getDownloadManager(context).resumeDownloads()
                    if (listener != null) {
                        listeners.add(listener)
                    }

                }

                override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                    LogUtils.e("Error preparing download", e)
                    onErrorListener?.invoke(uri, e)
                    listener?.onDownloadFailed(uri)
                }
            })
    }

    @Synchronized
    fun getDataSourceFactory(context: Context): DataSource.Factory {
        // DefaultDataSource serves local schemes itself and sends http(s) to the HTTP factory; the
        // cache wraps both.
        if (dataSourceFactory == null) {
            val appContext = context.applicationContext
            val httpDataSourceFactory = getHttpDataSourceFactory(appContext)
            dataSourceFactory = createCacheDataSourceFactory(
                DefaultDataSource.Factory(appContext, httpDataSourceFactory),
                getCache(appContext)
            )
        }
        return dataSourceFactory!!
    }

    @Synchronized
    fun getMediaSourceFactory(context: Context): DefaultMediaSourceFactory = mediaSourceFactory ?: DefaultMediaSourceFactory(context)
        .setDataSourceFactory(getDataSourceFactory(context))
        .also { mediaSourceFactory = it }

    /**
     * SimpleCache permits one instance per folder, so it is kept here; NoOpCacheEvictor never
     * deletes, so the folder grows with each cached resource.
     */
    @Synchronized
    fun getCache(context: Context): Cache = cache ?: SimpleCache(
        File(getDownloadDirectory(context), directoryName),
        NoOpCacheEvictor(),
        getDatabaseProvider(context)
    ).also { cache = it }


    /**
     * Built once with the same database and cache as playback, so downloaded content is read later
     * by getDataSourceFactory sources; its upstream is the plain HTTP factory.
     */
    fun getDownloadManager(context: Context): DownloadManager {
        if (downloadManager != null) {
            return downloadManager!!
        }
        val databaseProvider = getDatabaseProvider(context)
        val mainExecutor = Executors.newFixedThreadPool(4)
        RuntimeException("new DownloadManager").printStackTrace()

        DownloadManager(
            context.applicationContext, databaseProvider, getCache(context), getHttpDataSourceFactory(context), mainExecutor
        ).apply {
            // Only COMPLETED and FAILED notify anyone, listeners first and then the matching
            // property callback; other states are just logged.
            addListener(object : DownloadManager.Listener {
                override fun onDownloadChanged(
                    downloadManager: DownloadManager,
                    download: Download,
                    finalException: Exception?
                ) {
                    LogUtils.d("Download changed: ${download.request.uri}, state=${download.state} main=${Thread.currentThread().name}")
                    when (download.state) {
                        Download.STATE_COMPLETED -> {
                            listeners.forEach { it.onDownloadCompleted(download.request.uri) }
                            onCompleteListener?.invoke(download.request.uri)
                        }

                        Download.STATE_FAILED -> {
                            listeners.forEach { it.onDownloadFailed(download.request.uri) }
                            // Passes a new exception with a fixed message rather than
                            // finalException.
                            onErrorListener?.invoke(download.request.uri, Exception("Download failed"))
                        }
                    }
                }
            })
        }.also {
            downloadManager = it
        }
        return downloadManager!!
    }

    @Synchronized
    @OptIn(UnstableApi::class)
    fun getHttpDataSourceFactory(context: Context): DataSource.Factory {
        if (httpDataSourceFactory != null) {
            return httpDataSourceFactory!!
        }

        val appContext = context.applicationContext
        // On API 34 and later the platform HttpEngine is used, with a single thread for its
        // callbacks; where the engine can't be built (no Cronet), the plain HTTP source below.
        val httpEngine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) runCatching { HttpEngine.Builder(appContext).build() }.getOrNull() else null
        if (httpEngine != null) {

            val executor = Executors.newSingleThreadExecutor()
            val cronetDataSourceFactory = HttpEngineDataSource.Factory(
                httpEngine,
                executor
            )
            httpDataSourceFactory = cronetDataSourceFactory
            return httpDataSourceFactory!!
        }

        // Installs a process-wide in-memory CookieManager as the default CookieHandler, which
        // HttpURLConnection-based DefaultHttpDataSource consults, so origin-server cookies are
        // sent back on later requests.
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        CookieHandler.setDefault(cookieManager)
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        httpDataSourceFactory = dataSourceFactory
        return httpDataSourceFactory!!
    }

    /**
     * getCachedSpans is ordered by position, so this gives only the lowest-position span's file; a
     * resource in several spans has no single path.
     */
    @OptIn(UnstableApi::class)
    fun getCachedFilePath(cache: Cache, uri: Uri): String? {
        val cacheKey = uri.toString()
        val cachedSpan = cache.getCachedSpans(cacheKey).firstOrNull { it.isCached }
        return cachedSpan?.file?.absolutePath
    }

    /**
     *
     * check file is cached
     * @param uri
     * @return true if file is cached, false otherwise
     */
    @UnstableApi
    fun isCached(context: Context, uri: Uri): Boolean = isFullyCached(getCache(context), uri)

    /**
     * 检查 URL 是否完全缓存。
     * uri request URI
     * {@code  true} 如果完全缓存，{@code false} 否则
     */
    @UnstableApi
    fun isFullyCached(cache: Cache, uri: Uri): Boolean {
        val cacheKey = uri.toString()
        val contentMetadata = cache.getContentMetadata(cacheKey)

        // Length stored in the metadata for this key, or C.LENGTH_UNSET when none was stored.
        val contentLength = ContentMetadata.getContentLength(contentMetadata)

        val length = contentMetadata.get(ContentMetadata.KEY_CONTENT_LENGTH, -1L)
        val path = contentMetadata.get(ContentMetadata.KEY_REDIRECTED_URI, "111")
        // Sums all cached bytes in [0, contentLength), so gaps pass as long as their total stays
        // within the tolerance.
        val cachedBytes = cache.getCachedBytes(cacheKey, 0, contentLength)
        LogUtils.d("initializePlayer2 player title = contentLength = $contentLength  cachedBytes = $cachedBytes cachedBytes = \$${cachedBytes >= contentLength}" + "length = \$$length  path = $path  path = ${getCachedFilePath(cache, uri)}")
        // Tolerate a shortfall of 0.5% of the length, at least 1024 bytes
        val fullyCachedTolerance = (contentLength * 0.005).toLong().coerceAtLeast(1024L)
        // Example: contentLength 10,000,000 gives tolerance 50,000, so 9,950,000 cached bytes
        // pass; 100,000 gives 500, raised to 1024. Nothing cached always fails.
        return cachedBytes > 0 && cachedBytes + fullyCachedTolerance >= contentLength
    }

    /**
     * Cached ranges come from disk and the rest from upstream; any exception is printed and yields
     * false, and the output file may already be partly written.
     */
    fun copyToFile(context: Context, uri: Uri, outputFile: File): Boolean {
        return try {
            val cache = getCache(context)
            val dataSourceFactory = getDataSourceFactory(context)
            val cacheDataSource = dataSourceFactory.createDataSource()

            val contentMetadata = cache.getContentMetadata(uri.toString())
            // With no stored length this is C.LENGTH_UNSET, which as a DataSpec length means read
            // to the end.
            val contentLength = ContentMetadata.getContentLength(contentMetadata)

            val dataSpec = DataSpec.Builder()
                .setUri(uri)
                .setPosition(0)
                .setLength(contentLength)
                .build()

            // use closes the output stream and the input stream, which closes the data source.
            cacheDataSource.let { dataSource ->
                DataSourceInputStream(dataSource, dataSpec).use { inputStream ->
                    outputFile.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun createMediaSource2(mediaItem: MediaItem, dataSourceFactory: DataSource.Factory):MediaSource =
        ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)


    @Synchronized
    private fun getDownloadDirectory(context: Context): File {
        // getExternalFilesDir returns null when shared storage is unavailable, so internal files
        // are used; the choice is kept for later calls.
        if (downloadDirectory == null) {
            downloadDirectory = context.getExternalFilesDir(null)
            if (downloadDirectory == null) {
                downloadDirectory = context.filesDir
            }
        }
        return downloadDirectory!!
    }

    /**
     * One database shared by the SimpleCache index and the DownloadManager's download records.
     */
    @Synchronized
    private fun getDatabaseProvider(context: Context): DatabaseProvider = databaseProvider ?: StandaloneDatabaseProvider(context).apply { databaseProvider = this }

}
