/*
 * Shows a two-button confirmation dialog whose title, message, button texts, message gravity and
 * OK text color travel in the fragment's arguments. The Builder companion's create writes those
 * arguments, and buildView reads them back when the view is inflated. Clicks go to a
 * ButtonListener that lives only in an instance field, not in the arguments, so it must be
 * attached with withListener or setListener after create. Each click calls the listener first and
 * then dismisses the dialog. Most lifecycle overrides also forward the event to the Sensors Data
 * auto-track helpers.
 */
package com.caldebex.common.widget

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.caldebex.common.utils.ClickUtils
import com.evveza.common_module.R
import com.evveza.domain_module.databinding.DialogIosThemeTwoButtonBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class ConfirmDialogFragment : DialogFragment() {
    interface ButtonListener {
        fun onCancel()
        fun onOk()
    }

    companion object Builder {
        /**
         * Public and never written by create, so callers add it to the arguments themselves;
         * buildView copies it into launchSource.
         */
        const val EXTRA_LAUNCH_SOURCE = "extra_launch_source"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_CONTENT = "extra_content"
        private const val EXTRA_CANCEL_TEXT = "extra_cancel_text"
        private const val EXTRA_OK_TEXT = "extra_ok_text"
        private const val EXTRA_CONTENT_GRAVITY = "extra_content_gravity"
        private const val EXTRA_OK_COLOR = "extra_ok_color"

        /**
         * Example: create(content = "Delete?", okText = "OK") gives no title and hides the cancel
         * button, because both texts stay empty and buildView hides empty title and cancel views.
         */
        fun create(
            title: String = "",
            content: CharSequence = "",
            okText: String = "",
            cancelText: String = "",
            gravity: Int = Gravity.CENTER,
            okColor: Int = Color.WHITE
        ): ConfirmDialogFragment {

            val args = Bundle().apply {
                putString(EXTRA_TITLE, title)
                putCharSequence(EXTRA_CONTENT, content)
                putString(EXTRA_CANCEL_TEXT, cancelText)
                putString(EXTRA_OK_TEXT, okText)
                putInt(EXTRA_CONTENT_GRAVITY, gravity)
                putInt(EXTRA_OK_COLOR, okColor)
            }
            // Configuration goes through the no-argument constructor plus arguments, so a fragment
            // the framework recreates can rebuild the same view from its saved arguments.
            val fragment = ConfirmDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only in buildView, so reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DialogIosThemeTwoButtonBinding

    private var listener: ButtonListener? = null
    private var launchSource: String = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return buildView()
    }

    private fun buildView(): View {
        mBinding = DialogIosThemeTwoButtonBinding.inflate(
            LayoutInflater.from(context)
        )

        mBinding.tvCancel.setOnClickListener(this::onCancelClicked)
        mBinding.okBtn.setOnClickListener(this::onOkClicked)

        // Every key is applied only if present, so a missing key leaves the layout's own value;
        // create always writes all six, so these checks matter only for arguments built some other
        // way.
        arguments?.run {
            if (containsKey(EXTRA_TITLE)) {
                mBinding.tvTitle.text = getString(EXTRA_TITLE, "")
                mBinding.tvTitle.isVisible = mBinding.tvTitle.text.isNotEmpty()
            }
            if (containsKey(EXTRA_CONTENT)) {
                mBinding.tvDesc.text = getCharSequence(EXTRA_CONTENT, "")
            }
            if (containsKey(EXTRA_CANCEL_TEXT)) {
                mBinding.tvCancel.text = getString(EXTRA_CANCEL_TEXT, "")
                // The safe-call chain turns a null text into false, so the cancel button is shown
                // only when it has non-empty text.
                mBinding.tvCancel.isVisible = mBinding.tvCancel.text?.isNullOrEmpty()?.not() ?: false
            }
            if (containsKey(EXTRA_OK_TEXT)) {
                mBinding.okBtn.text = getString(EXTRA_OK_TEXT, "")
            }
            if (containsKey(EXTRA_CONTENT_GRAVITY)) {
                mBinding.tvDesc.gravity = getInt(EXTRA_CONTENT_GRAVITY, Gravity.CENTER)
            }
            if (containsKey(EXTRA_OK_COLOR)) {
                mBinding.okBtn.setTextColor(getInt(EXTRA_OK_COLOR, Color.WHITE))
            }
            launchSource = getString(EXTRA_LAUNCH_SOURCE, "")
        }
        return mBinding.root
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Exceptions from the fragment transaction, such as showing after the host's state is
        // saved, are printed and swallowed, and the dialog is then simply not shown.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chainable form, for example create(...).withListener(l).show(fm, tag).
     */
    fun withListener(listener: ButtonListener): ConfirmDialogFragment {
        this.listener = listener
        return this
    }

    fun setListener(listener: ButtonListener?) {
        this.listener = listener
    }

    @SensorsDataInstrumented
    private fun onCancelClicked(view: View) {
        // Ignore repeated clicks in quick succession
        if (ClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // The listener runs before dismissal; dismissAllowingStateLoss keeps the dismiss from
        // throwing if the host has already saved its state.
        this.listener?.onCancel()
        this@ConfirmDialogFragment.dismissAllowingStateLoss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onOkClicked(view: View) {
        // A fast repeat click is still reported to analytics, but the listener is not called and
        // the dialog stays open.
        if (ClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        this.listener?.onOk()
        this@ConfirmDialogFragment.dismissAllowingStateLoss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onStart() {
        super.onStart()
        // Window setup waits for onStart, because the dialog and its window exist by then.
        dialog?.run {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(context.getColor(R.color.b)))
            val outMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)

            // -1 is MATCH_PARENT, so the window fills the screen in both directions behind the
            // dialog content.
            window!!.setLayout(-1, -1)

        }
    }

    /**
     * This override and the ones below call super first and then report the lifecycle change to
     * FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
