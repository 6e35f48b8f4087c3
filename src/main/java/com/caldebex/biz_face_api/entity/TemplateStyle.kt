package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * One style of a template, from GET template/style/list.
 */
data class TemplateStyle(
    val id: String = "",
    val title: String? = null,
    val resourceUrl: String? = null,
    val videoUrl: String? = null,
    var loading: Boolean = false,
) : INonProguard, Serializable
