/*
 * Request body that completes a multipart video upload with its part ETags.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

data class CompleteVideoUploadReq(
    val uploadId: String,
    val eTags: List<String>,
) : INonProguard
