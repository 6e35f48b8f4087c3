/*
 * Deletes the avatar key stored on the server for the user. It shows a loading flag during the
 * request, and on success it shows a toast and posts a gallery-clear event.
 */
package com.caldebex.setting

import android.app.Application
import com.caldebex.common.base.BaseViewModel
import com.caldebex.common.utils.ToastUtils2
import event.GalleryClearEvent
import kotlinx.coroutines.launch
import network.NetworkClient
import app.api.ApiService
import org.greenrobot.eventbus.EventBus

class SettingViewModel(application: Application) : BaseViewModel(application) {

    fun deleteUserData() {
        networkScope.launch {
            loadingLiveData.postValue(true)
            val keysToDelete = listOf("aiInstafaceAvatar")
            val response = NetworkClient.getInstance().createService(ApiService::class.java).deleteKeys(keysToDelete)
            if (response.isSuccess) {
                ToastUtils2.show(R.string.evveza_setting_delete_success)
                // Posted only after a successful delete, and the event carries a null payload.
                EventBus.getDefault().post(GalleryClearEvent(null))
            }
            loadingLiveData.postValue(false)
        }
    }

    companion object
}
