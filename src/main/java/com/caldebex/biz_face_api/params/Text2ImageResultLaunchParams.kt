/*
 * Serializable holder for task details, prompt, position, title and guide flag, plus nullable
 * styleId, modelId, duration, resolution, ratio and num; every field has a default.
 */
package com.caldebex.biz_face_api.params

import com.caldebex.biz_face_api.entity.TaskDetail
import java.io.Serializable

data class Text2ImageResultLaunchParams(
    val taskDetails: List<TaskDetail>? = null,
    val prompt: String = "",
    val position: String = "",
    val title: String? = null,
    val newGuide: Boolean = false,
    val styleId: String? = null,
    val modelId: String? = null,
    val duration: String? = null,
    val resolution: String? = null,
    val ratio: String? = null,
    val num: Int? = null,
): Serializable
