/*
 * Request data with required first and last image URLs and an empty prompt by default.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * duration, resolution, the extra imageUrls and metadata are all optional and null by default.
 */
data class StartEnd2VideoGeneratorRequest(val firstImage: String, val lastImage: String, val prompt: String = "", val duration: Int? = null, val resolution: String? = null, val imageUrls: List<String>? = null, val metadata: com.caldebex.biz_face_api.entity.VideoRemoveMetadata? = null) : INonProguard
