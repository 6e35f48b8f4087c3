package com.caldebex.evveza.utils

import com.blankj.utilcode.util.Utils
import java.io.File

/** Working folders of the app's own files. */
object StoragePaths {
    /** Where face checks keep their scratch files (emptied before each check). */
    fun getFaceCheckFilePath(): String = Utils.getApp().cacheDir.absolutePath + File.separator + "face_check"
}
