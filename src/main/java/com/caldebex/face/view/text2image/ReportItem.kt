/*
 * Reports a task with a reason code. If the item is already marked reported, it posts tipState
 * true and stops. Otherwise it shows loading, waits one second, sends the report and posts
 * tipState false.
 */
package com.caldebex.face.view.text2image

import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.ReportAigcTaskReasonReq
import kotlinx.coroutines.delay
import network.NetworkClient

suspend fun Text2ImageResultViewModel.reportItem(item: TaskDetail?, reportReason: Int) {
    if (item != null) {
        if (item.report == 1) {
            tipState.postValue(Resource(true))
            return
        }
    }
    loadingLive.postValue(true)
    delay(1000)
    // Code 1 maps to porn and 2 to violence; any other code, including 0, maps to other.
    var reason: String = when (reportReason) {
        1 -> {
            "porn"
        }
        2 -> {
            "violence"
        }
        else -> {
            "other"
        }
    }
    // A null item is still reported, with an empty taskId.
    val request = ReportAigcTaskReasonReq(taskId = item?.taskId ?: "", reason = reason)

    try {
        NetworkClient.getInstance().createService(FaceApiService::class.java).reportVideo(request).apply {
            if (isSuccess) {
                item?.report = 1
            }
            // Posted whether or not the request succeeded; only success marks the item reported.
            tipState.postValue(Resource(false))
        }
    } finally {
        loadingLive.postValue(false)
    }
}
