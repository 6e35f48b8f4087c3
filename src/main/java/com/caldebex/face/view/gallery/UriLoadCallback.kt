/*
 * Listens for a media download and shares it only when the finished URI matches the requested url.
 */
package com.caldebex.face.view.gallery

import android.net.Uri
import com.caldebex.evveza.utils.MediaCacheManager

class UriLoadCallback(
    private val url: String,
    private val activity: AiStoryGalleryDetailActivity
) : MediaCacheManager.DownloadListener {
    override fun onDownloadCompleted(uri: Uri) {
        // Compares the URI's string form, so a different download finishing here triggers no
        // share.
        if (url == uri.toString()) {
            activity.shareLocalVideo()
        }
        // Both outcomes dismiss the loading indicator and refresh the download state.
        activity.dismissLoading()
        activity.updateDownloadState()
    }

    override fun onDownloadFailed(uri: Uri) {
        activity.dismissLoading()
        activity.updateDownloadState()
    }
}
