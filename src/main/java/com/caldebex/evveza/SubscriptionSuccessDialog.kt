/*
 * Non-cancelable full-screen dialog that shows a success Lottie animation over a blurred capture
 * of the host activity. It fades itself out over four seconds, then dismisses and notifies an
 * optional DismissListener. onCreateView builds everything in createContentView, which blurs the
 * background, hides the title and starts both the animation and the fade at once. Several
 * lifecycle overrides only forward events to the Sensors Data fragment tracking helper.
 */
package com.caldebex.evveza

import android.animation.Animator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.caldebex.common.utils.AnimatorEndListener
import com.caldebex.common.utils.BitmapUtils
import com.evveza.domain_module.R
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SubscriptionSuccessDialog : DialogFragment() {
    private lateinit var rootView: ViewGroup
    private var showContent = true
    /**
     * Cleared in onDestroy. While set, it is called when the fade ends, even if the dialog could
     * not be dismissed at that moment.
     */
    var dismissListener: DismissListener? = null

    private var titleText: TextView? = null
    private var contentLayout: LinearLayout? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(
            this,
            isVisibleToUser
        )
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(
            this,
            view,
            savedInstanceState
        )
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(
            this,
            hidden
        )
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this)
    }

    companion object {
        fun newInstance(): SubscriptionSuccessDialog {
            val fragment: SubscriptionSuccessDialog = SubscriptionSuccessDialog()
            // Non-cancelable is also set on the Dialog in onCreateDialog, so a back press does not
            // close it.
            fragment.isCancelable = false
            val args: Bundle = Bundle()

            fragment.arguments = args
            return fragment
        }

        private fun ignoreLoadError(e: Throwable) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false)

            dialog.window?.setBackgroundDrawable(
                ColorDrawable(
                    dialog.context.getColor(R.color.dialog_background)
                )
            )
            val displayMetrics: DisplayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
            dialog.window!!.setLayout(-1, -1)
        }
    }

    fun setTitleVisible(visible: Boolean) {
        // Hiding also disables the title so it does not respond to clicks.
        titleText?.visibility = if (!visible) View.GONE else View.VISIBLE
        titleText?.isEnabled = visible
    }

    private fun applyBlurBackground(contentView: ViewGroup?) {
        val decorView: View = activity?.window?.decorView ?: return
        // A decor view that has not been laid out yet has no size to capture, so the blur is
        // skipped and the background stays unchanged.
        if (decorView.width > 0 && decorView.height > 0) {
            var originBitmap = BitmapUtils.captureView(decorView)
            if (originBitmap != null) {
                // 截掉状态栏区域后模糊，作为背景
                originBitmap = BitmapUtils.cropBitmap(
                    originBitmap,
                    Rect(
                        0,
                        com.blankj.utilcode.util.BarUtils.getStatusBarHeight(),
                        originBitmap.width,
                        originBitmap.height
                    )
                )
                val bitmap = BitmapUtils.blur(
                    originBitmap,
                    0.5f,
                    25f
                )
                val drawable = BitmapDrawable(bitmap)
                contentView?.setBackgroundDrawable(drawable)
            }
        }
    }

    private fun playSuccessAnimation(view: LottieAnimationView) {
        // The animation is loaded by asset path. A load failure reaches the failure listener set
        // in createContentView.
        view.setAnimation("lottie/subscription_success.json")
        view.playAnimation()

        // The fade starts together with the animation, not after it, so both run in parallel.
        fadeOutAndDismiss()
    }

    private fun fadeOutAndDismiss() {
        rootView.animate()
            .alpha(0f)
            .setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Dismisses only while the fragment is still added, visible and its activity
                    // not finishing. The state-loss variant allows the dismiss even after the
                    // activity has saved its state.
                    if (isAdded && !isDetached && isVisible && this@SubscriptionSuccessDialog.activity != null && !this@SubscriptionSuccessDialog.activity!!.isFinishing) {
                        dismissAllowingStateLoss()
                    }
                    dismissListener?.onDismiss()
                }
            })
            .setInterpolator(AccelerateInterpolator())
            .setDuration(4000)
            .start()
    }

    fun createContentView(): View {
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_subscription_success, null, false)
        // rootView must be set before applyBlurBackground and playSuccessAnimation, which both use
        // it; requireViewById throws if the id is missing.
        rootView = v.requireViewById(R.id.rootView)

        val lottieView = v.requireViewById<LottieAnimationView>(R.id.ivLottieAnim)
        lottieView.setFailureListener {
            // Load errors go to ignoreLoadError, which does nothing, so the dialog still fades and
            // dismisses.
            ignoreLoadError(it)
        }

        applyBlurBackground(rootView)

        setTitleVisible(false)

        contentLayout?.visibility = if (showContent) View.VISIBLE else View.GONE

        playSuccessAnimation(lottieView)

        return v
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With window animations set to 0, the dialog appears and closes without a window
        // transition.
        dialog.window?.attributes?.windowAnimations = 0
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
         return createContentView()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    fun interface DismissListener {
        fun onDismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissListener = null
    }

}
