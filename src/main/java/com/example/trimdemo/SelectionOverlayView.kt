/*
 * Draws a trim selection: dimmed regions outside leftX..rightX, a rounded outline around the
 * selection and a solid bar just outside each edge. Touches do not move the edges directly. A down
 * event within 24dp of an edge picks that edge's role, each move event is turned into a horizontal
 * delta, and the role and delta go to the registered callback. The owner then calls moveLeftHandle
 * or moveRightHandle. Edge positions are in this view's coordinates, and the scrollOffset passed
 * in maps them onto the scrolled content underneath.
 */
package com.example.trimdemo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import kotlin.math.abs

internal class SelectionOverlayView(context: Context) : ViewGroup(context) {

    /**
     * Both edges start at 0 until the owner moves the right one.
     */
    var leftX = 0f
        private set
    var rightX = 0f
        private set

    private var activeRole: VideoTrimView.Role = VideoTrimView.Role.NONE
    private var lastTouchX: Float = 0f
    private var handleTouchCallback: ((VideoTrimView.Role, Float) -> Unit)? = null
    private lateinit var selectionPaint: Paint
    private lateinit var dimPaint: Paint
    private lateinit var handlePaint: Paint
    private var cornerRadius: Float = 0f
    private var handleWidthPx: Int = 0
    private var minSelectionWidthPx: Int = 0

    init {
        // ViewGroup skips onDraw by default, so drawing has to be switched back on.
        setWillNotDraw(false)
        selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = dpToPx(2).toFloat() }
        dimPaint = Paint().apply { color = 0x99000000.toInt() }
        handlePaint = Paint().apply { color = Color.WHITE }
        cornerRadius = dpToPx(4).toFloat()
        handleWidthPx = dpToPx(8)
        minSelectionWidthPx = dpToPx(24)
    }

    private fun dpToPx(dp: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
    ).toInt()

    fun setHandleTouchCallback(cb: (VideoTrimView.Role, Float) -> Unit) {
        handleTouchCallback = cb
    }

    private fun roleAt(x: Float): VideoTrimView.Role {
        val touchSlop = dpToPx(24)
        return when {
            // Left is tested first, so when both edges are within the slop the left one wins.
            abs(x - leftX) < touchSlop -> VideoTrimView.Role.LEFT
            abs(x - rightX) < touchSlop -> VideoTrimView.Role.RIGHT
            else -> VideoTrimView.Role.NONE
        }
    }

    fun moveLeftHandle(dx: Float, scrollOffset: Int) {
        // Keeps the left edge at least minSelectionWidthPx left of rightX; the second clamp stops
        // the edge from mapping before the start of the scrolled content.
        leftX = (leftX + dx).coerceAtLeast(0f).coerceAtMost(rightX - minSelectionWidthPx)
        if (leftX + scrollOffset < 0) leftX = -scrollOffset.toFloat()
        invalidate()
    }

    fun moveRightHandle(dx: Float, scrollOffset: Int, stripWidthPx: Int) {
        rightX = (rightX + dx).coerceAtLeast(leftX + minSelectionWidthPx)
        // Example: with stripWidthPx 960 and scrollOffset 200, a rightX of 800 maps to 1000 and is
        // pulled back to 760.
        if (rightX + scrollOffset > stripWidthPx) rightX = (stripWidthPx - scrollOffset).toFloat()
        invalidate()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) =
        roleAt(ev.x) != VideoTrimView.Role.NONE

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // intentionally empty — SelectionOverlayView has no children to lay out
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        val w = width.toFloat()
        val left = leftX
        val right = rightX
        canvas.drawRect(0f, 0f, left, h, dimPaint)
        canvas.drawRect(right, 0f, w, h, dimPaint)
        canvas.drawRoundRect(RectF(left, 0f, right, h), cornerRadius, cornerRadius, selectionPaint)
        // Handle bars sit outside the selection rectangle, handleWidthPx wide on each side.
        canvas.drawRect(left - handleWidthPx, 0f, left, h, handlePaint)
        canvas.drawRect(right, 0f, right + handleWidthPx, h, handlePaint)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = e.x
                activeRole = roleAt(e.x)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - lastTouchX
                lastTouchX = e.x
                // Sent on every move, and the role may be NONE when the gesture did not start near
                // an edge.
                handleTouchCallback?.invoke(activeRole, dx)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activeRole = VideoTrimView.Role.NONE
            }
        }
        // Always consumed, so the rest of the gesture keeps arriving here.
        return true
    }
}
