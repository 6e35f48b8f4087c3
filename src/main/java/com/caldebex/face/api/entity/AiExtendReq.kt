package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class AiExtendReq(val videoUrl: String, val prompt: String = "", val duration: Int? = null) : INonProguard
