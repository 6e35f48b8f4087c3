package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * Extra facts sent with video-based tasks (eraser, extend, music...).
 */
data class VideoRemoveMetadata(
    val aspectRatio: String? = null,
    val originalVideoHasAudio: Boolean? = null,
    val styleTitle: String? = null,
    val title: String? = null,
    val taskName: String? = null,
) : INonProguard, Serializable
