package com.caldebex.entity

/** A feedback message with its contact address, attachment url and device summary. */
data class SubmitRequest(
    val email: String?,
    val feedback: String?,
    val fileUrl: String = "",
    val internalComment: String = "",
    val metaData: String = "",
    val type: String = "",
    val platform: String = "clipfly_android",
)
