package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class LivePortraitGeneratorReq(val imageUrl: String, val templateId: String? = null) : INonProguard
