/*
 * Reuses ExoPlayer instances from a process-wide pool. `initialize` builds ten core players and
 * stores the context. `acquirePlayer` hands out a player that is not busy: core players first,
 * then extra players, then a newly built extra player while the total stays under 50.
 * `releasePlayer` stops and clears a player and frees it; extra players are also released and
 * dropped, so only core players are reused. `initialize` must run before the pool has to grow,
 * because growth reads the stored context with `!!`.
 */
package com.caldebex.face.utils

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.blankj.utilcode.util.LogUtils

/**
 * ExoPlayer 复用池
 */
class ExoPlayerPool {

    companion object {
        /**
         * Lazy singleton with double-checked locking; the volatile field makes a finished instance
         * visible to other threads.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ExoPlayerPool? = null

        fun getInstance(): ExoPlayerPool {
            return instance ?: synchronized(this) {
                instance ?: ExoPlayerPool().also { instance = it }
            }
        }
    }

    // 用于创建 ExoPlayer 的上下文
    private var appContext: Context? = null

    // 核心的播放器
    private val corePlayers = mutableListOf<ExoPlayer>()
    // 非核心的播放器
    private val nonCorePlayers = mutableListOf<ExoPlayer>()

    // 被占用的播放器
    private val busyPlayers = mutableSetOf<ExoPlayer>()

    /**
     * Caps core plus extra players together.
     */
    private val maxPlayerSize = 50

    fun initialize(context: Context) {

        // Calling `initialize` again adds another ten core players rather than replacing the first
        // ten.
        appContext = context
        val defaultSize = 10
        for (i in 0 until defaultSize) {
            corePlayers.add(createPlayer(context))
        }
    }

    @OptIn(UnstableApi::class)
    private fun createPlayer(context: Context): ExoPlayer {
        return ExoPlayer.Builder(context).build()
    }

    fun acquirePlayer(): ExoPlayer? {
        LogUtils.i("acquirePlayer corePlayers.size = ${corePlayers.size} nonCorePlayers.size = ${nonCorePlayers.size}")
        val acquireCorePlayer = corePlayers.firstOrNull {
            !busyPlayers.contains(it)
        }
        if (acquireCorePlayer != null) {
            busyPlayers.add(acquireCorePlayer)
            return acquireCorePlayer
        }
        val acquireNonCorePlayer = nonCorePlayers.firstOrNull {
            !busyPlayers.contains(it)
        }
        if (acquireNonCorePlayer != null) {
            busyPlayers.add(acquireNonCorePlayer)
            return acquireNonCorePlayer
        }

        // For example, with 10 core and 40 extra players the total reaches the cap, so the call
        // returns null.
        if (corePlayers.size + nonCorePlayers.size < maxPlayerSize) {
            val player = createPlayer(appContext!!)
            nonCorePlayers.add(player)
            busyPlayers.add(player)
            return player
        }

        return null
    }

    fun releasePlayer(player: ExoPlayer) {
        LogUtils.i("releasePlayer corePlayers.size = ${corePlayers.size} nonCorePlayers.size = ${nonCorePlayers.size}")
        // Stopping and clearing means the next holder gets a player with no media loaded.
        player.stop()
        player.clearMediaItems()
        busyPlayers.remove(player)
        // Core players stay in the pool. An extra player is released only if it was removed from
        // the extra list, so a player that came from elsewhere is just stopped and cleared.
        if (!corePlayers.contains(player) && nonCorePlayers.size > 0) {
            if (nonCorePlayers.remove(player)) {
                player.release()
            }
        }
    }
}
