package com.caldebex.evveza.view

import java.io.Serializable

/**
 * How the discount sheet is opened: from where (for the reports), whether it may be swiped or tapped away, and
 * whether opening it starts the offer's countdown.
 */
data class DiscountBottomPopWindowDialogParam(
    val launchFrom: String?,
    val cancelable: Boolean = true,
    val startTime: Boolean = false
) : Serializable
