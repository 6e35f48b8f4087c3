package com.caldebex.evveza.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evveza.domain_module.R

/**
 * The floating task bubble: a progress text the user taps (floatContent) and a close button
 * (floatClose).
 */
class TaskFloatView(context: Context) : FrameLayout(context) {

    private val content = TextView(context).apply { id = R.id.floatContent }
    private var running = false
    private var progress = 0
    private var status = 0
    private var finished = 0
    private var total = 0

    init {
        addView(content)
        // the close button has no picture: a plain shape in the bubble's top corner
        val closeSize = (16 * resources.displayMetrics.density).toInt()
        content.setPadding(0, 0, closeSize, 0)
        addView(ImageView(context).apply { id = R.id.floatClose; setBackgroundColor(0x66000000) }, LayoutParams(closeSize, closeSize, Gravity.END))
    }

    fun isRunning(): Boolean = running

    fun resume() {
        running = true
    }

    fun pause() {
        running = false
    }

    fun refresh() {
        content.text = if (total > 0) "$finished/$total · $progress%" else "$progress%"
    }

    fun updateProgress(progress: Int) {
        this.progress = progress
        refresh()
    }

    /** 0 running, 1 done, 2 failed, as the task status. */
    fun updateStatus(status: Int) {
        this.status = status
        content.isSelected = status == 1
        refresh()
    }

    fun updateCounts(finished: Int, total: Int) {
        this.finished = finished
        this.total = total
        refresh()
    }
}
