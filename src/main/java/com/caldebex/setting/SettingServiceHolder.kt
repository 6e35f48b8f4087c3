package com.caldebex.setting

import com.alibaba.android.arouter.launcher.ARouter

object SettingServiceHolder {
    fun getSettingService(): SettingService {
        // If the router returns null or another type, this cast throws.
        return ARouter.getInstance().navigation(SettingService::class.java) as SettingService
    }
}
