package com.caldebex.face.api.entity

import androidx.annotation.DrawableRes

/**
 * One chosen generator option (duration, ratio, quality, ...) as shown in the row of a
 * GeneratorParamsLayout: its icon and its text.
 */
data class AIVideoGeneratorParam(
    @DrawableRes val icon: Int,
    val name: String?,
)
