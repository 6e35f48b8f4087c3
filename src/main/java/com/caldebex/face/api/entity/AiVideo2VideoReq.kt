/*
 * Request body for video-to-video generation from a video URL, with optional template, ratio,
 * style and feature type.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class AiVideo2VideoReq(val videoUrl: String, val templateId: String? = null, val aspectRatio: String? = null, val originalVideoHasAudio: Boolean? = null, val prompt: String = "", val styleId: String? = null, val featureType: String? = null) : INonProguard
