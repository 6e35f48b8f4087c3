package com.caldebex.biz_face_api.params

import java.io.Serializable

/**
 * Video-extend tool settings: the video to extend and the prompts that made it so far.
 */
data class VideoExtendToolLaunchParams(
    val videoUrl: String? = null,
    val prompt: String = "",
    val resolution: String? = null,
    val duration: String? = null,
    val promptChain: ArrayList<String> = ArrayList(),
    val previousTaskId: String? = null,
    val source: String = "",
) : Serializable
