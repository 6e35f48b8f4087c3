/*
 * Sends a like request for a task. Only when the server reports success does it post a (taskId, 1)
 * pair to downloadProgress and broadcast a GalleryLikeEvent marking the task liked.
 */
package com.caldebex.face.view.text2image

import bus.EventDispatcher
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.LikeReq
import event.GalleryLikeEvent
import kotlin.Pair
import network.NetworkClient

suspend fun Text2ImageResultViewModel.like(taskDetail: TaskDetail) {
    val request = LikeReq(taskDetail.taskId)
    val response = NetworkClient.getInstance().createService(FaceApiService::class.java).likeVideoAlt(request)
    // On failure nothing is posted, and a thrown network error passes to the caller.
    if (response.isSuccess) {
        downloadProgress.postValue(Resource(Pair(taskDetail.taskId, 1)))
        GalleryLikeEvent(taskDetail.taskId, true).apply {
            EventDispatcher.getDefault().post(this)
        }
    }
}
