/*
 * Turns a possibly null task detail into a string identifier by testing its type predicates in a
 * fixed order, where the first predicate that holds decides the result. One function gives a task
 * type name. The other gives a key that uses the submitted template id for template-driven types.
 * A null detail fails every `== true` test and gets the fallback string.
 */
package com.caldebex.face.utils

import com.caldebex.biz_face_api.entity.TaskDetail

object TaskTypeMapper {
    /**
     * Maps a TaskDetail to the name of its task type.
     */
    fun toRequestTypeName(detail: TaskDetail?): String {
        // Order matters when more than one predicate holds for the same detail. For example, a
        // template or live-portrait task becomes "image_to_video" before the general-image and
        // plain-image checks are reached.
        return when {
            detail?.isMemeText2video() == true -> "meme_text_to_video"
            detail?.isMemeImage2video() == true -> "meme_image_to_video"
            detail?.isReference2video() == true -> "reference_to_video"
            detail?.isText2video() == true -> "text_to_video"
            detail?.isText2Image2video() == true -> "text_to_image_to_video"
            detail?.isTemplate2Video() == true -> "image_to_video"
            detail?.isLivePortrait() == true -> "image_to_video"
            detail?.isGeneralImage2Video() == true -> "general_image_to_video"
            detail?.isImage2video() == true -> "image_to_video"
            detail?.isFirstLastFrame() == true -> "frame_to_video"
            detail?.isVideo2video() == true -> "video_to_video"
            detail?.isVideoRemover() == true -> "video_eraser"
            detail?.isAiStory() == true -> "ai_film"
            detail?.isDigitalHuman() == true -> "lip_sync"
            detail?.isVideoExtend() == true -> "extend"
            detail?.isText2Image() == true -> "text_to_image"
            else -> "请求失败"
        }
    }

    /**
     * Returns the template id for template-based tasks, otherwise the name of the task type.
     */
    fun resolveTaskKey(detail: TaskDetail?): String {
        // The order here differs from toRequestTypeName: text-to-image-to-video is tested before
        // text-to-video, so a detail matching both gets the longer name in both functions.
        return when {
            detail?.isText2Image2video() == true -> "text_to_image_to_video"
            detail?.isText2video() == true -> "text_to_video"
            detail?.isMemeText2video() == true -> "meme_text_to_video"
            detail?.isMemeImage2video() == true -> "meme_image_to_video"
            detail?.isReference2video() == true -> "reference_to_video"
            // For these types the key is the template id itself. It is the empty string when
            // submitParams or templateId is null.
            detail?.isTemplate2Video() == true ||
                detail?.isAiStory() == true ||
                detail?.isLivePortrait() == true ||
                detail?.isVideo2video() == true ||
                detail?.isAiStory() == true -> detail?.submitParams?.templateId ?: ""
            // General image-to-video is tested before plain image-to-video, so a detail matching
            // both never reaches the template lookup below.
            detail?.isGeneralImage2Video() == true -> "general_image_to_video"
            // Unlike the branch above, a missing template id falls back to the type name
            // "image_to_video" rather than an empty string.
            detail?.isImage2video() == true -> detail?.submitParams?.templateId ?: "image_to_video"
            detail?.isFirstLastFrame() == true -> "frame_to_video"
            detail?.isVideoRemover() == true -> "video_eraser"
            detail?.isDigitalHuman() == true -> "lip_sync"
            detail?.isVideoExtend() == true -> "extend"
            detail?.isText2Image() == true -> "text_to_image"
            else -> "请求失败"
        }
    }
}
