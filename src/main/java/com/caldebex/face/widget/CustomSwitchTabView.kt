/*
 * A two-choice tab switch that shows an image and a label for each choice, with a selection view
 * that slides under the chosen one. Inflation wires the click areas, rounds the image corners,
 * applies any stored texts and places the selection on the first choice. User taps animate the
 * slide over 200 ms and notify the listener. setMode, which the reset, refresh and text setters
 * call, jumps to the chosen position without animation and without notifying. Target positions
 * come from each choice view's left edge, and the single running animator is cancelled on detach
 * and before each new slide.
 */
package com.caldebex.face.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.caldebex.common.utils.ClickUtils
import com.caldebex.face.R
import com.caldebex.face.databinding.ViewCustomSwitchTabBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import ui.view.clipRoundedCorners
import ui.view.dipToPx

class CustomSwitchTabView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Null until onFinishInflate. setImage1 and setImage2 tolerate that, but setModeTexts,
     * resetMode, refreshMode and setFacePath reach binding!! and need inflation to have happened.
     */
    private var binding: ViewCustomSwitchTabBinding? = null

    /**
     * 0 selects the first choice and 1 the second, and only this class writes it.
     */
    var mode = 0
        private set

    private var listener: OnModeChangedListener? = null

    /**
     * Cancelling here stops the update listener from writing translationX after the view leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        cancelAnimator()
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewCustomSwitchTabBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.bg_custom_switch_tab)
        // Children may draw outside this layout's bounds, per ViewGroup clipping rules.
        clipChildren = false
        binding!!.viewMode1.setOnClickListener(::onMode1Click)
        binding!!.viewMode2.setOnClickListener(::onMode2Click)
        // 剪裁为圆角
        binding!!.ivMode1.clipRoundedCorners(14f.dipToPx())
        binding!!.ivMode2.clipRoundedCorners(14f.dipToPx())
        // This has an effect only if setModeTexts already stored two texts; otherwise the labels
        // keep their layout values.
        updateModeTexts()
        setMode(0)
    }

    @SensorsDataInstrumented
    private fun onMode1Click(v: View) {
        // A tap on the current choice, or a rapid repeat, changes nothing but is still tracked
        // below.
        if (mode != 0) {
            if (!ClickUtils.isFastClick(200)) {
                mode = 0
                animateToMode(true)
                listener?.onModeChanged(mode)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onMode2Click(v: View) {
        if (mode != 1) {
            if (!ClickUtils.isFastClick(200)) {
                mode = 1
                animateToMode(false)
                listener?.onModeChanged(mode)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun setMode(mode: Int) {
        this.mode = mode
        val targetView = if (mode == 0) binding!!.viewMode1 else binding!!.viewMode2
        // Posting defers reading left until after pending layout. Before the first layout pass,
        // left is 0.
        binding!!.viewSelected.post {
            binding!!.viewSelected.translationX = targetView.left.toFloat()
        }
        targetView.alpha = 1.0f
        // The chosen label gets full opacity and bold, the other gets 0.6 and normal, matching
        // animateToMode.
        if (targetView == binding!!.viewMode1) {
            binding!!.tvMode1.alpha = 1.0f
            binding!!.tvMode2.alpha = 0.6f
            binding!!.tvMode1.setTypeface(null, Typeface.BOLD)
            binding!!.tvMode2.setTypeface(null, Typeface.NORMAL)
        } else {
            binding!!.tvMode1.alpha = 0.6f
            binding!!.tvMode2.alpha = 1.0f
            binding!!.tvMode1.setTypeface(null, Typeface.NORMAL)
            binding!!.tvMode2.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * This is the single in-flight slide. It is replaced on each tap and cleared by
     * cancelAnimator.
     */
    private var animator: ValueAnimator? = null

    private fun cancelAnimator() {
        animator?.cancel()
        animator = null
    }

    private fun animateToMode(first: Boolean) {
        if (binding == null) {
            return
        }
        cancelAnimator()
        val targetView = if (first) binding!!.viewMode1 else binding!!.viewMode2
        val width1 = binding!!.viewSelected.width
        val width2 = targetView.width
        // The slide starts from the current translationX, so an interrupted slide resumes from
        // where it stopped. For example, going from 0 to a target left of 120 px gives 60 px at
        // factor 0.5.
        val offset1 = binding!!.viewSelected.translationX
        val offset2 = targetView.left.toFloat()
        animator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 200L
            addUpdateListener {
                val factor: Float = it.animatedValue as Float
                val offset = offset1 + (offset2 - offset1) * factor
                binding!!.viewSelected.translationX = offset
            }
            addListener(object : AnimatorListenerAdapter() {
                // Cancel also reaches onAnimationEnd. The field still points to this animator
                // then, because cancelAnimator nulls it only afterwards.
                override fun onAnimationEnd(animation: Animator) {
                    animator?.removeAllUpdateListeners()
                    animator?.removeAllListeners()
                }
            })
        }
        animator!!.start()

        // The labels restyle at once, while only the selection view is animated.
        if (first) {
            binding!!.tvMode1.alpha = 1.0f
            binding!!.tvMode2.alpha = 0.6f
            binding!!.tvMode1.setTypeface(null, Typeface.BOLD)
            binding!!.tvMode2.setTypeface(null, Typeface.NORMAL)
        } else {
            binding!!.tvMode1.alpha = 0.6f
            binding!!.tvMode2.alpha = 1.0f
            binding!!.tvMode1.setTypeface(null, Typeface.NORMAL)
            binding!!.tvMode2.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * This holds the label texts, and only the first two are used.
     */
    private val modeTexts = ArrayList<String>(2)

    /**
     * Fewer than two texts leave the labels unchanged. Mode is then re-applied without animation
     * or a listener call.
     */
    fun setModeTexts(vararg texts: String) {
        modeTexts.clear()
        modeTexts.addAll(texts)

        updateModeTexts()
        setMode(mode)
    }

    private fun updateModeTexts() {
        if (modeTexts.size >= 2 && binding != null) {
            binding!!.tvMode1.text = modeTexts[0]
            binding!!.tvMode2.text = modeTexts[1]
        }
    }

    /**
     * This jumps back to the first choice without notifying the listener.
     */
    fun resetMode() {
        setMode(0)
    }

    fun setImage1(bitmap: Bitmap) {
        binding?.ivMode1?.setImageBitmap(bitmap)
    }

    fun setImage2(bitmap: Bitmap) {
        binding?.ivMode2?.setImageBitmap(bitmap)
    }

    fun refreshMode() {
        setMode(mode)
    }

    /**
     * Any list whose size is not exactly two is ignored. The first path loads into ivMode1 and the
     * second into ivMode2, asynchronously through Glide.
     */
    fun setFacePath(pathList: List<String>) {
        if (pathList.size != 2) return
        binding!!.ivMode1.let {
            Glide.with(it).load(pathList[0]).into(it)
        }
        binding!!.ivMode2.let {
            Glide.with(it).load(pathList[1]).into(it)
        }
    }

    /**
     * A later call replaces the previous listener.
     */
    fun setOnModelChangedListener(listener: OnModeChangedListener) {
        this.listener = listener
    }

    interface OnModeChangedListener {
        fun onModeChanged(mode: Int)
    }
}
