package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * One style of a template, from GET template/style/list. [resourceType] tells how its preview
 * [resourceUrl] is shown ("video", "lottie", otherwise an image). A [loading] style is a
 * placeholder shown while the list loads.
 */
data class TemplateStyle(
    val id: String = "",
    val title: String? = null,
    val resourceUrl: String? = null,
    val videoUrl: String? = null,
    val resourceType: String? = null,
    var loading: Boolean = false,
) : INonProguard, Serializable {
    companion object {
        /** A row that shows the loading animation until the real styles arrive. */
        @JvmStatic
        fun placeholder(): TemplateStyle = TemplateStyle(loading = true)
    }
}
