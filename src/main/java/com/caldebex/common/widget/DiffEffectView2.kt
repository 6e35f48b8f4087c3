/*
 * Shows a before/after comparison of two bitmaps. While idle it draws only the after bitmap, or a
 * flat placeholder colour when none is set; play() runs an animator whose update listener moves
 * the right edge of afterRect, and onDraw clips the after bitmap to that rectangle over the before
 * bitmap, drawing a divider line at the edge. Both bitmaps are placed with centre-crop matrices
 * built from the view bounds in allRectF, so those matrices only fit the view once onMeasure or
 * onSizeChanged has run. The playing flag decides which drawing path is used; play sets it and the
 * animator's end and cancel callbacks clear it.
 */
package com.caldebex.common.widget

import android.animation.Animator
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
import com.caldebex.common.utils.AnimatorEndListener

class DiffEffectView2 @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyle: Int = 0) : View(context, set, defStyle) {


    /**
     * Drawn by onDraw when idle and afterImage is null.
     */
    var placeholderColor = Color.parseColor("#181B1A")
    private val basePaint = Paint()
    val lineRect = Rect()
    var allRectF = RectF()
    /**
     * Clip region for the after bitmap: left and top stay 0 while the animation moves right
     * between 0 and the view width.
     */
    var afterRect = RectF()
    var mAfterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var mBeforePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val beforeMatrix = Matrix()
    private val afterMatrix = Matrix()
    private val afterDrawMatrix = Matrix()
    private val scaleMatrix = Matrix()
    /**
     * Blocks a second play() while one is running and switches onDraw between the sweep and the
     * idle image.
     */
    private var playing = false

    val afterText = "after"
    val beforeText = "before"

    private val animationSize = 1f
    private val duration = 700L
    private val cycleCount = 2
    private val linearInterpolator = LinearInterpolator()
    val decelerateInterpolator = DecelerateInterpolator()
    val accelerateInterpolator = AccelerateInterpolator()

