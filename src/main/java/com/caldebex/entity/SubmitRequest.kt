package com.caldebex.entity

/**
 * One feedback form as the feedback endpoint takes it.
 */
data class SubmitRequest(
    val email: String = "",
    val feedback: String = "",
    val fileUrl: String = "",
    val internalComment: String = "",
    val metaData: String = "",
    val type: String = "",
    val platform: String = "clipfly_android",
)
