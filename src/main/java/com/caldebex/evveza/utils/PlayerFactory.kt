package com.caldebex.evveza.utils

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

/** Builds the app's ExoPlayers, reading media through MediaCacheManager's cache. */
class PlayerFactory private constructor() {

    fun createPlayer(context: Context): ExoPlayer =
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(MediaCacheManager.getInstance().getMediaSourceFactory(context))
            .build()

    companion object {
        private val shared by lazy { PlayerFactory() }

        fun getInstance(): PlayerFactory = shared
    }
}
