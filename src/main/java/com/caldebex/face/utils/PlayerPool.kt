package com.caldebex.face.utils

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

/**
 * A small pool of ExoPlayers for list previews: at most [MAX_PLAYERS] are in use at once, and a
 * released player is stopped and kept for the next acquire.
 */
object PlayerPool {
    private const val MAX_PLAYERS = 3
    private val idle = ArrayDeque<ExoPlayer>()
    private var inUse = 0

    /** A player, or null when all players are in use. */
    @Synchronized
    fun acquire(context: Context): ExoPlayer? {
        if (inUse >= MAX_PLAYERS) return null
        inUse++
        return idle.removeFirstOrNull() ?: ExoPlayer.Builder(context.applicationContext).build()
    }

    @Synchronized
    fun release(player: ExoPlayer) {
        player.stop()
        player.clearMediaItems()
        if (inUse > 0) inUse--
        if (!idle.contains(player)) idle.addLast(player)
    }
}
