package com.caldebex.evveza.utils

import android.net.Uri
import com.blankj.utilcode.util.GsonUtils
import com.caldebex.biz_face_api.params.DigitalHumanToolLaunchParams
import com.caldebex.biz_face_api.params.ReferenceImage2VideoToolLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageToolLaunchParams
import com.caldebex.biz_face_api.params.Text2VideoToolLaunchParams
import com.caldebex.biz_face_api.params.VideoExtendToolLaunchParams

/**
 * Builds the clipfly:// links that reopen an AI tool with a task's parameters; each link carries
 * the query names its handler in app.router.handlers reads. Null values are left out.
 */
object DeepLinks {

    /**
     * Keys are appended in the order given, and a repeated key would be appended twice rather than
     * replaced.
     */
    private fun link(host: String, vararg query: Pair<String, Any?>): String {
        val builder = Uri.Builder().scheme("clipfly").authority(host)
        query.forEach { (key, value) ->
            when (value) {
                // A null value adds nothing, so the key is absent rather than the text "null". A
                // List such as sampleUrls goes out as one JSON array, e.g. ["a","b"].
                null -> {}
                is List<*> -> builder.appendQueryParameter(key, GsonUtils.toJson(value))
                else -> builder.appendQueryParameter(key, value.toString())
            }
        }
        return builder.build().toString()
    }

    /**
     * p.source travels under the key position, the same key the other links fill from p.position.
     */
    fun videoExtend(p: VideoExtendToolLaunchParams) = link(
        "videoExtend", "videoPath" to p.videoUrl, "prompt" to p.prompt, "resolution" to p.resolution,
        "duration" to p.duration, "promptChain" to p.promptChain, "previousTaskId" to p.previousTaskId, "position" to p.source
    )

    fun video2Video(p: Text2ImageToolLaunchParams) = link("videoToVideo", "templateId" to p.templateId, "position" to p.position)

    fun videoRemover(p: Text2ImageToolLaunchParams) = link("videoRemove", "position" to p.position)

    /**
     * templateId is fixed to text_to_image_to_video, so this link shares the generalImageToVideo
     * host with image2Video while carrying its own template value.
     */
    fun text2Image2Video(p: Text2ImageToolLaunchParams) = link(
        "generalImageToVideo", "templateId" to "text_to_image_to_video", "prompt" to p.prompt, "styleId" to p.styleId,
        "ratio" to p.ratio, "duration" to p.duration, "modelId" to p.modelId, "position" to p.position
    )

    /**
     * type is fixed to video, and p.number is sent under the shorter key num.
     */
    fun text2Video(p: Text2VideoToolLaunchParams) = link(
        "textCreate", "type" to "video", "prompt" to p.prompt, "styleId" to p.styleId, "ratio" to p.ratio,
        "num" to p.number, "duration" to p.duration, "resolution" to p.resolution, "sampleUrls" to p.sampleUrls,
        "modelId" to p.modelId, "position" to p.position
    )

    /**
     * Unlike referenceImage2Video, no ratio is sent here.
     */
    fun firstLastFrame(p: ReferenceImage2VideoToolLaunchParams) = link(
        "startAndEndFrame", "templateId" to p.templateId, "prompt" to p.prompt, "styleId" to p.styleId, "num" to p.number,
        "duration" to p.duration, "resolution" to p.resolution, "sampleUrls" to p.sampleUrls, "position" to p.position
    )

    fun referenceImage2Video(p: ReferenceImage2VideoToolLaunchParams) = link(
        "referenceToVideo", "templateId" to p.templateId, "prompt" to p.prompt, "styleId" to p.styleId, "ratio" to p.ratio,
        "num" to p.number, "resolution" to p.resolution, "sampleUrls" to p.sampleUrls, "position" to p.position
    )

    /** Image to video: the handler picks the template or the plain tool by templateId. */
    fun image2Video(p: Text2ImageStyleLaunchParams) = link(
        "generalImageToVideo", "templateId" to p.templateId, "picturePath" to p.picturePath, "prompt" to p.prompt,
        "styleId" to p.styleId, "resolution" to p.resolution, "duration" to p.duration, "ratio" to p.ratio,
        "num" to p.num, "modelId" to p.modelId, "isBgmSupportOpened" to p.isBgmSupportOpened, "position" to p.position
    )

    /**
     * Only the template, up to two pictures and position are carried, with no prompt or generation
     * settings.
     */
    fun templateVideo(p: Text2ImageStyleLaunchParams) = link(
        "templateImageToVideo", "templateId" to p.templateId, "picturePath" to p.picturePath,
        "picturePath2" to p.picturePath2, "position" to p.position
    )

    /**
     * Speaker values use keys numbered 1 and 2; a second speaker's null values are simply dropped.
     */
    fun digitalHuman(p: DigitalHumanToolLaunchParams) = link(
        "digitalHuman", "imagePath" to p.imagePath, "user1Prompt" to p.user1Prompt, "user2Prompt" to p.user2Prompt,
        "user1SoundExampleModel" to p.user1SoundExampleModel, "user2SoundExampleModel" to p.user2SoundExampleModel,
        "audioPath1" to p.audioPath1, "audioPath2" to p.audioPath2, "position" to p.position
    )
}
