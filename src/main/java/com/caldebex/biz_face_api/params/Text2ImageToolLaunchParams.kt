/*
 * Carries a tool launch request as one Serializable value: prompt, style, output settings and
 * identifiers.
 */
package com.caldebex.biz_face_api.params

import java.io.Serializable

/**
 * Every field is a defaulted val, mostly null. Only position and needFinishCreateActivity have
 * non-null defaults.
 */
data class Text2ImageToolLaunchParams(
    val prompt: String? = null,
    val styleId: String? = null,
    val ratio: String? = null,
    val duration: String? = null,
    val resolution: String? = null,
    val num: Int? = null,
    val floorId: String? = null,// 楼层
    val templateId: String? = null,
    val modelId: String? = null,
    val position: String = "",
    val needFinishCreateActivity: Boolean = false,

    ) : Serializable
