/*
 * Loads one page of tasks off the main thread and posts the outcome to the view model's LiveData.
 * Each task is stamped with the response's date header and the local clock.
 */
package com.caldebex.user.mine

import androidx.lifecycle.viewModelScope
import com.caldebex.biz_face_api.AiServiceHub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

fun MainMineViewModel.getTaskList() {
    viewModelScope.launch(Dispatchers.IO) {
        try {
            val client = AiServiceHub.service
            val rawRet = client.fetchTasks(mode, 15, tagId, null)
            val rawData = rawRet.headers()
            val date = rawData.get("date")
            // A missing or malformed header throws here and goes to the catch block.
            val ts = Date.parse(date)
            val wrapper = rawRet.body()!!
            // An unsuccessful response posts nothing, and only the finally block runs.
            if (!wrapper.isSuccess) return@launch
            val data = wrapper.data
            data.list.forEach {
                it.serverTime = ts
                it.localUpdateTime = System.currentTimeMillis()
            }
            helperActivityLiveData.postValue(data.hasNextPage)
            helperScoreLiveData.postValue(data.list)
            helperErrorLiveData.postValue(false)
        } catch (e: Exception) {
            // If mode 3 fails it becomes 2 and a null list is posted; if mode 2 fails it becomes
            // 1, no null is posted, and finally posts loading false.
            if (mode == 1) {
                helperErrorLiveData.postValue(true)
            }
            if (mode > 1) {
                mode = mode - 1
            }
            if (mode > 1) {
                helperScoreLiveData.postValue(null)
            }
            mutableErrorLiveData.postValue(e)
            mutableLoadingLiveData.postValue(true)
        } finally {
            if (mode == 1) {
                mutableLoadingLiveData.postValue(false)
            }
        }
    }
}
