package com.caldebex.setting.service

import android.content.Context
import app.api.ApiService
import com.alibaba.android.arouter.facade.annotation.Route
import com.caldebex.entity.SubmitRequest
import com.caldebex.setting.SettingService
import network.NetworkClient

/**
 * Registered with ARouter under this path so the service can be looked up by path rather than by
 * class.
 */
@Route(path = "/setting/service")
class SettingServiceImpl : SettingService {
    override suspend fun submitFeedBack(request: SubmitRequest): Boolean {
        val res = NetworkClient.getInstance().createService(ApiService::class.java)
            .feedBackServer(
                request.email,
                request.feedback,
                request.fileUrl,
                request.internalComment,
                request.metaData,
                request.type,
                request.platform
            )
        // Only the success flag reaches the caller; the rest of the response is dropped.
        return res.isSuccess()
    }


    override fun init(context: Context?) {
    }
}
