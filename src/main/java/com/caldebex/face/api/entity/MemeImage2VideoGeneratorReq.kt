/*
 * Request data with a required image URL, optional template, style and prompt, and crop size.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * craftImage falls back to imageUrl; the prompt defaults to empty.
 */
data class MemeImage2VideoGeneratorReq(val imageUrl: String, val templateId: String? = null, val prompt: String = "", val styleId: String? = null, val craftImage: String? = imageUrl, val craftImageWidth: Int = 0, val craftImageHeight: Int = 0) : INonProguard
