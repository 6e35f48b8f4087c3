package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * One aspect ratio a generator offers, as "width:height" text, and whether it is the chosen one.
 */
data class AiGeneratorToolRatio(
    val aspectRatio: String? = null,
    val ratio: String? = aspectRatio,
    var isSelected: Boolean = false,
) : INonProguard, Serializable
