package com.caldebex.face.view.text2image

import com.caldebex.common.api.convert.ApiException
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import com.caldebex.face.utils.AigcEventTracker

internal suspend fun Text2ImageResultViewModel.submitText2Video(
    prompt: String,
    styleId: String,
    ratio: String,
    modelId: String?,
    modelTitle: String?,
) {
    try {
        val req = Text2VideoGeneratorReq(prompt, styleId, ratio, 1, modelId = modelId, modelTitle = modelTitle)
        getUseCase().submitGen(
            req,
            getDownloadedTasks()
        )
        // Reached only if submitGen did not throw.
        AigcEventTracker.trackText2VideoSubmit(styleId, true, "", prompt.isNotEmpty(), ratio, modelId)
    } catch (e: Exception) {
        getErrorLive().postValue(e)
        // Only an ApiException with code "-218" is tracked as "submit_error"; any other failure is
        // tracked as "submit_task".
        val reason = if (e is ApiException && e.code == "-218") {
            "submit_error"
        } else {
            "submit_task"
        }
        AigcEventTracker.trackText2VideoSubmit(styleId, false, reason, prompt.isNotEmpty(), ratio, modelId)
    } finally {
        // Loading is cleared either way.
        getLoadingLive().postValue(false)
    }
}
