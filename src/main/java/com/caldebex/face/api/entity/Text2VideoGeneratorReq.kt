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
) : INonProguard
