/*
 * Each call cancels any running animation, shrinks the view to 96% over 80 ms, then restores full
 * size over another 80 ms.
 */
package com.caldebex.evveza.utils

import android.view.View

/** A short press-down shrink on touched cards. */
object TouchFeedbackHelper {
    fun onTouchDown(view: View) {
        view.animate().cancel()
        view.animate().scaleX(0.96f).scaleY(0.96f).setDuration(80).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }.start()
    }
}
