/*
 * Sends user feedback, with a device summary, through the setting service on the view model's
 * network scope. submitToServer sets loadingMutable to true and builds a text block from a string
 * resource, the user uid, device model, device id, SDK level and app version. It submits this with
 * the email, content and type. After the service call returns, loadingMutable goes back to false.
 */
package com.caldebex.face.dialog

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.caldebex.common.base.BaseViewModel
import com.caldebex.entity.SubmitRequest
import com.caldebex.face.R
import com.caldebex.setting.SettingServiceHolder
import kotlinx.coroutines.launch
import okhttp3.Call
import device.DeviceIds
import device.AppInfo
import state.AppStateHolder

class FeedBackDialogViewModel(application: Application) : BaseViewModel(application) {
    private val logTag = "FeedBackViewModel"

    private var call: Call? = null

    val submitResult = MutableLiveData<Boolean>()

    fun submitToServer(
        context: Context,
        email: String?,
        content: String?,
        type: String
    ) {
        networkScope.launch {
            loadingMutable.postValue(true)
            val referenceUrl = ""
            val v = Build.VERSION.SDK_INT
            val model = Build.MODEL
            val versionName = AppInfo.getVersionName(context)

            val stringBuilder =
                StringBuilder(context.getString(R.string.U2))
                    .append("\n")
            val service = AppStateHolder.getInstance().userService
            if (!TextUtils.isEmpty(service.uid)) {
                // The uid line is added only when the uid is non-null and non-empty, because
                // TextUtils.isEmpty treats both as empty.
                stringBuilder.append("Number:").append(service.uid).append("\n")
            }
            val deviceInfo = stringBuilder.append("Device:").append(model).append("\n")
                .append("deviceId:")
                .append(DeviceIds.getDeviceId()).append("\n")
                .append("OS Version:").append(v).append("\n")
                .append("App Version:").append(versionName).append("\n")
                .toString()

            // Drop the query part of the reference URL
            val idx = referenceUrl.indexOf("?")
            // Keeps the text before the first "?", so "a/b?x=1" becomes "a/b"; a string with no
            // "?" is kept whole.
            val url = if (idx > -1) referenceUrl.subSequence(0, idx) else referenceUrl
            val settingService = SettingServiceHolder.getSettingService()
            val result = settingService.submitFeedBack(
                SubmitRequest(
                    email,
                    content,
                    url?.toString() ?: "",
                    deviceInfo,
                    type = type
                )
            )
            // A false result posts nothing, so observers of submitResult only ever receive true.
            if (result) {
                submitResult.postValue(true)
            }
            loadingMutable.postValue(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any request still held when the view model is cleared.
        call?.cancel()
        call = null
    }
}
