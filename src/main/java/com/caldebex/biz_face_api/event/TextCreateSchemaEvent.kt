package com.caldebex.biz_face_api.event

/**
 * Posted on EventBus to re-create a text task on the create tab: the prompt, ratio ([dimension]), style,
 * floor and template it came from, [schemaType] "video" or "text", and an optional step count [num].
 */
data class TextCreateSchemaEvent(
    val prompt: String,
    val dimension: String,
    val styleId: String?,
    val floorId: String?,
    val templateId: String?,
    val schemaType: String,
    val num: Int? = null
)
