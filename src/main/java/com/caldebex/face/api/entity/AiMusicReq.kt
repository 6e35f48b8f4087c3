package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class AiMusicReq(val prompt: String, val lyrics: String? = null, val style: String? = null) : INonProguard
