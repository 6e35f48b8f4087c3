/*
 * Start of a multipart upload: the stored name, its MIME type and the part count.
 */
package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * SplitUploadExecutor fills fileName as "dir-filename", for example "video-clip.mp4".
 */
data class UploadVideoReq(
    val fileName: String,
    val mimeType: String,
    val partCount: Int,
) : INonProguard
