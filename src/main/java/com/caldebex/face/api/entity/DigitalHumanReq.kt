/*
 * Request body for a digital-human video: an image plus optional audio, text, voice id, user
 * params and metadata.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class DigitalHumanReq(val imageUrl: String, val audioUrl: String? = null, val text: String? = null, val voiceId: String? = null, val userParams: List<com.caldebex.biz_face_api.entity.UserParams>? = null, val metadata: com.caldebex.biz_face_api.entity.VideoRemoveMetadata? = null) : INonProguard
