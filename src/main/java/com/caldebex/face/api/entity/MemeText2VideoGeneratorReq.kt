package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class MemeText2VideoGeneratorReq(val prompt: String, val templateId: String? = null) : INonProguard
