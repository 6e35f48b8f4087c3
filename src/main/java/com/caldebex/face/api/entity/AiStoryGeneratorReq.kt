/*
 * Request body for story generation: a prompt with optional style, template, image lists, body
 * text and nickname.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class AiStoryGeneratorReq(val prompt: String, val styleId: String? = null, val imageUrl: String? = null, val templateId: String? = null, val imageUrls: List<String>? = null, val originalImageUrls: List<String>? = null, val body: String? = null, val nickname: String? = null) : INonProguard
