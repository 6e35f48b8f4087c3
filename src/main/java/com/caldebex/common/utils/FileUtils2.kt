/*
 * Copies files, names downloaded media by their leading bytes, works out MIME types, and puts
 * images and videos into the shared gallery. Every gallery save ends in insertMedia: on Android
 * 10+ it goes through MediaStore, otherwise, or when MediaStore gives no row, the file is copied
 * into a public folder and scanned. mimeOf backs both the video checks and the MIME type stored
 * with each entry. saveBitmapToGallery writes a temporary JPEG through FileUtils first and deletes
 * it once insertMedia returns or throws.
 */
package com.caldebex.common.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * 文件复制、媒体类型识别与保存到系统相册
 */
object FileUtils2 {

    /**
     * Album subfolder under Pictures/ or Movies/ for every gallery save.
     */
    private const val ALBUM_DIR = "Clipfly"

    /**
     * Copies [source] over [target], making the target's folders. False when the source is
     * missing or the copy fails.
     */
    @JvmStatic
    fun copyFile(source: File, target: File): Boolean {
        // Only a regular file is copied; a missing path or a folder gives false.
        if (!source.isFile) return false
        return try {
            target.parentFile?.mkdirs()
            // An existing target is overwritten, and use closes both streams even when copyTo
            // throws.
            FileInputStream(source).use { input -> FileOutputStream(target).use { input.copyTo(it) } }
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Gives a downloaded media file the extension its content shows (mp3, m4a/mp4, wav, ogg,
     * jpg, png), renaming it when it has none, and returns its path.
     */
    @JvmStatic
    fun getMediaPath(context: Context, file: File): String {
        // Files that already have an extension, and anything that is not a regular file, keep
        // their path untouched.
        if (file.extension.isNotEmpty() || !file.isFile) return file.absolutePath
        val ext = sniffExtension(file) ?: return file.absolutePath
        val renamed = File(file.parentFile, "${file.name}.$ext")
        // When the rename fails, the old path is returned, so callers always get a path that
        // exists.
        return if (file.renameTo(renamed)) renamed.absolutePath else file.absolutePath
    }

    /**
     * True when [uri] holds a video, by its ContentResolver type or else by its extension.
     */
    @JvmStatic
    fun isVideoUri(context: Context, uri: Uri): Boolean {
        val type = context.contentResolver.getType(uri) ?: mimeOf(uri.lastPathSegment ?: uri.toString())
        return type?.startsWith("video/") == true
    }

    @JvmStatic
    fun saveImageToGallery(context: Context, path: String): Uri? {
        return insertMedia(context, File(path), false)
    }

    @JvmStatic
    fun saveVideoToGallery(context: Context, path: String): Uri? {
        return insertMedia(context, File(path), true)
    }

    /**
     * Saves [file] as a video when its extension says video, otherwise as an image.
     */
    @JvmStatic
    fun saveFileToGallery(context: Context, file: File): Uri? {
        val isVideo = mimeOf(file.name)?.startsWith("video/") == true
        return insertMedia(context, file, isVideo)
    }

    /**
     * Writes [bitmap] to a JPEG and saves that to the gallery. Null when there is no bitmap.
     */
    @JvmStatic
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap?): Uri? {
        if (bitmap == null) return null
        val temp = File(FileUtils.createTempFilePath(context, "gallery_${System.currentTimeMillis()}.jpg"))
        // The .jpg suffix makes FileUtils.saveBitmap write JPEG, here at quality 95.
        if (!FileUtils.saveBitmap(temp.absolutePath, bitmap, 95)) return null
        return try {
            insertMedia(context, temp, false)
        } finally {
            // The temp file is deleted whether insertMedia returns or throws; by then its bytes
            // have been copied.
            temp.delete()
        }
    }

    /**
     * Copies [file] into the shared Pictures/ or Movies/ album: through MediaStore on Android 10+,
     * else into the public folder followed by a media scan.
     */
    private fun insertMedia(context: Context, file: File, isVideo: Boolean): Uri? {
        // IOException here passes straight through every public save method.
        if (!file.isFile) throw IOException("no such file: $file")
        val mime = mimeOf(file.name) ?: if (isVideo) "video/mp4" else "image/jpeg"
        val displayName = file.name
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val collection = if (isVideo) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            }
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    (if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES) + "/" + ALBUM_DIR
                )
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(collection, values)
            // A null row from insert falls through to the public-folder copy below, even on
            // Android 10+.
            if (uri != null) {
                resolver.openOutputStream(uri)?.use { out -> FileInputStream(file).use { it.copyTo(out) } }
                    ?: throw IOException("can't write $uri")
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
                return uri
            }
        }
        @Suppress("DEPRECATION")
        val dir = File(
            Environment.getExternalStoragePublicDirectory(
                if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
            ), ALBUM_DIR
        )
        // A file of the same name already in the album is overwritten by copyFile.
        val target = File(dir, displayName)
        if (!copyFile(file, target)) throw IOException("can't copy $file to $target")
        MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), arrayOf(mime), null)
        return Uri.fromFile(target)
    }

    private fun mimeOf(name: String): String? {
        // With no dot the default "" gives null. Example: "clip.MP4" becomes "mp4", and the table
        // below answers when MimeTypeMap has no entry.
        val ext = name.substringAfterLast('.', "").lowercase()
        if (ext.isEmpty()) return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: when (ext) {
            "mp4", "mov", "m4v", "3gp", "webm", "mkv" -> "video/$ext"
            "jpg", "jpeg" -> "image/jpeg"
            "png", "webp", "gif" -> "image/$ext"
            else -> null
        }
    }

    private fun sniffExtension(file: File): String? {
        val head = ByteArray(12)
        val read = FileInputStream(file).use { readFully(it, head) }
        // Fewer than 4 bytes are never recognised.
        if (read < 4) return null
        // ISO-8859-1 maps each byte to one char, and the length check needs enough bytes read, so
        // at(8, "WAVE") needs all 12.
        fun at(i: Int, s: String) = read >= i + s.length && String(head, i, s.length, Charsets.ISO_8859_1) == s
        return when {
            // The first match wins, so "ftypM4A" is tested before plain "ftyp" and m4a is not
            // named mp4.
            at(0, "ID3") || (head[0] == 0xFF.toByte() && (head[1].toInt() and 0xE0) == 0xE0) -> "mp3"
            at(4, "ftypM4A") -> "m4a"
            at(4, "ftyp") -> "mp4"
            at(0, "RIFF") && at(8, "WAVE") -> "wav"
            at(0, "OggS") -> "ogg"
            at(0, "fLaC") -> "flac"
            head[0] == 0xFF.toByte() && head[1] == 0xD8.toByte() -> "jpg"
            at(1, "PNG") -> "png"
            else -> null
        }
    }

    private fun readFully(input: InputStream, buffer: ByteArray): Int {
        var total = 0
        while (total < buffer.size) {
            // read may return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or the stream ends; short files return a count below 12.
            val n = input.read(buffer, total, buffer.size - total)
            if (n < 0) break
            total += n
        }
        return total
    }
}
