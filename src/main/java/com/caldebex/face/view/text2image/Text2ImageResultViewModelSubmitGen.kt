/*
 * Submits an image-to-video request built from the first image and the caller's settings. A remote
 * image is first turned into a local path, and the width and height are read from that file. The
 * path is then passed through uploadPathOf before the request is sent. Any exception is posted as
 * an error and reported with a code derived from it.
 */
package com.caldebex.face.view.text2image

import com.caldebex.biz_face_api.entity.Template
import com.caldebex.common.utils.BitmapUtils2
import com.caldebex.common.utils.ImageUrlResolver
import com.caldebex.face.utils.PromptFormatter
import java.io.File

internal suspend fun Text2ImageResultViewModel.submitGen(
    firstImage: String,
    template: Template,
    prompt: String,
    styleId: String,
    styleName: String,
    isAddBgm: Boolean,
    resolution: String,
    duration: Int?,
    number: Int,
    modelId: String?,
    modelTitle: String?,
) {
    try {
        var imagePath = firstImage
        if (PromptFormatter.isRemote(imagePath)) {
            // From here on imagePath must name a file that can be opened locally, since it is
            // wrapped in a File below.
            imagePath = firstImage.downloadBitmapOf()
        }
        val file = File(imagePath)
        // Index 0 of the returned array is used as the width and index 1 as the height.
        val demension = BitmapUtils2.getImageSize(getApplication(), ImageUrlResolver.getUri(getApplication(), file))
        val imageWidth = demension[0]
        val imageHeight = demension[1]
        val vImagePath = imagePath.uploadPathOf()

        submitImage2VideoRequestOf(
            template,
            prompt,
            imageWidth,
            imageHeight,
            vImagePath,
            styleId,
            styleName,
            isAddBgm,
            resolution,
            duration,
            number,
            null,
            modelId,
            modelTitle
        )
    } catch (e: Exception) {
        getErrorLive().postValue(e)
        val code = e.getSubmitErrorTypeOf()
        reportImage2VideoSubmitOf(styleId, code, prompt)
    } finally {
        // This runs after both success and the catch block, so loading is cleared on every exit.
        getLoadingLive().postValue(false)
    }

}
