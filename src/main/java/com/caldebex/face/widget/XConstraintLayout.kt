package com.caldebex.face.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout that shows every touch to a listener before its children get it. When the
 * listener returns true the touch stops here (for example a tap outside an open brush panel that
 * only closes the panel).
 */
class XConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun interface OnDispatchTouchListener {
        fun onDispatchTouch(event: MotionEvent): Boolean
    }

    private var onDispatchTouchListener: OnDispatchTouchListener? = null

    fun setOnDispatchTouchListener(listener: OnDispatchTouchListener?) {
        onDispatchTouchListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (onDispatchTouchListener?.onDispatchTouch(ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
