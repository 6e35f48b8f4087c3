package com.caldebex.common.utils

import com.blankj.utilcode.util.Utils

/** Paths for files handed to other apps through the FileProvider. */
object ShareFileUtils {
    /** A new path for a video to share, in the app's temp cache. */
    fun newShareVideoPath(): String = FileUtils.createTempFilePath(Utils.getApp(), "share_${System.currentTimeMillis()}.mp4")
}
