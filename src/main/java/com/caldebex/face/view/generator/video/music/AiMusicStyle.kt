/*
 * Holds a music style's resource ids and texts, plus mutable playing state and rotation angle.
 */
package com.caldebex.face.view.generator.video.music

data class AiMusicStyle(
    val styleResId: Int = 0,
    val styleName: String = "",
    val styleContent: String = "",
    val audioResId: Int = 0,
    val loading: Boolean = false,
    var playing: Boolean = false,
    var rotation: Float = 0f,
)
