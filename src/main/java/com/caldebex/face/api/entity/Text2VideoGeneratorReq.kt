package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Body of the text-to-image, text-to-video and character-to-video submits.
 */
data class Text2VideoGeneratorReq(
    val prompt: String = "",
    val styleId: String? = null,
    val aspectRatio: String? = null,
    val resolution: String? = null,
    val duration: Int? = null,
    val num: Int = 1,
    val modelId: String? = null,
    val imageUrl: String? = null,
    val imageUrls: List<String>? = null,
    val displayChannel: String? = null,
    val modelTitle: String? = null,
    val isAddBgm: Boolean = false,
    val templateId: String? = null,
) : INonProguard {
    /** The ratio as "W:H", 16:9 when none was chosen. */
    val dimension: String
        get() = aspectRatio ?: "16:9"
}
