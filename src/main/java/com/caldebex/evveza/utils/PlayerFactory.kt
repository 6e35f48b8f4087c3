package com.caldebex.evveza.utils

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

/**
 * Builds the app's ExoPlayers on the application context.
 */
class PlayerFactory private constructor() {

    @OptIn(UnstableApi::class)
    fun createPlayer(context: Context): ExoPlayer {
        return ExoPlayer.Builder(context.applicationContext).build()
    }

    companion object {
        private val INSTANCE = PlayerFactory()

        @JvmStatic
        fun getInstance(): PlayerFactory = INSTANCE
    }
}
