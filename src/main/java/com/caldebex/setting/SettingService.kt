package com.caldebex.setting

import com.alibaba.android.arouter.facade.template.IProvider
import com.caldebex.entity.SubmitRequest

/**
 * The settings module's service (/setting/service): sends a feedback form.
 */
interface SettingService : IProvider {
    suspend fun submitFeedBack(request: SubmitRequest): Boolean
}
