/*
 * Fetches one task's detail and merges it into taskDetails, then posts the list along with
 * copyState true. On a failed response or an exception it posts copyState false, and loadingLive
 * is cleared in every case.
 */
package com.caldebex.face.view.text2image

import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.caldebex.face.api.FaceApiService
import network.NetworkClient

suspend fun Text2ImageResultViewModel.queryTaskDetail2(taskId: String?) {
    try {
        // A null taskId throws here, and the catch below turns that into copyState false.
        NetworkClient.getInstance().createService(FaceApiService::class.java).getTaskInfo(taskId!!).apply {
            if (isSuccess) {
                val detail = data as TaskDetail
                if (taskDetails.size > 0) {
                    var position = -1
                    // Keeps the last matching index. When the list is non-empty and nothing
                    // matches, the detail is dropped rather than appended.
                    taskDetails.forEachIndexed { index, item ->
                        if (item.taskId == detail.taskId) {
                            position = index
                        }
                    }
                    if (position != -1) {
                        taskDetails[position] = detail
                    }
                } else {
                    taskDetails.add(detail)
                }
                detailTasks.postValue(Resource(taskDetails))
                copyState.postValue(true)
            } else {
                copyState.postValue(false)
            }
        }
    } catch (e: Exception) {
        copyState.postValue(false)
    } finally {
        loadingLive.postValue(false)
    }
}
