package com.caldebex.evveza.widget

import java.io.Serializable

/**
 * What a [BottomPopWindowDialog] shows: an icon, a title and a text, and two buttons, the left one
 * ([cancelText], optional [cancelIconRes]) and the right one ([okText], optional [okIconRes]). [source] is
 * the place the dialog was opened from. [cancelable] lets Back and a drag close it. [rateAppInStore] shows
 * the rate-us layout; otherwise the buttons may carry the Lottie animations [leftLottieRes] /
 * [rightLottieRes] (raw resources, 0 for none).
 */
data class BottomPopWindowDialogParam(
    val iconRes: Int,
    val title: String,
    val desc: String,
    val cancelText: String,
    val okText: String,
    val cancelIconRes: Int = 0,
    val okIconRes: Int = 0,
    val source: String = "",
    val cancelable: Boolean = true,
    val rateAppInStore: Boolean = false,
    val leftLottieRes: Int = 0,
    val rightLottieRes: Int = 0
) : Serializable
