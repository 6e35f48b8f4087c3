package com.caldebex.common.utils

import android.content.Context
import android.os.Environment
import java.io.File

object StorageUtils {
    /** Where a saved video goes: a new .mp4 under the app's movies folder. */
    fun getVideoSavePath(context: Context): String? {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: File(context.filesDir, "movies")
        dir.mkdirs()
        return File(dir, "video_${System.currentTimeMillis()}.mp4").absolutePath
    }
}
