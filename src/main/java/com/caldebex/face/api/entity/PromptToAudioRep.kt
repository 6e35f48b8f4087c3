package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class PromptToAudioRep(val audioUrl: String = "", val duration: Long = 0L) : INonProguard
