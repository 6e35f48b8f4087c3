/*
 * prepare is the only entry point: it answers at once for an empty URL or one already prepared.
 * Otherwise the file goes through VideoDownloader, an optional VideoProcessor watermark pass and
 * done, which records the path for the URL before posting the result. Download results reach
 * onReady through runOnUiThread, while the immediate answers run on the caller's thread.
 */
package com.caldebex.face.view.gallery

import android.app.Activity
import androidx.core.content.FileProvider
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import com.caldebex.share.executor.ShareParams
import download.DownloadListener
import download.VideoDownloader
import fileutil.VideoProcessor
import fileutil.VideoResultListener
import prefs.AppPreferences
import java.io.File

/**
 * The share pages' file step: downloads a result once, watermarks it unless the watermark is removed
 * or the user subscribes, and hands the local file on as share params (type 4 for a video, 2 for an image).
 */
class ShareVideoFile(private val activity: Activity) {
    /**
     * Maps a source URL to its prepared local path; only successes are stored, so a failed URL is
     * tried again on the next call, and a stored path is reused as it is.
     */
    private val ready = HashMap<String, String>()

    fun prepare(url: String?, onReady: (ShareParams?) -> Unit) {
        if (url.isNullOrEmpty()) return onReady(null)
        ready[url]?.let { return onReady(toParams(it)) }
        VideoDownloader.download(activity, url, object : DownloadListener {
            override fun onProgress(progress: Long, total: Long) {}

            override fun onSuccess(file: File) {
                val ext = if (url.substringBefore('?').endsWith(".gif", true)) ".gif" else ".mp4"
                val local = File(file.parentFile, file.nameWithoutExtension + ext).also { file.renameTo(it) }
                if (AppPreferences.isWatermarkRemoved() || SubscribeManager.getInstance().isSubscribed()) {
                    done(url, local.absolutePath, onReady)
                    return
                }
                VideoProcessor.addWatermark(activity, local.absolutePath, object : VideoResultListener {
                    override fun success(outPath: String) = done(url, outPath, onReady)

                    override fun onFailure(reason: String) = activity.runOnUiThread { onReady(null) }
                })
            }

            override fun onFailure() = activity.runOnUiThread { onReady(null) }
        })
    }

    private fun done(url: String, path: String, onReady: (ShareParams?) -> Unit) {
        ready[url] = path
        activity.runOnUiThread { onReady(toParams(path)) }
    }

    private fun toParams(path: String): ShareParams {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path))
        // A .gif path gives type 2; every other path gives 4.
        val params = ShareParams(if (path.endsWith(".gif", true)) 2 else 4)
        params.fileUri = uri
        params.contentUri = uri
        return params
    }
}
