package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Body of v1/submit/video-remover: the uploaded video, its masks (one per frame range) and, for the free
 * preview, preview = 1.
 */
data class AiVideoRemovePreviewReq(
    val taskId: String? = null,
    val videoUrl: String,
    val metadata: com.caldebex.biz_face_api.entity.VideoRemoveMetadata = com.caldebex.biz_face_api.entity.VideoRemoveMetadata(),
    val maskSections: List<MaskSection>? = null,
    val duration: Long? = null,
    val bestFrame: Int? = null,
    val preview: Int? = null,
) : INonProguard

/** The mask (uploaded image key) applied from frame [startFrame] to frame [endFrame]; 0..0 is the whole video. */
data class MaskSection(val maskUrl: String, val startFrame: Int = 0, val endFrame: Int = 0) : INonProguard
