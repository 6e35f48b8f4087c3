/*
 * Shows a full-screen sheet about a video limit, configured by a serialized
 * VideoRemoveLimitDialogParam that newInstance stores in the arguments and buildView reads back
 * when the view is created. The proLimit flag chooses the title, button text and description, and
 * hides the opt-out row when true. The sheet closes on a tap on the background, on a downward
 * drag, or through the continue button, and reports back through a Listener set with setListener.
 * When the opt-out icon is selected, each dismissal or cancel writes the current time to
 * AppPreferences.
 */
package com.caldebex.evveza.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.common.utils.SpanHelper
import com.evveza.domain_module.R
import com.evveza.domain_module.databinding.DialogVideoRemoveLimitBottomPopWindowBinding
import java.text.SimpleDateFormat
import java.util.Locale
import prefs.AppPreferences

class VideoRemoveLimitDialogFragment : DialogFragment() {

    companion object {

        /**
         * The key "extra_params" must match the one buildView reads, or params stays null and the
         * non-pro texts are shown.
         */
        fun newInstance(params: VideoRemoveLimitDialogParam): VideoRemoveLimitDialogFragment {
            return VideoRemoveLimitDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extra_params", params)
                }
            }
        }
    }

    interface Listener {
        fun onContinue()
        fun onClose()
    }

    /**
     * Assigned in buildView; onCancel and onDismiss read the opt-out state from it.
     */
    private lateinit var binding: DialogVideoRemoveLimitBottomPopWindowBinding
    private var params: VideoRemoveLimitDialogParam? = null
    /**
     * Holds the raw Y of the last ACTION_DOWN; -1f between gestures.
     */
    private var dragStartY = -1f

    private var listener: Listener? = null

    private fun buildView(): View {
        binding = DialogVideoRemoveLimitBottomPopWindowBinding.inflate(LayoutInflater.from(context))

        arguments?.let {
            if (it.containsKey("extra_params")) {
                // A missing key leaves params null, which every proLimit check below treats as
                // non-pro.
                params = it.getSerializable("extra_params") as VideoRemoveLimitDialogParam?
            }
        }

        // 点击背景关闭
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onClose()
        }

        // Null params compare unequal to true, so the opt-out row is shown.
        binding.llNotRemind.visibility = if (params?.proLimit == true) View.GONE else View.VISIBLE
        if (params?.proLimit == true) {
            binding.tvTitle.text = getString(R.string.video_remove_limit_title_pro)
            binding.tvOk.text = getString(R.string.video_remove_limit_ok_pro)
        } else {
            binding.tvTitle.text = getString(R.string.video_remove_limit_title)
            binding.tvOk.text = getString(R.string.video_remove_limit_ok)
        }
        binding.llNotRemind.setOnClickListener {
            // The selection state is the only record of the opt-out choice; onCancel and onDismiss
            // read it.
            binding.ivChecked.isSelected = !binding.ivChecked.isSelected
        }

        binding.tvOk.setOnClickListener {
            trackAction("continue")
            // The listener is called before the dismiss, while the fragment is still attached.
            listener?.onContinue()
            dismissAllowingStateLoss()
        }

        // 标题渐变色
        binding.tvTitle.setLinearGradient(
            intArrayOf(
                requireContext().getColor(R.color.colorIdE),
                requireContext().getColor(R.color.colorIdK),
                requireContext().getColor(R.color.colorIdE)
            )
        )

        // The flag is inverted, so null params select the non-pro description.
        binding.tvDesc.text = buildDescription(params?.proLimit != true)

        initViews()
        setupContentTouch()

        return binding.root
    }

    private fun trackAction(action: String) {
    }

    private fun initViews() {
    }

    private fun restoreContentPosition() {
        binding.root.animate().translationY(0f).start()
    }

    /**
     * 生成描述文本，日期部分高亮
     */
    private fun buildDescription(nonProLimit: Boolean): CharSequence {
        val proLimitTip = getString(R.string.subscribe_trial_tip_date)
        // Adds 86,400,000 ms (one day) to now and formats it in US English as "MMM dd, yyyy", then
        // appends a fixed midnight time.
        val date = SimpleDateFormat("MMM dd, yyyy", Locale.US).format(
            System.currentTimeMillis() + 24 * 3600 * 1000
        ) + ", 00:00:00"
        val tempContent = if (nonProLimit) getString(R.string.video_remove_limits_desc) else getString(R.string.video_remove_limits_desc_pro)

        // tempContent is expected to hold one format placeholder that receives the date text.
        val result = String.format(tempContent, date)
        val content = SpannableStringBuilder(result)
        // The same date string is passed so the span lands on the inserted text.
        SpanHelper.applyColorSpan(
            content, date,
            requireContext().getColor(R.color.colorIdI)
        )

        return content
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupContentTouch() {
        binding.llContentContainer.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Releasing after a downward drag larger than SizeUtils.dp2px(24f) closes the sheet. A
                // shorter drag springs back.
                if (event.rawY - dragStartY > SizeUtils.dp2px(24f)) {
                    dismiss()
                    listener?.onClose()
                } else {
                    restoreContentPosition()
                }
                dragStartY = -1f
            } else if (event.action == MotionEvent.ACTION_DOWN) {
                // Records the gesture start that the MOVE and UP branches measure against.
                dragStartY = event.rawY
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                // Negative offsets are clamped, so dragging up keeps the sheet at rest: start 500,
                // raw 540 gives 40, raw 480 gives 0.
                binding.root.translationY = (event.rawY - dragStartY).coerceAtLeast(0f)
            }
            // Consuming every event keeps the gesture on the container and stops touches on the
            // content from reaching the root's close-on-click handler.
            true
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return buildView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With cancel disabled, the back key does not close the sheet.
        dialog.setCancelable(false) // 默认不可取消
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.window
                ?.setBackgroundDrawable(
                    ColorDrawable(
                        it.context.getColor(R.color.colorIdA)
                    )
                )
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Filling the screen lets the root view act as the tappable background.
            it.window!!.setLayout(width, height)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Stores the time only when the opt-out icon is selected.
        if (binding.ivChecked.isSelected) { // 选中不再提醒时记录时间
            AppPreferences.putPng2VideoRemindTime(System.currentTimeMillis())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (binding.ivChecked.isSelected) { // 选中不再提醒时记录时间
            AppPreferences.putPng2VideoRemindTime(System.currentTimeMillis())
        }
    }
}
