/*
 * Declares the single step that turns a source, its metadata and the optional image and audio user
 * params into a generation, with results delivered through LiveData.
 */
package com.caldebex.face.view.generator.video.digitalpersion

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.UserParams
import com.caldebex.biz_face_api.entity.VideoRemoveMetadata
import com.caldebex.common.Resource
import kotlinx.coroutines.CoroutineScope

/**
 * Submits one generation and posts the tasks it made into data.
 */
interface GeneratorUseCase {
    /**
     * Suspends while submitting; callers get the created tasks through data, which may be posted
     * from any thread in scope, not through the return value.
     */
    suspend fun submitGen(
        context: Context,
        source: String,
        metadata: VideoRemoveMetadata,
        image: UserParams?,
        audio: UserParams?,
        scope: CoroutineScope,
        data: MutableLiveData<Resource<List<TaskDetail>?>>
    )
}
