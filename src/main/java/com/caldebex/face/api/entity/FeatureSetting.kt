package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class FeatureSetting(val type: String = "", val enable: Boolean = false, val value: String? = null) : INonProguard
