package com.caldebex.face.view.gallery

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ScrollView
import android.widget.TextView

/**
 * Scrollable text (the full lyrics) whose top and bottom edges fade out where more text lies
 * beyond them, so a cut line is never shown hard at the edge.
 */
class FadingScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr) {

    val textView = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 16f
        gravity = Gravity.CENTER_HORIZONTAL
        setLineSpacing(8 * resources.displayMetrics.density, 1.1f)
    }

    init {
        isVerticalScrollBarEnabled = false
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength((48 * resources.displayMetrics.density).toInt())
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(content: CharSequence?) {
        textView.text = content
        scrollTo(0, 0)
    }

    fun getText(): CharSequence = textView.text

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Keeps a parent pager from taking the drag while the lyrics scroll.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN && (canScrollVertically(1) || canScrollVertically(-1))) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(ev)
    }
}
