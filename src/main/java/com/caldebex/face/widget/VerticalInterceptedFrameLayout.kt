/*
 * Lets children receive touches until a drag turns mostly vertical. Past the touch slop it takes
 * the gesture over and reports the vertical drag distance to TouchMoveListener. dispatchTouchEvent
 * records the screen position of every ACTION_DOWN, even when a child consumes it.
 * onInterceptTouchEvent tracks local coordinates to decide when to steal the gesture. handleTouch
 * then measures moves and the release against the recorded screen position.
 */
package com.caldebex.face.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class VerticalInterceptedFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Local ACTION_DOWN position, used only by onInterceptTouchEvent to measure drag direction.
     */
    private var downX: Float? = null
    private var downY: Float? = null
    /**
     * Screen position of the gesture start. It is in screen coordinates, so the deltas stay
     * correct even if this view moves while dragging.
     */
    private var rawDownX: Float? = null
    private var rawDownY: Float? = null

    private val mTouchSlop by lazy { ViewConfiguration.get(context).scaledTouchSlop }

    var onTouchEventMoveListener: TouchMoveListener? = null

    init {
        setOnTouchListener(this::handleTouch)
    }

    /**
     * The view parameter exists only to match the OnTouchListener signature used through the
     * method reference.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun handleTouch(view: View?, event: MotionEvent) : Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            val starY = rawDownY
            if (starY != null) {
                val deltaY = event.rawY - starY
                // The release reports the raw, unclamped delta, which can be negative, and then
                // clears the start so the next gesture begins fresh.
                onTouchEventMoveListener?.onRelease(deltaY)
            }
            rawDownX = null
            rawDownY = null
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            rawDownY = event.rawY
            rawDownX = event.rawX
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            // If no down was recorded, the first move becomes the start point.
            if (rawDownY == null) {
                rawDownY = event.rawY
                rawDownX = event.rawX
            } else {
                val starY = rawDownY!!
                val deltaY = event.rawY - starY
                // Upward drags are clamped to 0. For example, with a start at 500, a move to 450
                // reports 0 and a move to 620 reports 120.
                val translationY = (if (deltaY < 0) 0f else deltaY)
                Log.e(TAG, "translationY = $translationY, event.y = ${event.y}, downY = $rawDownY")
                onTouchEventMoveListener?.onMove(translationY)
            }
        }
        // Always consumes the event so that every later event of the gesture keeps arriving here.
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // Recorded here because, once a child has taken the down, handleTouch only sees
                // the gesture from the intercepted move onward.
                rawDownX = ev.rawX
                rawDownY = ev.rawY
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
        } else {
            val dx = ev.x - downX!!
            val dy = ev.y - downY!!
            // Takes over only when vertical movement dominates and exceeds the slop. For example,
            // with a slop of 24, dx 5 and dy 30 intercept, while dx 40 and dy 30 do not.
            val scrollY = abs(dx) < abs(dy)

            if (scrollY && abs(dy) > mTouchSlop) {
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        private const val TAG = "VerticalInterceptedFrameLayout"
    }
}
