/*
 * Shows a full-screen discount offer for a yearly subscription with a countdown, and closes it by
 * shrinking the content into a small badge. newInstance stores the params in the arguments.
 * onCreateView registers the fragment with SubscribeManager and then calls buildView, which reads
 * the params, wires the clicks, seeds two products, shows placeholder prices, queries real prices
 * and observes the countdown. Both dismiss paths play the shrink animation and close 700 ms later
 * unless the countdown has finished. onDestroyView undoes the registrations. A subscribe-state
 * change to subscribed finishes the countdown and closes the dialog.
 */
package com.caldebex.evveza.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.common.utils.AnimatorEndListener
import com.caldebex.common.utils.ClickUtils
import com.caldebex.evveza.DiscountCountDownHelper
import com.caldebex.evveza.WebLinkHelper
import com.caldebex.evveza.paid.entity.FlowUiProvider
import com.caldebex.evveza.paid.entity.SubscribeStateChangeListener
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import com.caldebex.evveza.utils.SubscribeUtils
import com.evveza.domain_module.R
import com.evveza.pay_module.databinding.DialogDiscountBottomPopWindowBinding
import prefs.AppPreferences
import product.ProductInfo
import app.tracking.EventReporter as Reporter
import ui.view.dipToPxInt

class DiscountBottomPopWindowDialog : DialogFragment(), SubscribeStateChangeListener,
    FlowUiProvider {

    companion object {
        /**
         * Params travel through the arguments Bundle under "extra_params", and buildView reads
         * them back under the same key, so both sides must use that string.
         */
        fun newInstance(params: DiscountBottomPopWindowDialogParam): DiscountBottomPopWindowDialog {
            val fragment = DiscountBottomPopWindowDialog()
            val bundle = Bundle()
            bundle.putSerializable("extra_params", params)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * onDismissRequested fires straight after a user-driven dismiss. onDismissFinished fires only
     * after the delayed close on the animated path.
     */
    interface DismissListener {
        fun onDismissRequested()
        fun onDismissFinished()
    }

    private var listener: DismissListener? = null

    private lateinit var binding: DialogDiscountBottomPopWindowBinding

    /**
     * Set when a purchase starts here and cleared by restore, so that onSubscribeStateChanged runs
     * the success flow only for purchases launched from this dialog.
     */
    private var subscribing = false

    private val products = ArrayList<ProductInfo>()
    private var selectedProduct: ProductInfo? = null
    private var params: DiscountBottomPopWindowDialogParam? = null
    private var loadingDialog: DialogFragment? = null
    /**
     * Raw screen Y of the current press, or -1 between gestures.
     */
    private var touchStartY = -1f

    private fun animateToSmallIcon() {
        val targetLocation = IntArray(2)
        val ivIconSmall = binding.ivIconSmall
        val llContentContainer = binding.llContentContainer
        ivIconSmall.getLocationOnScreen(targetLocation)
        val centerX = (targetLocation[0] + ivIconSmall.width / 2f)
        val centerY = (targetLocation[1] + ivIconSmall.height / 2f)
        val llContentContainerLocation = IntArray(2)
        llContentContainer.getLocationOnScreen(llContentContainerLocation)
        // The pivot properties are relative to the container, so the icon's screen centre is
        // turned into container-local coordinates, making the container collapse onto the small
        // icon.
        val pivotX = centerX - llContentContainerLocation[0]
        val pivotY = centerY - llContentContainerLocation[1]
        llContentContainer.pivotX = pivotX
        llContentContainer.pivotY = pivotY
        // The target scale is the icon-to-container size ratio times 0.01. For example, a 40 px
        // icon in a 400 px container gives 40 / 400 × 0.01 = 0.001.
        val scaleX = 1.0f * ivIconSmall.measuredWidth / llContentContainer.measuredWidth * 0.01f
        val scaleY = 1.0f * ivIconSmall.measuredHeight / llContentContainer.measuredHeight * 0.01f
        // Scale and fade run together for 300 ms. The badge movement starts only in the end
        // listener, so the two stages play in sequence.
        llContentContainer.animate().scaleX(scaleX).scaleY(scaleY).alpha(0f).setDuration(300)
            .setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Once the shrink ends, the small badge slides from its place toward a point
                    // measured from the root's bottom-right corner: 176 dp up, adjusted by
                    // BarUtils.getStatusBarHeight(), and 44 dp in from the right, each relative to the icon centre.
                    val offsetY = binding.root.measuredHeight + BarUtils.getStatusBarHeight() - 176f.dipToPxInt() - centerY
                    val cloudsFadeAnimator = ObjectAnimator.ofFloat(
                        binding.clTaskStateSmall,
                        "translationY",
                        0f, offsetY
                    )

                    val offsetX = binding.root.measuredWidth - 44f.dipToPxInt() - centerX
                    val cloudsFadeAnimatorX = ObjectAnimator.ofFloat(
                        binding.clTaskStateSmall,
                        "translationX",
                        0f, offsetX
                    )

                    val animatorSet = AnimatorSet()
                    // Both axes animate at once, so the badge moves diagonally rather than one
                    // axis after the other.
                    animatorSet.playTogether(cloudsFadeAnimatorX, cloudsFadeAnimator)
                    animatorSet.start()
                    LogUtils.d("offsetX = $offsetX , offsetY = $offsetY")
                }
            }).start()
    }

    /**
     * Each call appends to products. The first entry, the ".20" id, becomes the default selection
     * and is the one startPurchase buys. Prices stay empty until queryProductDetails fills them.
     */
    private fun initProducts() {
        products.add(ProductInfo().apply {
            setProductId("example.app.video.subscribe.yearly.pro.20")
            setSelected(false)
            markSubscription()
        })
        products.add(ProductInfo().apply {
            setProductId("example.app.video.subscribe.yearly.pro")
            setSelected(false)
            markSubscription()
        })
        selectedProduct = products[0]
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeToDismiss() {
        // Returning true claims the whole gesture, so MOVE and UP events keep reaching this
        // listener after DOWN.
        binding.llContentContainer.setOnTouchListener { _, event ->

            if (event.action == MotionEvent.ACTION_UP) {
                // A release more than SizeUtils.dp2px(24f) below the press point dismisses the dialog, and a
                // shorter drag springs back. The whole root moves, not just the container. Upward
                // drags are clamped to 0. touchStartY is reset to -1 between gestures.
                if (event.rawY - touchStartY > SizeUtils.dp2px(24f)) {
                    dismiss()
                    listener?.onDismissRequested()
                } else {
                    restorePosition()
                }
                touchStartY = -1f
            } else if (event.action == MotionEvent.ACTION_DOWN) {
                touchStartY = event.rawY
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                var offset = event.rawY - touchStartY
                if (offset < 0) {
                    offset = 0f
                }
                binding.root.translationY = offset
            }
            true
        }
    }

    private fun startPurchase() {
        // Once the countdown has run out, purchasing is refused with a toast and no subscribe call
        // is made.
        if (DiscountCountDownHelper.instance().isCountDownFinished()) {
            ToastUtils.showShort(R.string.z)
            return
        }
        // The completion lambda is empty. The result instead arrives through
        // onSubscribeStateChanged, which checks the subscribing flag set just after this call.
        SubscribeManager.getInstance().subscribe(requireActivity(), selectedProduct?.productId, false) {}
        subscribing = true
        // The fixed 55.99 is passed as the price in the report whichever product is selected.
        Reporter.reportDiscountPaymentDialog(
            params?.launchFrom,
            selectedProduct?.productId,
            55.99f
        )
    }

    private fun restorePosition() {
        binding.root.animate().translationY(0f).start()
    }

    fun buildView(): View {
        // The binding is created here rather than from the supplied inflater. Every other method
        // uses the lateinit binding, so none may run before this.
        binding = DialogDiscountBottomPopWindowBinding.inflate(LayoutInflater.from(context))

        binding.clSubscribe.setOnClickListener {
            startPurchase()
        }

        binding.restore.setOnClickListener {
            // ClickUtils.isFastClick drops rapid repeat taps so the restore or the link opens only
            // once.
            if (!ClickUtils.isFastClick()) {
                subscribing = false
                SubscribeManager.getInstance().restorePurchases(true)
            }
        }

        binding.store2UserService.setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                WebLinkHelper.openTermsOfService(requireActivity())
            }
        }

        binding.store2PrivacyPolicy.setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                WebLinkHelper.openPrivacyPolicy(requireActivity())
            }
        }

        arguments?.let {
            if (it.containsKey("extra_params")) {
                params = it.getSerializable("extra_params") as DiscountBottomPopWindowDialogParam?
            }
        }
        // Without params or the flag, the dialog is cancelable. A non-cancelable dialog hides the
        // drag bar and gets neither swipe nor tap-outside dismissal.
        val cancelable = params?.cancelable ?: true
        dialog?.setCanceledOnTouchOutside(cancelable)
        isCancelable = cancelable

        binding.flTopScrollerBar.visibility = if (cancelable) View.VISIBLE else View.GONE

        binding.llContentContainer.setOnClickListener {
            // Ignore clicks, this one is to help prevent dismiss
        }

        // The window fills the screen (see onStart), so a tap outside the content lands on the
        // root. This listener, not the dialog's own outside-touch setting, does the closing.
        binding.root.setOnClickListener {
            if (cancelable) {
                dismiss()
                listener?.onDismissRequested()
            }
        }

        if (cancelable) {
            setupSwipeToDismiss()
        }

        // OR-ing keeps the existing paint flags and adds strike-through to the original price.
        binding.tvOriginPrice.paintFlags =
            binding.tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Placeholders are shown first, and the asynchronous query later overwrites them with real
        // prices.
        initProducts()
        updatePriceText(products)
        queryProductDetails()

        val countDownHelper = DiscountCountDownHelper
        // The fragment itself is the lifecycle owner here, so onDestroyView removes these
        // observers explicitly. Each value's second and third fields are zero-padded, so 5 shows
        // as "05". When both reach 0 or below, the buy button dims to 0.7 and the timer gives way
        // to the expired label.
        countDownHelper.instance().countDownData.observe(this) {
            binding.tvSecond.text = "${it.second}".padStart(2, '0')
            binding.tvMillSecond.text = "${it.third}".padStart(2, '0')
            binding.tvSecondSmall.text = "${it.second}".padStart(2, '0')
            binding.tvMillSecondSmall.text = "${it.third}".padStart(2, '0')
            if (it.second <= 0 && it.third <= 0) {
                binding.clSubscribe.alpha = 0.7f
                binding.groupTimes.visibility = View.GONE
                binding.tvCountDownOver.visibility = View.VISIBLE
            } else {
                binding.clSubscribe.alpha = 1f
                binding.groupTimes.visibility = View.VISIBLE
                binding.tvCountDownOver.visibility = View.GONE
            }
        }
        // Only the first show that asks for startTime extends the countdown and stores the current
        // time. A stored non-zero start time makes later shows skip it.
        if (params?.startTime == true && AppPreferences.getDiscountStartTime() == 0L) {
            countDownHelper.instance().extendCountDown()
            AppPreferences.setDiscountStartTime(System.currentTimeMillis())
        }
        // The timer restarts on every show while time remains. An expired countdown is never
        // restarted here.
        if (!countDownHelper.instance().isCountDownFinished()) {
            countDownHelper.instance().startCountDownTimer2()
        }
        Reporter.reportDiscountPro(params?.launchFrom, "show")
        return binding.root
    }

    private fun queryProductDetails() {
        val productIds = java.util.ArrayList<String>()
        for (productInfo in products) {
            productIds.add(productInfo.productId)
        }
        // On a failed query or a null list nothing changes and the "--" placeholders stay.
        // Returned entries are matched to local products by id. An entry with no match is ignored,
        // and a product with no match keeps its empty price.
        SubscribeManager.getInstance().queryProductDetails(productIds) { billingResult, queryProductList ->
            if (billingResult.isOk() && queryProductList != null) {
                // query products success
                for (queryProductInfo in queryProductList) {
                    for (productInfo in products) {
                        if (TextUtils.equals(
                                productInfo.productId,
                                queryProductInfo.getKey()
                            )
                        ) {
                            productInfo.setDetails(queryProductInfo.getDetails())
                            productInfo.setOfferToken(queryProductInfo.getOfferToken())
                            productInfo.setPrice(queryProductInfo.getPrice())
                        }
                    }
                }
                // Posting through a view queues the text update on the main thread, whatever
                // thread ran the callback.
                binding.restore.post {
                    updatePriceText(products)
                }
            }
        }
    }

    private fun updatePriceText(products: List<ProductInfo>?) {
        // The cancel tips are refreshed before the empty check, so they are set even when no
        // products exist.
        SubscribeUtils.setCancelTips(binding.cancelTips2, requireContext(), products, false)
        if (products == null || products.isEmpty()) {
            binding.tvPrice.text =
                String.format(getString(com.evveza.pay_module.R.string.B), "--")
            binding.tvOriginPrice.text =
                String.format(getString(com.evveza.pay_module.R.string.B), "--")
        } else {
            // Labels are chosen by product id, not list position. The plain yearly id fills the
            // struck-through original price and the ".20" id fills the offer price. An empty price
            // shows as "--".
            for (product in products) {
                if (product.isSubscription()) {
                    if (product.productId == "example.app.video.subscribe.yearly.pro") {
                        val price: String =
                            if (TextUtils.isEmpty(product.getPrice())) "--" else product.getPrice()
                        binding.tvOriginPrice.text =
                            String.format(getString(com.evveza.pay_module.R.string.B), price)
                    } else if (product.productId == "example.app.video.subscribe.yearly.pro.20") {
                        val price: String =
                            if (TextUtils.isEmpty(product.getPrice())) "--" else product.getPrice()
                        binding.tvPrice.text =
                            String.format(getString(com.evveza.pay_module.R.string.B), price)
                    }
                }
            }
        }
    }

    fun setDismissListener(listener: DismissListener?) {
        this.listener = listener
    }

    override fun dismiss() {
        // After the countdown ends, the dialog closes at once with no animation, and
        // onDismissFinished is not called on this path.
        if (DiscountCountDownHelper.instance().isCountDownFinished()) {
            super.dismissAllowingStateLoss()
            return
        }
        animateToSmallIcon()
        // The 700 ms delay covers the 300 ms shrink plus the badge slide before the fragment is
        // removed. It uses the state-loss-tolerant super call, so it can still run if state has
        // been saved in the meantime.
        ThreadUtils.getMainHandler().postDelayed({
            super.dismissAllowingStateLoss()
            listener?.onDismissFinished()
        }, 700)
    }

    /**
     * Behaves the same as dismiss, so internal calls such as the one in onSubscribeStateChanged
     * also play the shrink animation.
     */
    override fun dismissAllowingStateLoss() {
        if (DiscountCountDownHelper.instance().isCountDownFinished()) {
            super.dismissAllowingStateLoss()
            return
        }
        animateToSmallIcon()
        ThreadUtils.getMainHandler().postDelayed({
            super.dismissAllowingStateLoss()
            listener?.onDismissFinished()
        }, 700)
    }

    override fun dismissLoading() {
        // Runs as a FlowUiProvider callback from SubscribeManager. Failures are caught and printed
        // rather than thrown.
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mDialog = super.onCreateDialog(savedInstanceState)
        // The dialog starts non-cancelable. buildView later sets isCancelable from the params,
        // because onCreateView runs after this.
        mDialog.setCancelable(false)
        return mDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val subManager = SubscribeManager
        // The listener, the provider and the showing flag are registered before the view is built.
        // onDestroyView removes each of them, so the registrations last only while a view exists.
        subManager.getInstance().addSubscribeStateChangeListener(this)
        subManager.getInstance().addFlowUiProvider(this)
        subManager.getInstance().setDiscountDialogShowing(true)
        return buildView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val subManager = SubscribeManager
        subManager.getInstance().setDiscountDialogShowing(false)
        subManager.getInstance().removeFlowUiProvider(this)
        subManager.getInstance().removeSubscribeStateChangeListener(this)
        DiscountCountDownHelper.instance().countDownData.removeObservers(this)
        Reporter.reportDiscountPro(params?.launchFrom, "close")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The dialog's own outside-touch cancel is turned off here even when buildView enabled
            // it. Tap-to-close relies on the root click listener instead.
            it.setCanceledOnTouchOutside(false)
            it.window?.setBackgroundDrawable(ColorDrawable(it.context.getColor(R.color.a)))
            // 设置弹窗关闭动画
            it.window?.attributes?.windowAnimations = 0
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            // A full-screen window lets the root catch outside taps and lets the swipe translate
            // the whole root.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onSubscribeStateChanged() {
        // Finishing the countdown first means the dismiss that follows closes without the shrink
        // animation. Purchases started here go through the success handler first, and restores or
        // outside changes close directly.
        if (SubscribeManager.getInstance().isSubscribed()) {
            DiscountCountDownHelper.instance().finishCountDown()
            if (subscribing) {
                SubscribeUtils.handleSubscribeSuccess(requireActivity(), false) {
                    dismissAllowingStateLoss()
                }
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun showLoading() {
        try {
            // The returned dialog is kept so that dismissLoading can close it. requireActivity
            // throws IllegalStateException when detached, and the catch absorbs that.
            loadingDialog = SubscribeUtils.showLoadingDialog(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showToast(code: String) {
        // Turning the code into a message is delegated to SubscribeManager, using this fragment's
        // context.
        SubscribeManager.getInstance().showMessage(requireContext(), code)
    }
}
