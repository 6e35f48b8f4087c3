package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Body of the image-to-video submit.
 */
data class Image2VideoGeneratorReq(
    val prompt: String = "",
    val templateId: String? = null,
    val craftImage: String? = null,
    val firstImage: String? = null,
    val resolution: String? = null,
    val duration: Int? = null,
    val modelId: String? = null,
) : INonProguard
