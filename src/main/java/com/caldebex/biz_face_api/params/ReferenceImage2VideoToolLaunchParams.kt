package com.caldebex.biz_face_api.params

import java.io.Serializable

/**
 * Reference-image (character / first-last frame) to video tool settings.
 */
data class ReferenceImage2VideoToolLaunchParams(
    val templateId: String? = null,
    val prompt: String = "",
    val styleId: String? = null,
    val ratio: String? = null,
    val number: Int? = null,
    val duration: String? = null,
    val resolution: String? = null,
    val sampleUrls: List<String>? = null,
    val position: String = "",
    val needFinishCreateActivity: Boolean = false,
) : Serializable
