package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * A signed upload: PUT the file to uploadUrl, then refer to it by downloadUrl.
 */
data class UploadPathResp(
    val uploadUrl: String = "",
    val downloadUrl: String = "",
    /** The stored file's key, by which tasks name it (e.g. a video eraser mask). */
    val key: String? = null,
) : INonProguard
