package com.caldebex.face.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Shows the current brush size as a circle of that diameter in its centre while the size is being
 * changed, and fades out a moment after the last change.
 */
class FotorMosaicBrushSizeDisplayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66FFFFFF }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
        color = Color.WHITE
    }
    private val hideRunnable = Runnable {
        animate().alpha(0f).setDuration(200).withEndAction { visibility = INVISIBLE }.start()
    }

    /** Diameter in pixels. */
    var brushSize: Float = 0f
        private set

    /** Shows diameter (pixels) now; the circle hides 600 ms after the last call. */
    fun showBrushSize(diameter: Float) {
        brushSize = diameter
        removeCallbacks(hideRunnable)
        animate().cancel()
        alpha = 1f
        visibility = VISIBLE
        invalidate()
        postDelayed(hideRunnable, 600)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (brushSize <= 0f) return
        val radius = brushSize / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, fillPaint)
        canvas.drawCircle(width / 2f, height / 2f, radius, strokePaint)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }
}
