package com.caldebex.biz_face_api.params

import java.io.Serializable

/**
 * AI music tool settings: lyrics, their title and style, and the length choice.
 */
data class AiMusicToolsLaunchParams(
    val lyric: String? = null,
    val style: String? = null,
    val lryicTitle: String? = null,
    val isCloseAutoTime: Long? = null,
    val customTime: Long? = null,
    val position: String = "",
) : Serializable
