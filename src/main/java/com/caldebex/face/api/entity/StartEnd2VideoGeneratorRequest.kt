package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class StartEnd2VideoGeneratorRequest(val firstImage: String, val lastImage: String, val prompt: String = "", val duration: Int? = null) : INonProguard
