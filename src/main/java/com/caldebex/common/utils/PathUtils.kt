package com.caldebex.common.utils

import com.blankj.utilcode.util.Utils
import java.io.File

object PathUtils {
    /** A new, not yet existing file path in the app's cache. */
    fun createTempPath(): String {
        val dir = File(Utils.getApp().cacheDir, "temp").apply { mkdirs() }
        return File(dir, "${System.currentTimeMillis()}.mp4").absolutePath
    }
}
