package com.caldebex.face.view.generator.video.videogenerator

import androidx.lifecycle.MutableLiveData
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import kotlinx.coroutines.CoroutineScope

/**
 * A video tool's submit: uploads the video when it is local, submits it with the prompt and posts
 * the created tasks to responseData.
 */
interface VideoUseCase {

    fun cancelAll()

    suspend fun submitGen(
        videoPath: String,
        prompt: String,
        model: String,
        duration: Int?,
        tag: String?,
        correlationId: List<String>,
        coroutineScope: CoroutineScope,
        responseData: MutableLiveData<Resource<List<TaskDetail>>>
    )
}
