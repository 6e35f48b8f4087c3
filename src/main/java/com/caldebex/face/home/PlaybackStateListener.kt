/*
 * A Player listener switches a card between its cover image and the video surface, and hands the
 * end of playback back to the adapter. startPlayer prepares the player paused; on STATE_READY this
 * listener calls play(). When isPlaying turns true it hides loading and fades the cover out, then
 * re-shows the cover afterwards only if the player has stopped playing by then. On end or error
 * the pooled player is released through the holder when one was given, or else through
 * adapter.releasePlayer. The cover then returns and playbackEndCallback receives this listener's
 * video URL.
 */
package com.caldebex.face.home

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.airbnb.lottie.LottieAnimationView
import com.caldebex.face.utils.UIUtils

class PlaybackStateListener(
    private val playerView: PlayerView?,
    private val cover: ImageView?,
    private val loading: LottieAnimationView?,
    private val adapter: HomeFloorResAdapter,
    private val videoUrl: String,
    private val holder: HomeFloorResAdapter.VideoViewHolder? = null
) : Player.Listener {

    /**
     * Posting the check makes the visibility decision use the player state after the fade callback
     * returns.
     */
    private fun showCoverAfterFade(target: ImageView, playerView: PlayerView?) {
        target.post {
            updateCoverVisibility(target, playerView)
        }
    }

    /**
     * Alpha is reset to 1 so that the cover is opaque again the next time it is shown after the
     * fade.
     */
    private fun updateCoverVisibility(target: ImageView?, playerView: PlayerView?) {
        target?.alpha = 1F
        target?.isVisible = playerView?.player?.isPlaying() != true
    }


    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        playerView?.setVisibility(if (isPlaying) VISIBLE else GONE)
        if (isPlaying) {
            loading?.setVisibility(GONE)
            cover?.let {
                UIUtils.animateAlpha(it, 1F, 0F, 400) {
                    showCoverAfterFade(it, playerView)
                }
            }
        } else {
            cover?.setVisibility(VISIBLE)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_READY -> {
                playerView!!.player?.play()
                playerView?.setVisibility(VISIBLE)
                cover?.setVisibility(VISIBLE)
                loading?.setVisibility(GONE)
            }

            Player.STATE_ENDED -> {
                if (holder != null) holder.release() else adapter?.releasePlayer(playerView)
                cover?.setVisibility(VISIBLE)
                adapter?.playbackEndCallback?.accept(videoUrl)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        cover?.setVisibility(VISIBLE)
        if (holder != null) holder.release() else adapter?.releasePlayer(playerView)
        cover?.setVisibility(VISIBLE)
        adapter?.playbackEndCallback?.accept(videoUrl)
    }
}
