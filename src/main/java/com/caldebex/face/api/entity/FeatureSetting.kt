package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * One switchable feature of the server, from GET feature/setting.
 */
data class FeatureSetting(val type: String = "", val enable: Boolean = false, val value: String? = null) : INonProguard {
    fun isDigitalHuman2FaceSupport() = type == "digitalHuman2Face" && enable
}
