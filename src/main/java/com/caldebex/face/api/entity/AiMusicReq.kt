/*
 * Request body for music generation: a prompt with optional lyrics, style, template prompt,
 * metadata and duration; num defaults to one.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class AiMusicReq(val prompt: String, val lyrics: String? = null, val style: String? = null, val content: String? = null, val templatePrompt: String? = null, val num: Int = 1, val metadata: com.caldebex.biz_face_api.entity.VideoRemoveMetadata? = null, val duration: Int? = null) : INonProguard
