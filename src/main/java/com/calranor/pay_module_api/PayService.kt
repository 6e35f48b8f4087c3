/*
 * Declares, as an ARouter provider contract, the payment operations other modules call:
 * subscription-state queries, purchase and discount-dialog launches, a state refresh, and paired
 * add/remove registration for state listeners and flow UI providers.
 */
package com.calranor.pay_module_api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.caldebex.evveza.paid.entity.FlowUiProvider
import com.caldebex.evveza.paid.entity.SubscribeStateChangeListener
import com.caldebex.evveza.paid.entity.SubscribeStateResp

interface PayService : IProvider {

    fun isSubscribed(): Boolean

    /**
     * The return type is nullable, so callers must handle a missing subscription info.
     */
    fun getSubscribeInfo(): SubscribeStateResp.SubscribeInfo?

    fun isVip(): Boolean
    fun setAutoRenewEnabled(enables: Boolean)
    fun setPaidEnabled(isEnable: Boolean)

    fun getDiscount():Float

    fun launchPurchase(activity: Context, type: String)

    /**
     * With hasAnim defaulting to false and runnable to null, callers may pass only the activity
     * and type.
     */
    fun showDiscountDialog( activity: FragmentActivity, type:String, hasAnim:Boolean = false, runnable: Runnable ?= null)

    fun refreshSubscribeState()

    fun addSubscribeStateListener(listener: SubscribeStateChangeListener)

    fun removeSubscribeStateListener(listener: SubscribeStateChangeListener)

    fun addFlowUiProvider(flowUiProvider: FlowUiProvider)

    fun removeFlowUiProvider(flowUiProvider: FlowUiProvider)
}
