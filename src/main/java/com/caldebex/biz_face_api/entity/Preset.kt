package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * The AI story preset a task was made from: its dimension and what a whole story or one part of it
 * costs.
 */
data class Preset(
    val dimension: String? = null,
    val partCredit: Int? = null,
    val totalCredit: Int? = null,
    val totalDuration: Long? = null,
    val generatorDuration: Long? = null,
    val coverUrl: String? = null,
) : INonProguard, Serializable