    /**
     * Reused across plays; the values 0 to 4 give two full back-and-forth sweeps, because the
     * update listener folds them with modulo 2.
     */
    var valueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, animationSize * 4)

    var taskId: String? = null
    var beforeImage: Bitmap? = null
    /**
     * Assigning a bitmap refits its matrix right away and schedules a redraw.
     */
    var afterImage: Bitmap? = null
        set(value) {
            field = value
            computeFitMatrix(value, afterMatrix)
            postInvalidate()
        }

    // 始终返回 null,赋值不生效
    var onEffectLoadListener: OnEffectLoadListener?
        get() = null
        set(value) {}

    // 始终返回 null,赋值不生效
    var onEffectPlayListener: OnEffectPlayListener?
        get() = null
        set(value) {}

    /**
     * Sets up the divider as a white 1dp stroke and the label paint as 14dp white text with a grey
     * 1dp shadow.
     */
    init {

        scaleMatrix.setScale(1f, 1f)

        mLinePaint.color = Color.WHITE
        mLinePaint.strokeWidth = SizeUtils.dp2px(1f).toFloat()

        mTextPaint.color = Color.WHITE
        mTextPaint.textSize = SizeUtils.dp2px(14f).toFloat()
        mTextPaint.setShadowLayer(SizeUtils.dp2px(1f).toFloat(), SizeUtils.dp2px(1f).toFloat(), SizeUtils.dp2px(1f).toFloat(), Color.GRAY)

    }

    /**
     * Refreshes the bounds from the measured size and refits both bitmaps, resetting the sweep
     * width to 0.
     */
    private fun updateLayout() {
        lineRect.set(0, 0, measuredWidth + SizeUtils.dp2px(1f), measuredHeight)
        allRectF.set(0f, 0f, 1f * measuredWidth, measuredHeight * 1f)
        afterRect.set(0f, 0f, 0f, measuredHeight * 1f)

        computeFitMatrix(beforeImage, beforeMatrix)
        computeFitMatrix(afterImage, afterMatrix)
    }

    /**
     * Centre-crop fit that fills the view and trims the overflowing axis evenly on both sides.
     * Example: a 200x100 view and a 400x100 bitmap give 400*100 > 200*100, so scale = 100/100 = 1
     * and translateX = (200 - 400) / 2 = -100.
     */
    private fun computeFitMatrix(bitmap: Bitmap?, matrix: Matrix) {
        val viewWidth = allRectF.width()
        val viewHeight = allRectF.height()

        // A missing bitmap counts as 1x1, which avoids dividing by zero.
        val sourceWidth = bitmap?.width?:1
        val sourceHeight = bitmap?.height?:1

        var scale = 0f
        var translateY = 0f
        var translateX = 0f

        if (sourceWidth * viewHeight > viewWidth * sourceHeight) {
            scale = viewHeight * 1f / sourceHeight
            translateX = (viewWidth - sourceWidth * scale) * 0.5f
        } else {
            scale = viewWidth * 1f / sourceWidth
            translateY = (viewHeight - sourceHeight * scale) * 0.5f
        }

        matrix.reset()
        matrix.setScale(scale, scale)
        // Offsets are rounded to whole pixels; the scale is not.
        matrix.postTranslate(Math.round(translateX).toFloat(), Math.round(translateY).toFloat())

    }

    private fun getPreviewHeight(): Int {
        // Falls back to 162dp before the view has been measured.
        return if (measuredHeight == 0) SizeUtils.dp2px(162f) else measuredHeight
    }

    private fun getPreviewWidth(): Int {
        return if (measuredWidth == 0) SizeUtils.dp2px(162f) else measuredWidth
    }

    fun play() {
        // Both bitmaps are required, and a play already in progress is not restarted.
        if (beforeImage == null || afterImage == null) return
        if (playing) return
        playing = true
        // Recomputes the fit matrices here because assigning beforeImage does not update its
        // matrix.
        updateLayout()
        // Without this, every play would add another update listener to the shared animator.
        valueAnimator.removeAllListeners()
        valueAnimator.apply {
            // 700 * 2 * 2 * 2 = 5600 ms for the whole run.
            duration = this@DiffEffectView2.duration * 2 * 2 * cycleCount
            addUpdateListener { animation ->

                val currentProgress = animationSize - (animation.animatedValue as Float) % (animationSize * 2)
                val calcProgess = Math.abs(currentProgress)
                val rate = linearInterpolator.getInterpolation(calcProgess)
                afterRect.right = allRectF.width() * rate
                afterRect.bottom = allRectF.bottom

                // Ranges from 1.0 when the after image is fully shown up to 1.2 at the left edge.
                val scaleValue = 1f + (1f - rate) * 0.2f
                scaleMatrix.setScale(scaleValue, scaleValue, width / 2f, height / 2f)

                postInvalidate()
            }

            addListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    valueAnimator.removeAllListeners()
                    playing = false
                    afterRect.set(0f, 0f, 0f, allRectF.width())
                    postInvalidate()
                    onEffectPlayListener
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    valueAnimator.removeAllListeners()
                    playing = false
                    afterRect.set(0f, 0f, 0f, allRectF.width())
                    postInvalidate()
                }

                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                    super.onAnimationStart(animation, isReverse)
                    onEffectPlayListener
                }
            })
            start()
        }


    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.TRANSPARENT)
        // The before bitmap fills the view, and only the part of the after bitmap inside afterRect
        // is drawn over it.
        if (playing) {
            beforeImage?.apply {
                canvas.drawBitmap(this, beforeMatrix, mAfterPaint)
            }


            if (afterRect.left > -0.1f) {
                canvas.save()
                afterDrawMatrix.set(afterMatrix)
                // The save/restore pair keeps this clip from affecting the divider line drawn
                // next.
                canvas.clipRect(afterRect)
                afterImage?.apply {
                    canvas.drawBitmap(this, afterDrawMatrix, mAfterPaint)
                }
                canvas.restore()
            }

            if (afterRect.left > -0.1f) {
                canvas.drawLine(afterRect.right, 0f, afterRect.right, afterRect.bottom, mLinePaint)
            }
        } else {
            if (afterImage == null) {
                //图片未设置时绘制占位色
                canvas.drawColor(placeholderColor)
            } else {
                canvas.drawBitmap(afterImage!!, afterMatrix, mAfterPaint)
            }
        }
    }

    /**
     * Measured sizes are logged, then the matrices are refitted to them.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Log.d("DiffEffectView", "onMeasure() called with: measuredWidth = $measuredWidth, measuredHeight = $measuredHeight")
        updateLayout()
    }


    /**
     * Rebuilds the same bounds and matrices as updateLayout, but from the new size that is passed
     * in.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d("DiffEffectView", "onSizeChanged() called with: w = $w, h = $h, oldw = $oldw, oldh = $oldh")
        lineRect.set(0, 0, w + SizeUtils.dp2px(1f), h)
        allRectF.set(0f, 0f, 1f * w, h * 1f)
        afterRect.set(0f, 0f, 0f, h * 1f)
        computeFitMatrix(beforeImage, beforeMatrix)
        computeFitMatrix(afterImage, afterMatrix)
    }

    interface OnEffectLoadListener {
    }

    interface OnEffectPlayListener {
    }

    companion object
}
