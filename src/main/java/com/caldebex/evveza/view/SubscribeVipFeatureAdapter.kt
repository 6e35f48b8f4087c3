package com.caldebex.evveza.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evveza.domain_module.R

/**
 * The paywall's list of what a plan brings. A privilege only the yearly plan has is dimmed while the weekly plan
 * is chosen.
 */
class SubscribeVipFeatureAdapter : BaseQuickAdapter<SubscribeVipFeatureAdapter.Privilege, BaseViewHolder>(R.layout.item_subscribe_vip_feature) {

    data class Privilege(val text: String, val yearlyOnly: Boolean)

    private var weekSelected = false

    fun setWeekSelected(weekSelected: Boolean) {
        this.weekSelected = weekSelected
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: Privilege?) {
        item ?: return
        helper.setText(R.id.tv_privilege, item.text)
        helper.getView<android.view.View>(R.id.tv_privilege).alpha = if (weekSelected && item.yearlyOnly) 0.4f else 1f
    }
}
