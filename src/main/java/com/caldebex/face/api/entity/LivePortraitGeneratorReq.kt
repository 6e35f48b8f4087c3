/*
 * Request data with a required image URL plus optional template, style, crop size and feature
 * type.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * craftImage falls back to imageUrl when not given.
 */
data class LivePortraitGeneratorReq(val imageUrl: String, val templateId: String? = null, val styleId: String? = null, val craftImage: String? = imageUrl, val craftImageWidth: Int = 0, val craftImageHeight: Int = 0, val featureType: String? = null) : INonProguard
