package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * One scene of an AI story.
 */
data class Stage(
    val coverPath: String? = null,
    val duration: Long? = 0L,
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var locked: Boolean = false,
    /** A poster stage shows a still image and is left out of the timeline. */
    val poster: Boolean = false,
) : INonProguard, Serializable {
    companion object {
        fun createPoster(imageUrl: String): Stage = Stage(coverPath = imageUrl, poster = true)
    }
}
