package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class TransitionEffect(val id: String = "", val title: String? = null, val coverUrl: String? = null) : INonProguard
