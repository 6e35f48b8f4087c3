/*
 * Wraps a Player.Listener, passing on playing, playback-state and error events to it, and
 * remembers its player so it can unregister itself through detach.
 */
package com.caldebex.face.utils

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/** Passes a player's events to [listener] until detached from [player]. */
class PlayerStateListener(private val player: Player, private val listener: Player.Listener) : Player.Listener, PlayerAttachment {
    /**
     * Only these three callbacks are forwarded; every other Player.Listener event uses its default
     * no-op.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) = listener.onIsPlayingChanged(isPlaying)

    override fun onPlaybackStateChanged(playbackState: Int) = listener.onPlaybackStateChanged(playbackState)

    override fun onPlayerError(error: PlaybackException) = listener.onPlayerError(error)

    /**
     * Removes this wrapper, not the inner listener, so the wrapper itself must be what was added
     * to the player.
     */
    override fun detach() {
        player.removeListener(this)
    }
}
