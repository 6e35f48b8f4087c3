package com.caldebex.biz_face_api.event

/**
 * Asks the home page to show what the deep link [schema] names (the discover floor).
 */
data class HomePageSchemaEvent(val schema: String)
