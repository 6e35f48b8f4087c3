package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class AiVideoRemovePreviewReq(val videoUrl: String, val maskUrl: String? = null) : INonProguard
