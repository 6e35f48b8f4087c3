/*
 * Shows the user's credits balance in a three-column grid of credits packs, and starts either a
 * pack purchase or the Pro subscription through SubscribeManager. The activity registers with the
 * manager twice. As a flow UI provider it receives loading, outcome toasts and success. As a state
 * listener it hears membership changes, which re-render the prices and hide the Pro button. Both
 * registrations are undone in onDestroy. The selected grid index reads the pro or the regular
 * product id list depending on membership, so both lists and the credit amounts are read by the
 * same position.
 */
package com.caldebex.evveza.paid

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.caldebex.common.CommonBaseActivity
import com.caldebex.common.utils.ClickUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.evveza.DiscountCountDownHelper
import com.caldebex.evveza.WebLinkHelper
import com.caldebex.evveza.paid.entity.FlowUiProvider
import com.caldebex.evveza.paid.entity.SubscribeStateChangeListener
import com.caldebex.evveza.paid.subscribe.CreditsProductCatalog
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import com.caldebex.evveza.utils.SubscribeUtils
import com.caldebex.evveza.view.LoadingDialog
import com.calranor.pay_module_api.PayService
import com.evveza.pay_module.R
import com.evveza.pay_module.databinding.ActivityCreditsBinding
import com.evveza.pay_module.databinding.ItemCreditProductBinding
import state.AppStateHolder
import java.util.Locale

/**
 * The purchase page of "/credits/subscribe": the credits packs of [CreditsProductCatalog] (members see the pro
 * prices, with the regular price struck through) and, for non-members, the Pro offer.
 */
@Route(path = "/credits/subscribe")
class CreditsActivity : CommonBaseActivity(), FlowUiProvider, SubscribeStateChangeListener {

    private lateinit var binding: ActivityCreditsBinding
    /**
     * Grid position of the chosen pack, starting at the first card. It indexes productIds(), whose
     * list changes with membership while the index stays the same.
     */
    private var selected = 0
    /**
     * Dialog from the latest showLoading call; dismissLoading closes only this one.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreditsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SubscribeManager.getInstance().addFlowUiProvider(this)
        SubscribeManager.getInstance().addSubscribeStateChangeListener(this)
        binding.close.setOnClickListener {
            // a non-member leaving is offered the discount first, until its countdown has ended
            if (isMember() || DiscountCountDownHelper.instance().isCountDownFinished()) finish()
            else (ARouter.getInstance().build("/credits/pay_service").navigation() as PayService)
                .showDiscountDialog(this, "subscribe_close", true) { finish() }
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = ProductAdapter()
        binding.buyButton.setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                // The empty callback is enough, because progress, the outcome toast and the
                // balance refresh all arrive through this activity's FlowUiProvider methods.
                SubscribeManager.getInstance().purchaseCredits(this, productIds()[selected]) {}
            }
        }
        binding.proButton.setText(R.string.credits_get_pro)
        binding.proButton.setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                // isWeekPlan is false. As with packs, the outcome comes back through the provider
                // callbacks, not this lambda.
                SubscribeManager.getInstance().subscribe(this, PRO_PRODUCT_ID, false) {}
            }
        }
        binding.store2UserService.setOnClickListener { WebLinkHelper.openTermsOfService(this) }
        binding.store2PrivacyPolicy.setOnClickListener { WebLinkHelper.openPrivacyPolicy(this) }
        // The emitted value is not used; each emission only rereads the balance from
        // AppStateHolder.
        AppStateHolder.getInstance().userService.getCreateCountLiveData().observe(this) { showCredits() }
        showCredits()
        // Called once by hand so the Pro button and the buy price match the current membership
        // before any change is heard.
        onSubscribeStateChanged()
    }

    private fun showBuyPrice() {
        // A product with no entry in the price map shows as "--" instead of failing.
        binding.buyButton.text = getString(R.string.credits_buy, formatPrice(CreditsProductCatalog.getPriceMap()[productIds()[selected]]))
    }

    private fun isMember() = SubscribeManager.getInstance().isSubscribed()

    /**
     * Members buy from the pro id list. The same position picks the matching pack in either list.
     */
    private fun productIds(): List<String> =
        if (isMember()) CreditsProductCatalog.getProProductIds() else CreditsProductCatalog.getCreditProductIds()

    private fun showCredits() {
        binding.tvMyCredits.text = AppStateHolder.getInstance().getCredits().toString()
    }

    override fun onSubscribeStateChanged() {
        binding.proButton.visibility = if (isMember()) View.GONE else View.VISIBLE
        // Membership changes every card's price and whether the struck-through price shows, so the
        // whole grid is rebound.
        binding.recyclerView.adapter?.notifyDataSetChanged()
        showBuyPrice()
    }

    override fun onDestroy() {
        super.onDestroy()
        SubscribeManager.getInstance().removeFlowUiProvider(this)
        SubscribeManager.getInstance().removeSubscribeStateChangeListener(this)
    }

    override fun showLoading() {
        loadingDialog = SubscribeUtils.showLoadingDialog(this)
    }

    override fun dismissLoading() {
        // Allowing state loss lets the dialog close even when the outcome arrives after the
        // activity has saved its state.
        loadingDialog?.dismissAllowingStateLoss()
    }

    override fun subscribeSuccess() {
        // Only the balance is refreshed here; a membership change reaches the page through
        // onSubscribeStateChanged.
        showCredits()
    }

    override fun showToast(msg: String) {
        // msg is an outcome code such as "ok", which showMessage turns into readable text.
        SubscribeManager.getInstance().showMessage(this, msg)
    }

    private inner class ProductAdapter : RecyclerView.Adapter<ProductAdapter.Holder>() {

        inner class Holder(val item: ItemCreditProductBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemCreditProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * The count comes from the credit amounts, so both product id lists are indexed up to that
         * size.
         */
        override fun getItemCount() = CreditsProductCatalog.getCreditAmounts().size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val prices = CreditsProductCatalog.getPriceMap()
            holder.item.countText.text = CreditsProductCatalog.getCreditAmounts()[position].toString()
            holder.item.price.text = formatPrice(prices[productIds()[position]])
            // The regular price is always read from the non-member list, whatever the membership.
            val regular = prices[CreditsProductCatalog.getCreditProductIds()[position]]
            holder.item.nonProPrice.visibility = if (isMember()) View.VISIBLE else View.GONE
            holder.item.nonProPrice.text = formatPrice(regular)
            // Adding the flag again on a rebind changes nothing, so a recycled card is never
            // toggled off.
            holder.item.nonProPrice.paintFlags = holder.item.nonProPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.itemView.isSelected = position == selected
            holder.itemView.setOnClickListener {
                // bindingAdapterPosition is read at click time, so a card clicked after items
                // shifted still selects its current place.
                selected = holder.bindingAdapterPosition
                // Rebinds every card so the old selection clears and the new one shows.
                notifyDataSetChanged()
                showBuyPrice()
            }
        }
    }

    /**
     * Locale.US keeps the dot separator: 4.99f gives "$4.99" and 10f gives "$10.00".
     */
    private fun formatPrice(price: Float?): String = if (price == null) "--" else String.format(Locale.US, "$%.2f", price)

    companion object {
        private const val PRO_PRODUCT_ID = "clipfly.ai.video.subscribe.yearly.pro"
    }
}
