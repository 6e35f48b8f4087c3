package com.caldebex.face.utils

import android.graphics.Rect
import android.view.View
import ui.view.dipToPx

/** Whether a list cell shows enough of itself on screen to play. */
object ViewVisibilityChecker {
    /**
     * True when at least [ratio] of the view's height is visible, not counting [topMarginDp] at the
     * top of the screen (title bar) nor [bottomOffsetDp] at the bottom.
     */
    fun isVisible(view: View, ratio: Float, topMarginDp: Float, bottomOffsetDp: Float): Boolean {
        if (!view.isShown || view.height == 0) return false
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) return false
        val screenBottom = view.rootView.height - bottomOffsetDp.dipToPx()
        val top = maxOf(rect.top.toFloat(), topMarginDp.dipToPx())
        val bottom = minOf(rect.bottom.toFloat(), screenBottom)
        return (bottom - top) / view.height >= ratio
    }
}
