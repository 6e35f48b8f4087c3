/*
 * Implements PayService by forwarding subscription state, refresh and listener registration to the
 * SubscribeManager singleton, so every caller shares the manager's single state. isVip and
 * isSubscribed give the same answer, while init, the auto-renew and paid switches and getDiscount
 * hold nothing. launchPurchase opens the purchase page through PageLauncher. showDiscountDialog
 * shows the discount sheet as a dialog fragment on the caller's fragment manager.
 */
package com.caldebex.evveza.paid

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.caldebex.evveza.paid.entity.FlowUiProvider
import com.caldebex.evveza.paid.entity.SubscribeStateChangeListener
import com.caldebex.evveza.paid.entity.SubscribeStateResp
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import com.caldebex.evveza.view.DiscountBottomPopWindowDialog
import com.caldebex.evveza.view.DiscountBottomPopWindowDialogParam
import com.calranor.pay_module_api.PayService
import launcher.PageLauncher

/**
 * The payment features for other modules, over [SubscribeManager]; ARouter finds it at "/credits/pay_service".
 */
@Route(path = "/credits/pay_service")
class PayServiceImpl : PayService {

    /**
     * Nothing is set up here; the manager binds to the application in its own init.
     */
    override fun init(context: Context) {
    }

    override fun isSubscribed(): Boolean = SubscribeManager.getInstance().isSubscribed()

    /** The manager keeps whether a verified subscription is recorded, not its details. */
    override fun getSubscribeInfo(): SubscribeStateResp.SubscribeInfo? = null

    override fun isVip(): Boolean = isSubscribed()

    /**
     * Ignored, because the state comes only from purchases the server verified.
     */
    override fun setAutoRenewEnabled(enables: Boolean) {
    }

    override fun setPaidEnabled(isEnable: Boolean) {
    }

    /**
     * No discount is reported; the value is always 0.
     */
    override fun getDiscount(): Float = 0f

    /**
     * A context that is not an Activity is ignored, and nothing opens.
     */
    override fun launchPurchase(activity: Context, type: String) {
        (activity as? Activity)?.let { PageLauncher.launch(it, type) }
    }

    /** The discount sheet, starting the offer's countdown; [runnable] runs once it has closed into its badge. */
    override fun showDiscountDialog(activity: FragmentActivity, type: String, hasAnim: Boolean, runnable: Runnable?) {
        val dialog = DiscountBottomPopWindowDialog.newInstance(DiscountBottomPopWindowDialogParam(type, startTime = true))
        // Only the end of the closing animation runs runnable; a dismiss request alone does
        // nothing.
        dialog.setDismissListener(object : DiscountBottomPopWindowDialog.DismissListener {
            override fun onDismissRequested() {}
            override fun onDismissFinished() {
                runnable?.run()
            }
        })
        dialog.show(activity.supportFragmentManager, "discount")
    }

    /**
     * Listeners hear only when the stored state differs from the last state they were told.
     */
    override fun refreshSubscribeState() = SubscribeManager.getInstance().refresh()

    /**
     * The manager keeps listeners in a set, so registering the same one twice adds it once.
     */
    override fun addSubscribeStateListener(listener: SubscribeStateChangeListener) =
        SubscribeManager.getInstance().addSubscribeStateChangeListener(listener)

    override fun removeSubscribeStateListener(listener: SubscribeStateChangeListener) =
        SubscribeManager.getInstance().removeSubscribeStateChangeListener(listener)

    override fun addFlowUiProvider(flowUiProvider: FlowUiProvider) =
        SubscribeManager.getInstance().addFlowUiProvider(flowUiProvider)

    override fun removeFlowUiProvider(flowUiProvider: FlowUiProvider) =
        SubscribeManager.getInstance().removeFlowUiProvider(flowUiProvider)
}
