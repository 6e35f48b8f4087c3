package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class DigitalHumanAudioStyle(val id: String = "", val name: String? = null, val audioUrl: String? = null) : INonProguard
