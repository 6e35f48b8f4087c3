package com.caldebex.setting

import router.ServiceRouter

object SettingServiceHolder {
    fun getSettingService(): SettingService {
        // If the router returns null or another type, this cast throws.
        return ServiceRouter.getInstance().navigation(SettingService::class.java) as SettingService
    }
}
