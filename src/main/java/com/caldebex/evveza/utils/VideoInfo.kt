/*
 * Video frame size, duration in milliseconds, rotation and audio presence.
 */
package com.caldebex.evveza.utils

data class VideoInfo(
    val width: Int,
    val height: Int,
    val durationMs: Long,
    val rotation: Int,
    val hasAudio: Boolean,
)
