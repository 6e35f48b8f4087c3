/*
 * Listens for media downloads. When the awaited URI finishes caching, it re-enables item clicks,
 * updates prompt suppression for the current task and prepares the player. Failed downloads are
 * ignored.
 */
package com.caldebex.face.view.gallery

import android.net.Uri
import androidx.media3.common.Player
import com.caldebex.evveza.utils.MediaCacheManager

class StoryUriCallback(
    private val uriString: String?,
    private val fragment: AiStoryGalleryDetailFragment,
    private val player: Player?
) : MediaCacheManager.DownloadListener {

    override fun onDownloadCompleted(uri: Uri) {
        val target = uriString ?: return
        // Completions for other URIs are skipped; the match compares string forms.
        if (target == uri.toString()) {
            fragment.setItemClickEnabled(true)
            fragment.getTaskDetail()?.taskId?.let { taskId ->
                fragment.setPromptSuppressed(fragment.consumeDismissedTask(taskId))
            }
            player?.prepare()
        }
    }

    override fun onDownloadFailed(uri: Uri) = Unit
}
