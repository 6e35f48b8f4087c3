package com.caldebex.evveza.utils

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * The light haptic tick a card gives when a finger lands on it.
 */
object TouchFeedbackHelper {
    fun onTouchDown(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }
}
