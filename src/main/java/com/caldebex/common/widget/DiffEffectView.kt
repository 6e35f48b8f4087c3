/*
 * Draws a before/after comparison: beforeImage fills the view, afterImage is drawn on top clipped
 * to afterRect, and a white 1 dp line marks afterRect's right edge. Both bitmaps are
 * center-cropped to the view by matrices recomputed in onMeasure and onSizeChanged. Those same
 * calls collapse afterRect to zero width at the left edge, so how much of the after image shows
 * depends entirely on afterRect's right.
 */
package com.caldebex.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.SizeUtils

class DiffEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val placeholderView = View(context)

    /**
     * Assigning either bitmap does not refit its matrix; that happens only on the next measure or
     * size change.
     */
    var afterImage: Bitmap? = null
    var beforeImage: Bitmap? = null

    private val defaultPaint = Paint()
    val lineRect = Rect()
    var allRectF = RectF()
    var afterRect = RectF()

    var mAfterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var mBeforePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val beforeMatrix = Matrix()
    private val afterMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val scaleMatrix = Matrix().apply {
        setScale(1.0f, 1.0f)
    }
    val animationSize = 1f
    val animationTime: Long = 1500
    val animationRepeat: Int = 2
    val linearInterpolator = LinearInterpolator()
    var valueAnimator =
        ValueAnimator.ofFloat(0f, 1f * 4)
    val decelerateInterpolator = DecelerateInterpolator()
    val accelerateInterpolator = AccelerateInterpolator()
    init {
        mLinePaint.apply {
            color = Color.WHITE
            strokeWidth = SizeUtils.dp2px(1f).toFloat()
        }
    }

    private fun updateRects() {
        lineRect.set(0, 0, measuredWidth + SizeUtils.dp2px(1f), measuredHeight)
        allRectF.set(0f, 0f, measuredWidth * 1f, measuredHeight * 1f)
        afterRect.set(0f, 0f, 0f, measuredHeight * 1f)
        fitBitmapToRect(beforeImage, beforeMatrix)
        fitBitmapToRect(afterImage, afterMatrix)
    }

    /**
     * Center-crop fit: compares aspect ratios by cross-multiplying, scales by the dimension that
     * leaves the bitmap covering the rect, and centers the overflow. E.g. a 400x400 bitmap in a
     * 1000x500 view scales by 2.5 and shifts up 250 px. A null bitmap is treated as 1x1.
     */
    private fun fitBitmapToRect(bitmap: Bitmap?, matrix: Matrix) {
        val rWidth = allRectF.width()
        val rHeight = allRectF.height()
        val bWidth = (bitmap?.width ?: 1).toFloat()
        val bHeight = (bitmap?.height ?: 1).toFloat()

        var dx = 0f
        var dy = 0f
        val scale: Float
        if (bWidth * rHeight > rWidth * bHeight) {
            scale = rHeight * 1.0f / bHeight
            dx = (rWidth - bWidth * scale) * 0.5f
        } else {
            scale = rWidth * 1.0f / bWidth
            dy = (rHeight - bHeight * scale) * 0.5f
        }

        matrix.reset()
        matrix.setScale(scale, scale)
        matrix.postTranslate(Math.round(dx).toFloat(), Math.round(dy).toFloat())
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.TRANSPARENT)

        beforeImage?.let {
            canvas.drawBitmap(it, beforeMatrix, mAfterPaint)
        }

        // afterRect.left is set to 0 in updateRects and onSizeChanged, so this passes; a
        // zero-width afterRect clips the after image away entirely.
        if (afterRect.left > -0.1f) {
            canvas.save()

            // scaleMatrix is a unit scale, so the after image lands exactly where afterMatrix puts
            // it, aligned with the before image.
            drawMatrix.set(afterMatrix)
            drawMatrix.postConcat(scaleMatrix)
            canvas.clipRect(afterRect)

            afterImage?.let {
                canvas.drawBitmap(it, drawMatrix, mAfterPaint)
            }

            canvas.restore()
        }

        // The divider spans the full height of afterRect at its right edge and is drawn above both
        // images.
        if (afterRect.left > -0.1f) {
            val x = afterRect.right
            canvas.drawLine(x, 0f, x, afterRect.bottom, mLinePaint)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateRects()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d("DiffEffectView", "onSizeChanged() called with: w = $w, h = $h, oldw = $oldw, oldh = $oldh")
        lineRect.set(0, 0, w + SizeUtils.dp2px(1f), h)
        allRectF.set(0f, 0f, w * 1f, h * 1f)
        afterRect.set(0f, 0f, 0f, h * 1f)
        fitBitmapToRect(beforeImage, beforeMatrix)
        fitBitmapToRect(afterImage, afterMatrix)
    }

    /**
     * Reads always return null and assigned values are discarded.
     */
    var onEffectLoadListener: OnEffectLoadListener?
        get() = null
        set(value) {}

    interface OnEffectLoadListener {

    }

    companion object

}
