package com.caldebex.face.view.gallery

import com.caldebex.biz_face_api.entity.SubmitParams

/** A digital-human task's params, ready to reopen the digital-human tool (fromMore: from the "more" menu). */
data class DigitalHumanRemix(
    val taskParams: SubmitParams,
    val imageUrl: String?,
    val resolution: String?,
    val duration: String?,
    val fromMore: Boolean,
)
