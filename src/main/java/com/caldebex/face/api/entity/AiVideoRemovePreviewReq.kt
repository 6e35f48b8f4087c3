package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class AiVideoRemovePreviewReq(val videoUrl: String, val maskUrl: String? = null, val metadata: com.caldebex.biz_face_api.entity.VideoRemoveMetadata = com.caldebex.biz_face_api.entity.VideoRemoveMetadata()) : INonProguard
