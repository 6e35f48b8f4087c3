package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * A generation template of a home floor, from GET template/info. Story templates also carry the
 * credits of a partial and of a full script, and whether they take the user's nickname.
 */
data class Template(
    val templateId: String = "",
    var floorId: String? = null,
    var templateTitle: String? = null,
    val coverUrl: String? = null,
    val prompt: String? = null,
    val styleId: String? = null,
    val aspectRatio: String? = null,
    val templateCredit: Int = 0,
    val type: String? = null,
    val scriptPartCredit: Int? = null,
    val scriptTotalCredit: Int? = null,
    val disableNickName: Boolean? = null,
    var loading: Boolean = false,
    val description: String? = null,
    val weight: Int = 0,
    val enablePrompt: Boolean = false,
    val enableFaceDetection: Boolean = false,
    var isNewBadge: Boolean = false,
    var favorite: Boolean = false,
) : INonProguard, Serializable {

    fun clearNewBadge() {
        isNewBadge = false
    }

    /** A text-to-video template. */
    val isText2Video: Boolean
        get() = type == "text2video"

    /** A text-to-image-to-video template. */
    val isText2Image2Video: Boolean
        get() = type == "text2image2video"

    companion object {
        /**
         * A placeholder shown while the real templates load.
         */
        fun createDefault(): Template = Template(loading = true)
    }
}
