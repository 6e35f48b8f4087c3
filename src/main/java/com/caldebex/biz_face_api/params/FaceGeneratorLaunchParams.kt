/*
 * Serializable holder for an optional template, a path, an ad flag, a style list and a position;
 * every field has a default, so a no-argument call builds it.
 */
package com.caldebex.biz_face_api.params

import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.Template
import java.io.Serializable

data class FaceGeneratorLaunchParams(
    val template: Template? = null,
    val path: String? = null,
    val watchAd: Boolean = false,
    val styles: List<TaskDetail>? = null,
    val position: Int = 0
) : Serializable
