/*
 * Bundles the arguments for launching a style-based generation screen into one Serializable value,
 * so the whole set can be passed as a single object. Every field has a default, so callers set
 * only what they need.
 */
package com.caldebex.biz_face_api.params

import com.caldebex.biz_face_api.entity.Template
import java.io.Serializable

/**
 * Template is the only var, so it can be replaced after construction. Optional settings such as
 * num, ratio and modelId use null for "not given", while position, location and both picture paths
 * default to empty strings.
 */
data class Text2ImageStyleLaunchParams(
    var template: Template? = null,
    val position: String = "",
    val location: String = "",
    val picturePath: String = "",
    val picturePath2: String = "",
    val templateId: String? = null,
    val prompt: String? = null,
    val failReason: String? = null,
    val canChangePicture: Boolean = true,
    val isBgmSupportOpened: Boolean? = false,
    val newGuide: Boolean = false,
    val videoGuide: Int = 0,
    val styleId: String? = null,
    val needFinishCreateActivity: Boolean = false,
    val openAlbum: Boolean = false,
    val resolution: String? = null,
    val duration: String? = null,
    val ratio: String? = null,
    val num: Int? = null,
    val modelId: String? = null,
    // true for the plain and template image-to-video tools, false for text-to-image-to-video
    val isNewMode: Boolean = false,


) : Serializable
