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
    val secondImage: String? = null,
    val styleId: String? = null,
    val featureType: String? = null,
    val num: Int = 1,
    val craftImageWidth: Int = 0,
    val craftImageHeight: Int = 0,
    val modelTitle: String? = null,
    val isAddBgm: Boolean = false,
    val floorId: String? = null,
) : INonProguard
