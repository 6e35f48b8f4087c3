/*
 * Sends a like request for the task. Only on a successful response does it post the task id paired
 * with 1 to saveProgress and publish a GalleryLikeEvent with false.
 */
package com.caldebex.face.view.text2image

import bus.MessageBus
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.LikeReq
import event.GalleryLikeEvent
import kotlin.Pair
import network.NetworkClient

internal suspend fun Text2ImageResultViewModel.unlike(taskDetail: TaskDetail) {
    val req = LikeReq(taskDetail.taskId)
    // Exceptions thrown by this call are not caught here and reach the caller.
    val reps = NetworkClient.getInstance().createService(
        FaceApiService::class.java
    ).likeVideo(req)
    if (reps.isSuccess) {
        saveProgress.postValue(
            Resource(
                Pair(
                    taskDetail.taskId,
                    1
                )
            )
        )
        MessageBus.getInstance().post(GalleryLikeEvent(taskDetail.taskId, false))
    }
}
