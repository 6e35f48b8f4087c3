package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * One scene of an AI story.
 */
data class Stage(
    val coverPath: String? = null,
    val duration: Long = 0L,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val locked: Boolean = false,
    val poster: Poster? = null,
) : INonProguard, Serializable
