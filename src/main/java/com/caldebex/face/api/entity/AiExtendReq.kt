/*
 * Request body for extending a video, with optional resolution, duration, previous task and
 * metadata.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class AiExtendReq(val videoUrl: String, val prompt: String = "", val resolution: String? = null, val duration: Int? = null, val previousTaskId: String? = null, val metadata: com.caldebex.biz_face_api.entity.VideoRemoveMetadata? = null) : INonProguard
