package com.caldebex.face.api.entity

import java.io.File

/** A file to PUT to a signed upload URL in one piece (SplitUploadExecutor.uploadFile). */
class UploadVideoInfo {
    var file: File? = null
    var uploadUrl: String? = null
}
