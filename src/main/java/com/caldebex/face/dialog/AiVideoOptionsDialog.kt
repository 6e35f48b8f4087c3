package com.caldebex.face.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.common.utils.ClickUtils
import com.caldebex.face.R
import com.caldebex.face.databinding.LayoutAiVideoOptionsWindowBinding
import com.caldebex.evveza.utils.CopyUtils
import ui.view.dipToPxInt

class AiVideoOptionsDialog : DialogFragment() {

    companion object {
        fun newInstance(
            prompt: String?,
            promptList: ArrayList<String>?,
            aiVideoOptions: ArrayList<AiVideoOption>
        ): AiVideoOptionsDialog {
            val args = Bundle().also {
                it.putString("extra_prompt", prompt)
                it.putStringArrayList("extra_prompt_list", promptList)
                // The keys must match the ones setupView reads back; the options list must be
                // non-null because setupView casts it without a null check.
                it.putSerializable("extra_params", aiVideoOptions)
            }
            return AiVideoOptionsDialog().also { dialog ->
                dialog.arguments = args
            }
        }
    }

    private lateinit var mBinding: LayoutAiVideoOptionsWindowBinding

    private val adapterLazy = lazy { AiVideoOptionsAdapter() }
    private val adapter: AiVideoOptionsAdapter
        get() = adapterLazy.value

    private val promptsAdapterLazy = lazy { AiVideoPromptChainAdapter() }
    private val promptsAdapter: AiVideoPromptChainAdapter
        get() = promptsAdapterLazy.value

    private var touchStartY = -1F

    // Dragging the panel down moves it; releasing past 60dp dismisses, otherwise it slides back.
    @SuppressLint("ClickableViewAccessibility")
    private fun bindTouchListener() {
        // Returning true consumes every event, so a touch on the panel never reaches the root's
        // dismiss click.
        mBinding.llContentContainer.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // The drag distance is measured from the ACTION_DOWN position, and the start
                // position is reset to -1 after release.
                if (event.rawY - touchStartY > SizeUtils.dp2px(60F)) {
                    dismissWithAnimation()
                } else {
                    scheduleSlideIn()
                }
                touchStartY = -1F
            } else if (event.action == MotionEvent.ACTION_DOWN) {
                touchStartY = event.rawY
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                var move = event.rawY - touchStartY
                // Clamped so the panel can only be dragged down, never above its resting place.
                if (move < 0) {
                    move = 0F
                }
                mBinding.llContentContainer.translationY = move
            }
            true
        }
    }

    private fun setupView(): FrameLayout {
        bindTouchListener()
        var prompt = arguments?.getString("extra_prompt")
        val aiVideoOptions = arguments?.getSerializable("extra_params") as ArrayList<AiVideoOption>
        val promptList = (arguments?.getSerializable("extra_prompt_list") as ArrayList<String?>?) ?: arrayListOf()
        // Reversed so the newest prompt is shown first. For [a, b, c] the rows become c, b, a, and
        // the adapter numbers them 3, 2, 1, so each prompt keeps its original position number.
        promptList.reverse()
        if (prompt.isNullOrEmpty() && promptList.size == 1) {
            prompt = promptList.first()
        }
        mBinding.root.visibility = View.VISIBLE
        // The panel starts at the same offset that dismissWithAnimation slides it to, and
        // scheduleSlideIn brings it up.
        mBinding.llContentContainer.translationY = ScreenUtils.getScreenHeight().toFloat()
        mBinding.tvPrompt.text = prompt

        mBinding.llPromptTitle.setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                CopyUtils.copyText(requireContext(), getCopyPrompt() ?: "")
            }
        }
        mBinding.tvPrompt.setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                CopyUtils.copyText(requireContext(), getCopyPrompt() ?: "")
            }
        }

        mBinding.root.setOnClickListener {
            dismissWithAnimation()
        }
        mBinding.rvOptions.layoutManager = LinearLayoutManager(context)
        mBinding.rvOptions.adapter = adapter
        adapter.setNewData(aiVideoOptions)

        mBinding.rvPrompts.layoutManager = LinearLayoutManager(context)
        mBinding.rvPrompts.adapter = promptsAdapter
        promptsAdapter.setNewData(promptList)

        if (promptList.size >= 2) {
            mBinding.tvPrompt.visibility = View.GONE
            mBinding.rvPrompts.visibility = View.VISIBLE

            // With nested scrolling off and a fixed height of 36dp per row, the options list shows
            // every row. For example, 3 options give 108dp.
            mBinding.rvOptions.isNestedScrollingEnabled = false
            val marginLayoutParams = mBinding.rvOptions.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.height = 36F.dipToPxInt() * aiVideoOptions.size
            mBinding.rvOptions.layoutParams = marginLayoutParams
        } else {
            mBinding.tvPrompt.visibility = if (prompt.isNullOrEmpty()) View.GONE else View.VISIBLE
            mBinding.rvPrompts.visibility = View.GONE
        }
        if (prompt.isNullOrEmpty() && promptList.isEmpty()) {
            mBinding.scrollView.visibility = View.GONE
            mBinding.llPromptTitle.visibility = View.GONE

            mBinding.llPromptTitle.visibility = View.GONE
            mBinding.divider.visibility = View.GONE
        }

        // Limits the prompt area's height when the panel does not fit on screen.
        mBinding.scrollView.post {
            // This is posted because measured heights are still zero before the first layout pass.
            val maxScrollViewHeight = mBinding.clContent.measuredHeight -
                    36F.dipToPxInt() * aiVideoOptions.size -
                    30F.dipToPxInt() -
                    16F.dipToPxInt()

            if (mBinding.rootView.measuredHeight < (mBinding.llContentContainer.measuredHeight + 40F.dipToPxInt())){
                val marginLayoutParams =
                    mBinding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.height = maxScrollViewHeight
                mBinding.scrollView.layoutParams = marginLayoutParams
            }
        }

        scheduleSlideIn()
        return mBinding.root
    }

    private fun dismissWithAnimation() {
        mBinding.llContentContainer.animate().translationY(ScreenUtils.getScreenHeight().toFloat()).start()
        // Waits for the slide-out animation's duration, so the dialog closes only after the panel
        // has left the screen.
        mBinding.llContentContainer.postDelayed({
            dismissAllowingStateLoss()
        }, mBinding.llContentContainer.animate().duration)
    }

    private fun scheduleSlideIn() {
        // Posted so the animation starts after layout has run.
        mBinding.llContentContainer.post {
            mBinding.llContentContainer.animate().translationY(0F).start()
        }
    }

    private fun getCopyPrompt(): String? {
        // When the chain is shown, the copied prompts are joined one per line in the displayed
        // (newest-first) order.
        return if (mBinding.rvPrompts.visibility == View.VISIBLE) {
            promptsAdapter.data.joinToString("\n") { it.toString() }
        } else {
            mBinding.tvPrompt.text?.toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = LayoutAiVideoOptionsWindowBinding.inflate(inflater)
        BarUtils.transparentStatusBar(requireActivity())
        return setupView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCanceledOnTouchOutside(true)
            it.window?.setBackgroundDrawable(ColorDrawable(it.context.getColor(R.color.options_dialog_background)))

            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)

            // The dialog fills the screen so taps outside the panel land on the root view, which
            // dismisses the dialog.
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
