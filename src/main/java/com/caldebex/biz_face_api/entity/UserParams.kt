package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * One character of a character-to-video or digital-human task.
 */
data class UserParams(
    val mode: String? = null,
    val prompt: String? = null,
    val imageUrl: String? = null,
    val audioUrl: String? = null,
    val voiceId: String? = null,
    val text: String? = null,
    val title: String? = null,
    val duration: Int = 0,
) : INonProguard, Serializable
