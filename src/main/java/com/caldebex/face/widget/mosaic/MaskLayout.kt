package com.caldebex.face.widget.mosaic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Layer over the video on which the user paints the area to erase. Strokes go into a mask bitmap
 * of the layer's size: in brush mode they add to the mask, in eraser mode they remove from it. The
 * mask is drawn tinted over the children; getMask gives a copy (painted pixels opaque white).
 */
class MaskLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnMaskChangedListener {
        fun onMaskChanged(hasMask: Boolean)
    }

    private var mask: Bitmap? = null
    private var maskCanvas: Canvas? = null
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.WHITE
    }
    private val tintPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        colorFilter = android.graphics.PorterDuffColorFilter(0x99FF4D6A.toInt(), PorterDuff.Mode.SRC_IN)
    }
    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f
    private var painted = false
    private var onMaskChangedListener: OnMaskChangedListener? = null

    /** Stroke width in pixels. */
    var brushSize: Float = 24 * resources.displayMetrics.density
        set(value) {
            field = value
            strokePaint.strokeWidth = value
        }

    /** False paints the mask, true erases it. */
    var eraseMode: Boolean = false
        set(value) {
            field = value
            strokePaint.xfermode = if (value) PorterDuffXfermode(PorterDuff.Mode.CLEAR) else null
        }

    /** While false, touches pass through to the children. */
    var paintEnabled: Boolean = true

    init {
        setWillNotDraw(false)
        strokePaint.strokeWidth = brushSize
    }

    fun setOnMaskChangedListener(listener: OnMaskChangedListener?) {
        onMaskChangedListener = listener
    }

    fun hasMask(): Boolean = painted

    fun getMask(): Bitmap? = mask?.copy(Bitmap.Config.ARGB_8888, false)

    fun clearMask() {
        mask?.eraseColor(Color.TRANSPARENT)
        painted = false
        invalidate()
        onMaskChangedListener?.onMaskChanged(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        val next = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(next)
        mask?.let { canvas.drawBitmap(Bitmap.createScaledBitmap(it, w, h, true), 0f, 0f, null) }
        mask = next
        maskCanvas = canvas
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = paintEnabled

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val canvas = maskCanvas ?: return false
        if (!paintEnabled) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                path.reset()
                path.moveTo(x, y)
                path.lineTo(x, y)
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f)
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                path.lineTo(x, y)
                canvas.drawPath(path, strokePaint)
                path.reset()
                painted = mask?.let { hasPaintedPixel(it) } ?: false
                onMaskChangedListener?.onMaskChanged(painted)
                invalidate()
                return true
            }
            else -> return true
        }
        canvas.drawPath(path, strokePaint)
        if (!eraseMode) painted = true
        invalidate()
        return true
    }

    /** Checks every 4th pixel on every 4th row for a painted (non-transparent) one. */
    private fun hasPaintedPixel(bitmap: Bitmap): Boolean {
        val row = IntArray(bitmap.width)
        var y = 0
        while (y < bitmap.height) {
            bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
            var x = 0
            while (x < row.size) {
                if (Color.alpha(row[x]) != 0) return true
                x += 4
            }
            y += 4
        }
        return false
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        mask?.let { canvas.drawBitmap(it, 0f, 0f, tintPaint) }
    }
}
