package com.caldebex.face.api.entity

import androidx.annotation.DrawableRes

/**
 * One tool in the AI tool host's menu: its label, icon and the tool name it opens.
 */
data class AiVideoGeneratorMenu(
    val name: String,
    @DrawableRes val resId: Int,
    val toolName: String = "",
)
