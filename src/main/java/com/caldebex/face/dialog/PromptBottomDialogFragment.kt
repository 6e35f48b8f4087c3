/*
 * Shows a full-screen dialog whose bottom panel slides up with a prompt text and can be dragged
 * down to close. newInstance puts the text and text size into the fragment arguments. onCreateView
 * inflates the binding, and setupContent applies the arguments, moves the panel one screen height
 * down and posts a slide-in. The touch listener uses touchStartY to follow a vertical drag. On
 * release it either animates the panel out and dismisses, or slides it back. onStart makes the
 * window fill the screen with a colored background and lets a touch outside cancel the dialog.
 */
package com.caldebex.face.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.face.R
import com.caldebex.face.databinding.LayoutPromptBottomPopWindowBinding

/**
 * <p>
 *      提示弹出框
 * <p>
 */
class PromptBottomDialogFragment : DialogFragment() {
    private lateinit var mBinding: LayoutPromptBottomPopWindowBinding
    /**
     * Holds the raw Y of the last DOWN; -1 marks no gesture in progress and is restored on UP or
     * CANCEL.
     */
    private var touchStartY = -1F

    private fun setupContent(): View {
        setupTouchListener()
        val prompt = arguments?.getString(EXTRA_PARAMS)
        // Falls back to 16 when the arguments or the key are missing. TextView.setTextSize(float)
        // reads the value as sp.
        val textSize = arguments?.getInt(EXTRA_TEXT_SIZE, 16) ?: 16
        mBinding.tvPrompt.textSize = textSize.toFloat()
        mBinding.tvPrompt.text = prompt
        mBinding.root.isVisible = true
        // The content starts offset by ScreenUtils.getScreenHeight(), and postSlideIn animates it back to 0.
        mBinding.llContentContainer.translationY = ScreenUtils.getScreenHeight().toFloat()
        postSlideIn()
        return mBinding.root
    }

    /**
     * Posting defers the animation to a later pass of the main looper, after the view has been
     * attached.
     */
    private fun postSlideIn() {
        mBinding.llContentContainer.post {
            animateSlideIn()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // Returning true for every event keeps the MOVE and UP events coming to the container
        // after DOWN.
        mBinding.llContentContainer.setOnTouchListener { _, event ->
            when {
                event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                    // Total downward travel since DOWN beyond SizeUtils.dp2px(60F) closes the prompt; a
                    // shorter drag snaps back.
                    if (event.rawY - touchStartY > SizeUtils.dp2px(60F)) {
                        // Example: at density 3 the threshold is 180 px, so DOWN at 500 and UP at
                        // 700 (a 200 px drag) hides the panel.
                        hideContent()
                    } else {
                        postSlideIn()
                    }
                    touchStartY = -1F

                }
                event.action == MotionEvent.ACTION_DOWN -> {
                    touchStartY = event.rawY
                }
                event.action == MotionEvent.ACTION_MOVE -> {
                    // Example: DOWN at 500 and MOVE to 620 gives 120. MOVE to 450 gives -50, which
                    // is clamped to 0 so the panel can't rise above its resting place.
                    var translationY = event.rawY - touchStartY
                    if (translationY < 0) {
                        translationY = 0F
                    }
                    mBinding.llContentContainer.translationY = translationY
                }
            }
            true
        }
    }

    private fun hideContent() {
        mBinding.llContentContainer.animate().translationY(ScreenUtils.getScreenHeight().toFloat()).start()
        // Waits for the animator's duration, so the dismissal happens once the slide-out has
        // finished.
        mBinding.llContentContainer.postDelayed({ dismissDialog() }, mBinding.llContentContainer.animate().duration)

    }

    private fun dismissDialog() {

        // Unlike dismiss, this does not throw if the host has already saved its state.
        dismissAllowingStateLoss()
    }

    private fun animateSlideIn() {

        mBinding.llContentContainer.animate().translationY(0F).start()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = LayoutPromptBottomPopWindowBinding.inflate(inflater)
        BarUtils.transparentStatusBar(requireActivity())
        return setupContent()
    }

    /**
     * The dialog's window exists by onStart, so its background, size and outside-touch behavior
     * are set here.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window
            window?.setBackgroundDrawable(
                ColorDrawable(
                    dialog.context.getColor(
                        R.color.prompt_dialog_background
                    )
                )
            )
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            // Both dimensions match the parent, so the dialog covers the screen and the colored
            // background fills the area around the panel.
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

        }
    }

    companion object {
        private const val EXTRA_PARAMS = "extra_params"
        private const val EXTRA_TEXT_SIZE = "extra_text_size"

        /**
         * @param prompt 提示
         * @param textSize 文字大小
         */
        fun newInstance(prompt: String, textSize: Int): PromptBottomDialogFragment {
            // Values passed through fragment arguments survive the fragment being recreated,
            // unlike constructor fields.
            val args = Bundle().apply {

                putString(EXTRA_PARAMS, prompt)
                putInt(EXTRA_TEXT_SIZE, textSize)
            }
            val fragment = PromptBottomDialogFragment()

            fragment.arguments = args
            return fragment
        }
    }
}
