package com.caldebex.evveza.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.caldebex.biz_face_api.AiServiceHub
import com.evveza.domain_module.R
import com.evveza.domain_module.databinding.LayoutTaskGeneratorFloatViewBinding

/**
 * The floating task bubble: a spinning state icon while tasks run, with the progress, state or
 * finished/total counts as text. The content area is floatContent and the close button floatClose.
 */
class TaskFloatView(context: Context) : FrameLayout(context) {
    private val binding = LayoutTaskGeneratorFloatViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val spin = ObjectAnimator.ofFloat(binding.ivState, "rotation", 0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
    }

    init {
        binding.clTaskState.id = R.id.floatContent
        binding.ivClose.id = R.id.floatClose
    }

    fun resume() {
        if (AiServiceHub.runningTasks.isNotEmpty()) spin.start()
    }

    fun pause() {
        spin.cancel()
    }

    fun isRunning(): Boolean = spin.isRunning

    /** Shows the finished and total counts of the known tasks. */
    fun refresh() {
        updateCounts(AiServiceHub.finishedTasks.size, AiServiceHub.totalCount)
    }

    fun updateProgress(progress: Int) {
        binding.tvState.text = "$progress%"
    }

    /** 0 waiting, 1 done, 2 or 3 failed: the icon spins only while waiting. */
    fun updateStatus(status: Int) {
        if (status == 0) spin.start() else spin.cancel()
        binding.tvState.text = when (status) {
            0 -> "…"
            1 -> "✓"
            else -> "!"
        }
    }

    fun updateCounts(countA: Int, countB: Int) {
        binding.tvState.text = "$countA/$countB"
    }
}
