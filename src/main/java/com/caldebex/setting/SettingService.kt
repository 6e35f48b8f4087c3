package com.caldebex.setting

import com.alibaba.android.arouter.facade.template.IProvider
import com.caldebex.entity.SubmitRequest

/** Settings services other modules reach through ARouter ("/setting/service"). */
interface SettingService : IProvider {
    /** Sends the feedback; true when the server accepted it. */
    suspend fun submitFeedBack(request: SubmitRequest): Boolean
}
