/*
 * Submits a text-to-video request for a single output and tracks whether it succeeded, posting any
 * failure to errorLive and clearing loadingLive on every exit.
 */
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
        val req = Text2VideoGeneratorReq(prompt, styleId, ratio, num = 1, modelId = modelId, modelTitle = modelTitle)
        useCase.submitGen(
            req,
            downloadedTasks
        )
        // This is reached only if submitGen returned without throwing.
        AigcEventTracker.trackSubmit(styleId, true, "", prompt.isNotEmpty(), ratio, modelId)
    } catch (e: Exception) {
        errorLive.postValue(e)
        // Only an ApiException with code "-218" counts as submit_error; any other exception is
        // tracked as submit_task.
        val reason = if (e is ApiException && e.code == "-218") {
            "submit_error"
        } else {
            "submit_task"
        }
        AigcEventTracker.trackSubmit(styleId, false, reason, prompt.isNotEmpty(), ratio, modelId)
    } finally {
        loadingLive.postValue(false)
    }
}
