/*
 * Each type check compares type with one exact, case-sensitive channel name; modelList carries the
 * price of each model.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Per-model credits of one tool, from GET feature/model/config.
 */
data class CreditsCostConfigV2(
    val type: String = "",
    val modelList: List<AigcModel>? = null,
    val credits: Int = 0,
    val loading: Boolean = false,
) : INonProguard, java.io.Serializable {
    fun isGeneralImage2VideoType() = type == "generalImage2Video"
    fun isText2ImageType() = type == "text2image"
    fun isText2Image2VideoType() = type == "text2image2video"
}
