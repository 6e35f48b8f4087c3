/*
 * Shows text in a scroll view whose visible window fades from white at its top edge to transparent
 * at its bottom edge. A vertical container holds the text and a weighted spacer, which is resized
 * after each layout to fill any leftover height. A LinearGradient shader on the text paint is
 * rebuilt on scroll, resize, invalidate, text change and layout, so the fade follows the scroll
 * position.
 */
package com.caldebex.face.view.gallery

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import ui.view.dipToPx

/**
 * 带有渐被的滚动文本，当文本显示不全时，呈现渐变出效果
 */

class ShortFadingScrollTextView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private var lineHeight: Float = 0f
    val textView = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 16f
        gravity = Gravity.CENTER_HORIZONTAL
        setLineSpacing(12f.dipToPx(), 1.1f)
    }
    val container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        isVerticalScrollBarEnabled = false
        setLayerType(LAYER_TYPE_SOFTWARE, null) // 启用软件渲染

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the container is full width and as tall as
        // its content.
        addView(container, -1, -2)
        val bottomSpacer = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0).apply {
                weight = 1f
            }
        }
        container.addView(textView, -1, -2)
        container.addView(bottomSpacer)

        // 监听布局变化
        textView.viewTreeObserver.addOnGlobalLayoutListener {
            updateSpacer(bottomSpacer)
        }

        // 监听滚动变化
        viewTreeObserver.addOnScrollChangedListener {
            updateFadingGradient()
        }
    }

    private fun updateSpacer(bottomSpacer: View) {
        // Recorded so that the gradient is skipped until the text has been laid out; the spacer
        // adjustment is posted to run after the current layout pass.
        lineHeight = textView.lineHeight.toFloat()
        post { adjustBottomSpacer(bottomSpacer) }
    }

    private fun updateFadingGradient() {
        // Before the first layout either value is zero, and there is nothing to fade.
        if (height == 0 || lineHeight == 0f) return

        val viewHeight = height.toFloat()
        val scrollTop = scrollY.toFloat()

        // Coordinates are in scrolled content space: at scrollY 100 and height 300, text at y 250
        // is halfway between white and transparent.
        val gradient = LinearGradient(
                0f,
                scrollTop, // 渐变起点为当前滚动位置
                0f,
                scrollTop + viewHeight, // 渐变终点为底部
                intArrayOf(Color.WHITE, Color.TRANSPARENT), // 从白色渐变到透明
                floatArrayOf(0f, 1f), // 渐变比例：从起点到终点线性渐变
                Shader.TileMode.CLAMP
        )

        textView.paint.shader = gradient
        textView.invalidate()
    }

    private fun adjustBottomSpacer(bottomSpacer: View) {
        // Example: a view 300 tall with text 120 tall gives a 180 spacer; text 500 tall gives 0.
        val remainingHeight = (height - textView.height).coerceAtLeast(0)
        // Lays out again only on a change: each layout calls back here, so an unconditional request
        // never settles.
        if (bottomSpacer.layoutParams.height != remainingHeight) {
            bottomSpacer.layoutParams.height = remainingHeight
            container.requestLayout()
        }
        updateFadingGradient()
    }

    override fun invalidate() {
        super.invalidate()
        updateFadingGradient()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // 阻止父组件拦截后续的所有触摸事件
            parent.requestDisallowInterceptTouchEvent(true)
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFadingGradient()
    }

    fun setText(content: CharSequence) {
        textView.text = content
        post { updateFadingGradient() }
    }
}
