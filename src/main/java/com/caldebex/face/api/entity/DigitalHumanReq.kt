package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class DigitalHumanReq(val imageUrl: String, val audioUrl: String? = null, val text: String? = null, val voiceId: String? = null) : INonProguard
