package com.caldebex.face.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounded clipping of views through their outline. */
object ViewUtils {

    /** Clips [view] to a rectangle with all four corners rounded by [radius] pixels. */
    @JvmStatic
    fun setRoundCorner(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        view.clipToOutline = true
    }

    /**
     * Clips [view] with only its bottom corners rounded by [radius] pixels: the outline reaches
     * [radius] above the top edge, so the top corners stay square.
     */
    @JvmStatic
    fun setBottomRadius(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, -radius.toInt(), view.width, view.height, radius)
            }
        }
        view.clipToOutline = true
    }
}
