package com.caldebex.common.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 应用私有目录下的文件路径、创建、删除与图片保存
 */
object FileUtils {

    private const val TEMP_DIR = "temp"

    /**
     * Path of a file named [name] in the app's temp folder (cache/temp, or the external cache
     * when [external] is true and mounted). The folder is made; the file is not.
     */
    @JvmStatic
    @JvmOverloads
    fun createTempFilePath(context: Context, name: String, external: Boolean = false): String {
        val root = if (external) context.externalCacheDir ?: context.cacheDir else context.cacheDir
        val dir = File(root, TEMP_DIR)
        dir.mkdirs()
        return File(dir, name).absolutePath
    }

    /**
     * Path of a file named [name] directly in the app's cache folder. The file is not made.
     */
    @JvmStatic
    fun getCacheFilePath(context: Context, name: String): String {
        val dir = context.cacheDir
        dir.mkdirs()
        return File(dir, name).absolutePath
    }

    /**
     * The folder [name] under the app's files folder, made when missing.
     */
    @JvmStatic
    fun getDirectory(context: Context, name: String): File {
        val dir = File(context.filesDir, name)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * Makes [file] (and its parent folders) when missing. True when the file exists afterwards.
     */
    @JvmStatic
    fun createFile(file: File): Boolean {
        if (file.exists()) return file.isFile
        file.parentFile?.mkdirs()
        return try {
            file.createNewFile()
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Deletes [file]; a folder is deleted with everything in it. True when nothing is left.
     */
    @JvmStatic
    fun deleteFile(file: File?): Boolean {
        if (file == null || !file.exists()) return true
        return file.deleteRecursively()
    }

    /**
     * Writes [bitmap] to [path] as JPEG of [quality] (PNG when the path ends in .png). With
     * [recycle] the bitmap is recycled afterwards. False when there is no bitmap or writing fails.
     */
    @JvmStatic
    @JvmOverloads
    fun saveBitmap(path: String, bitmap: Bitmap?, quality: Int = 100, recycle: Boolean = false): Boolean {
        if (bitmap == null || bitmap.isRecycled) return false
        val file = File(path)
        file.parentFile?.mkdirs()
        val format = if (path.endsWith(".png", ignoreCase = true)) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        return try {
            FileOutputStream(file).use { out ->
                val ok = bitmap.compress(format, quality.coerceIn(0, 100), out)
                out.flush()
                ok
            }
        } catch (e: IOException) {
            false
        } finally {
            if (recycle) bitmap.recycle()
        }
    }
}
