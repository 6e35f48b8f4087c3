package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class AiVideo2VideoReq(val videoUrl: String, val prompt: String = "", val styleId: String? = null, val templateId: String? = null, val featureType: String? = null, val originalVideoHasAudio: Boolean? = null, val aspectRatio: String? = null) : INonProguard
