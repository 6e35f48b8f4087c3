/*
 * Shows one row per Item constant through a single adapter whose data holds the enum values typed
 * as Any. Each row shows its title, and only the version row also shows the app's version name. A
 * tap maps the row's position back to its Item and routes it to a web page, the feedback route via
 * ARouter, the view model's deleteUserData, or an update check. The view model is built here from
 * the application and reached through getViewModel().
 */
package com.caldebex.setting

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.caldebex.evveza.WebLinkHelper
import com.caldebex.evveza.base.BaseActivity
import com.caldebex.setting.databinding.ActivitySettingBinding
import com.caldebex.setting.utils.UpdateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The settings screen: privacy policy and terms in the web page, feedback, deleting the user's data,
 * and the version with an update check.
 */
@Route(path = "/setting/setting")
class SettingActivity : BaseActivity<ActivitySettingBinding, SettingViewModel>() {

    /**
     * Declaration order is the row order, because the adapter's data is values() in that order.
     */
    private enum class Item(@StringRes val title: Int) {
        PRIVACY(R.string.string_privacy_policy),
        TERMS(R.string.string_terms_of_service),
        FEEDBACK(R.string.feedback_title),
        DELETE_DATA(R.string.setting_delete_data),
        VERSION(R.string.setting_version),
    }

    /**
     * The data is typed Any, so convert and the click handler cast each entry back to Item, and
     * any other object added to the list would throw ClassCastException.
     */
    val adapter = object : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_setting_items, Item.values().toMutableList<Any>()) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            item as Item
            helper.setText(R.id.tv_name, item.title)
                .setText(R.id.tv_value, if (item == Item.VERSION) AppUtils.getAppVersionName() else "")
        }
    }

    override fun createViewModel(): SettingViewModel {
        return SettingViewModel(application)
    }

    override fun isEventBusEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvSettingTitle.setText(R.string.setting_title)
        binding.ivSettingClose.setOnClickListener { finish() }
        binding.rvSetting.layoutManager = LinearLayoutManager(this)
        binding.rvSetting.adapter = adapter
        // The position indexes adapter.data directly, so position 3 is DELETE_DATA.
        adapter.setOnItemClickListener { _, _, position ->
            when (adapter.data[position] as Item) {
                Item.PRIVACY -> WebLinkHelper.openPrivacyPolicy(this)
                Item.TERMS -> WebLinkHelper.openTermsOfService(this)
                Item.FEEDBACK -> ARouter.getInstance().build("/setting/feedBack").navigation(this)
                // getViewModel() may return null, and then the tap does nothing.
                Item.DELETE_DATA -> getViewModel()?.deleteUserData()
                Item.VERSION -> UpdateUtils.checkUpdate {}
            }
        }
    }
}
