/*
 * A two-icon toggle that switches between brush and eraser. Inflation wires both icons to their
 * click handlers. A tap on the icon that is not current and not flagged by
 * ClickUtils.isFastClick(200) updates the mode, slides the selection indicator, swaps icon opacity
 * and reports the new mode to the listener. Analytics tracking runs for every tap, including
 * ignored ones.
 */
package com.caldebex.face.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.caldebex.common.utils.ClickUtils
import com.caldebex.face.R
import com.caldebex.face.databinding.ViewBrushMenuBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import ui.view.dipToPxFloat

class BrushMenuView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Stays null until onFinishInflate, so every later binding!! access assumes the view was
     * inflated from XML.
     */
    private var binding: ViewBrushMenuBinding? = null

    // 0 = brush, 1 = eraser
    private var mode = 0

    private var listener: OnModelChangedListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewBrushMenuBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.bg_brush_menu)
        // Method references route both icons through the guarded handlers below.
        binding!!.ivBrush.setOnClickListener(::onBrushClick)
        binding!!.ivEraser.setOnClickListener(::onEraserClick)
    }

    @SensorsDataInstrumented
    private fun onBrushClick(v: View) {
        if (mode != 0) {
            if (!ClickUtils.isFastClick(200)) {
                mode = 0
                updateSelection(true)
                listener?.onModelChanged(mode)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onEraserClick(v: View) {
        if (mode != 1) {
            if (!ClickUtils.isFastClick(200)) {
                mode = 1
                updateSelection(false)
                listener?.onModelChanged(mode)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun updateSelection(select: Boolean) {
        binding!!.viewSelected.clearAnimation()
        binding!!.viewSelected.animate().apply {
            // Cancelling first lets a quick second switch start from wherever the indicator
            // currently is.
            cancel()
            // The indicator rests at 0 under the brush and 36 dp to the right under the eraser.
            translationX((if (select) 0 else 36).dipToPxFloat())
            start()
        }

        binding!!.ivBrush.alpha = if (select) 1.0f else 0.5f
        binding!!.ivEraser.alpha = if (select) 0.5f else 1.0f
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun setOnModelChangedListener(listener: OnModelChangedListener) {
        this.listener = listener
    }

    interface OnModelChangedListener {
        fun onModelChanged(mode: Int)
    }
}
