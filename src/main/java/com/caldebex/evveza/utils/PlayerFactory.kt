package com.caldebex.evveza.utils

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

/**
 * Makes the Media3 players the screens play their videos with.
 */
class PlayerFactory private constructor() {

    fun createPlayer(context: Context): ExoPlayer = ExoPlayer.Builder(context.applicationContext).build()

    companion object {
        private val INSTANCE = PlayerFactory()

        @JvmStatic
        fun getInstance(): PlayerFactory = INSTANCE
    }
}
