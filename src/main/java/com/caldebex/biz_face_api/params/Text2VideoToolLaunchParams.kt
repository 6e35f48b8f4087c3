package com.caldebex.biz_face_api.params

import java.io.Serializable

/**
 * Text-to-video tool settings carried in [AiVideoLaunchParams].
 */
data class Text2VideoToolLaunchParams(
    val prompt: String? = null,
    val styleId: String? = null,
    val ratio: String? = null,
    val number: Int? = null,
    val duration: String? = null,
    val resolution: String? = null,
    val sampleUrls: List<String>? = null,
    val modelId: String? = null,
    val position: String = "",
    val needFinishCreateActivity: Boolean = false,
) : Serializable
