package com.caldebex.evveza.utils

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

/**
 * Builds ExoPlayers that read media through the shared cache, so a played result is cached once.
 */
class PlayerFactory private constructor() {

    @OptIn(UnstableApi::class)
    fun createPlayer(context: Context): ExoPlayer {
        val appContext = context.applicationContext
        return ExoPlayer.Builder(appContext)
            .setMediaSourceFactory(MediaCacheManager.getInstance().getMediaSourceFactory(appContext))
            .build()
    }

    companion object {
        private val INSTANCE = PlayerFactory()

        @JvmStatic
        fun getInstance(): PlayerFactory = INSTANCE
    }
}
