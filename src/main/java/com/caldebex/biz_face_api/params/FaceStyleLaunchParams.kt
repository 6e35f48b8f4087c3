/*
 * Serializable holder for a template, three paths, sex and a launch source; getUploadPath picks
 * which of two paths goes up for a given template.
 */
package com.caldebex.biz_face_api.params

import com.caldebex.biz_face_api.entity.Template
import java.io.Serializable

data class FaceStyleLaunchParams(
    val template: Template? = null,
    val path: String? = null,
    val originPath: String? = null,
    val originThumbPath: String? = null,
    val sex: String? = null,
    val launchFrom: String = ""
): Serializable {

    fun getUploadPath(template: Template?): String? {
        // An image-to-video template takes originThumbPath; a null template or any other kind
        // takes path.
        return if (template != null && template.isImg2Video()) {
            originThumbPath
        } else {
            path
        }
    }
}
