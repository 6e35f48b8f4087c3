/*
 * Multipart answer: an upload id, one signed URL per part, and the joined file's URL.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * SplitUploadExecutor rejects the answer unless partUrls has exactly one URL per requested part.
 */
data class UploadVideoResp(
    val uploadId: String = "",
    val partUrls: List<String> = emptyList(),
    val downloadUrl: String = "",
) : INonProguard
