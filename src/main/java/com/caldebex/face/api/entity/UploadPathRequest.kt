package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Body of the common upload-sign call: the file to upload and its MIME type.
 */
data class UploadPathRequest(
    val fileName: String,
    val mimeType: String,
) : INonProguard
