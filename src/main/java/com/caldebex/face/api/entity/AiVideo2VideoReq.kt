package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class AiVideo2VideoReq(val videoUrl: String, val prompt: String = "", val styleId: String? = null) : INonProguard
