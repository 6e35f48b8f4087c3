package com.caldebex.evveza.utils

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.caldebex.evveza.view.SubscribeVipFeatureAdapter
import com.evveza.domain_module.R
import com.evveza.pay_module.databinding.ActivityDigitalGuideBinding
import product.ProductInfo
import com.caldebex.evveza.SubscriptionSuccessDialog
import com.caldebex.evveza.view.LoadingDialog

/**
 * Shared pieces of the paywall screens.
 */
object SubscribeUtils {

    private const val LOADING_TAG = "subscribe_loading"

    /**
     * Shows the purchase spinner on [activity] and returns it, so the caller can dismiss it. The
     * transaction is committed at once, so a later dismiss finds the dialog added.
     */
    @JvmStatic
    fun showLoadingDialog(activity: FragmentActivity): LoadingDialog {
        val dialog = LoadingDialog()
        dialog.showNow(activity.supportFragmentManager, LOADING_TAG)
        return dialog
    }

    /**
     * Ends a purchase made on [activity]: the success dialog plays and [onDone] runs once it has faded out. With
     * [showTitle] the dialog keeps its title line.
     */
    @JvmStatic
    fun handleSubscribeSuccess(activity: FragmentActivity, showTitle: Boolean, onDone: () -> Unit) {
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) {
            onDone()
            return
        }
        val dialog = SubscriptionSuccessDialog.newInstance()
        dialog.dismissListener = SubscriptionSuccessDialog.DismissListener { onDone() }
        dialog.showNow(activity.supportFragmentManager, SUCCESS_TAG)
        dialog.setTitleVisible(showTitle)
    }

    private const val SUCCESS_TAG = "subscribe_success"

    /**
     * What a plan brings, for the paywall's privilege list; the last one comes with the yearly plan only.
     */
    fun getPrivileges(context: Context): List<SubscribeVipFeatureAdapter.Privilege> = listOf(
        SubscribeVipFeatureAdapter.Privilege(context.getString(R.string.subscribe_privilege_credits), false),
        SubscribeVipFeatureAdapter.Privilege(context.getString(R.string.subscribe_privilege_no_watermark), false),
        SubscribeVipFeatureAdapter.Privilege(context.getString(R.string.subscribe_privilege_fast), false),
        SubscribeVipFeatureAdapter.Privilege(context.getString(R.string.subscribe_privilege_yearly_bonus), true)
    )

    /**
     * Shows each plan's price on its button: the store's price once loaded, else the plan's list price. With null
     * [products] the list prices show.
     */
    fun bindProducts(binding: ActivityDigitalGuideBinding, context: Context, products: List<ProductInfo>?) {
        binding.tvWeekPrice2.text = context.getString(R.string.subscribe_price_week, priceOf(context, products, true))
        binding.tvYearPrice2.text = context.getString(R.string.subscribe_price_year, priceOf(context, products, false))
    }

    /**
     * Marks the chosen plan and shows its price in the cancel tips under the buy button.
     */
    fun updatePrices(binding: ActivityDigitalGuideBinding, context: Context, products: List<ProductInfo>?, isWeek: Boolean) {
        binding.ivWeekChecked.isSelected = isWeek
        binding.ivYearChecked.isSelected = !isWeek
        binding.cancelTips2.text = if (isWeek) {
            context.getString(R.string.subscribe_price_week, priceOf(context, products, true))
        } else {
            context.getString(R.string.subscribe_price_year, priceOf(context, products, false))
        }
    }

    /**
     * Tells under the buy button what the plan costs after it starts: the weekly or else the first subscription's
     * price.
     */
    fun setCancelTips(tips: TextView, context: Context, products: List<ProductInfo>?, isWeek: Boolean) {
        tips.text = if (isWeek) {
            context.getString(R.string.subscribe_price_week, priceOf(context, products, true))
        } else {
            val price = products?.firstOrNull()?.price?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.subscribe_price_default_year)
            context.getString(R.string.subscribe_price_year, price)
        }
    }

    private fun priceOf(context: Context, products: List<ProductInfo>?, weekly: Boolean): String {
        val product = products?.firstOrNull { if (weekly) it.isWeekly else it.isYearly }
        return product?.price?.takeIf { it.isNotEmpty() }
            ?: context.getString(if (weekly) R.string.subscribe_price_default_week else R.string.subscribe_price_default_year)
    }
}
