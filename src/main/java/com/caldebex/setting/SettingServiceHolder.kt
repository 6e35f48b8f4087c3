package com.caldebex.setting

import com.alibaba.android.arouter.launcher.ARouter

object SettingServiceHolder {
    fun getSettingService(): SettingService {
        // If the router returns null or another type, this cast throws.
        // By path: the provider is registered in the setting route group (no provider index by interface here).
        return ARouter.getInstance().build("/setting/service").navigation() as SettingService
    }
}
