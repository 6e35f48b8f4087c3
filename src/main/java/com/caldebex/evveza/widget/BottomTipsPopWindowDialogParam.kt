package com.caldebex.evveza.widget

import java.io.Serializable

/**
 * What a [BottomTipsDialog] shows: a title, a text and the one button's label.
 */
data class BottomTipsPopWindowDialogParam(
    val title: String,
    val content: String,
    val buttonText: String,
) : Serializable
