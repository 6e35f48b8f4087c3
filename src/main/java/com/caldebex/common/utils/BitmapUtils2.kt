package com.caldebex.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * 从 Uri / 文件路径 解码图片
 */
object BitmapUtils2 {

    /**
     * Width at index 0 and height at index 1 of the image at [uri], read from its header only.
     * An unreadable image gives 0 and 0.
     */
    @JvmStatic
    fun getImageSize(context: Context, uri: Uri): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            open(context, uri).use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: IOException) {
            return intArrayOf(0, 0)
        }
        return intArrayOf(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }

    /**
     * Decodes the image at [uri]. With [reqWidth] and [reqHeight] above 0 it is sub-sampled by a
     * power of two so that it stays at least that large; otherwise it is decoded at full size.
     *
     * @throws IOException when the uri can't be opened or holds no image
     */
    @JvmStatic
    @JvmOverloads
    fun decodeBitmap(context: Context, uri: Uri, reqWidth: Int = 0, reqHeight: Int = 0): Bitmap {
        val options = BitmapFactory.Options()
        if (reqWidth > 0 && reqHeight > 0) {
            val size = getImageSize(context, uri)
            options.inSampleSize = calculateInSampleSize(size[0], size[1], reqWidth, reqHeight)
        }
        val bitmap = open(context, uri).use { BitmapFactory.decodeStream(it, null, options) }
        return bitmap ?: throw IOException("can't decode image: $uri")
    }

    /**
     * Decodes the image file at [path] at full size.
     *
     * @throws IOException when the file is missing or holds no image
     */
    @JvmStatic
    fun decodeFile(path: String?): Bitmap {
        if (path.isNullOrEmpty()) throw FileNotFoundException("empty path")
        return BitmapFactory.decodeFile(path) ?: throw IOException("can't decode image: $path")
    }

    private fun open(context: Context, uri: Uri): InputStream {
        return context.contentResolver.openInputStream(uri)
            ?: throw FileNotFoundException("can't open $uri")
    }

    private fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        if (width <= 0 || height <= 0) return inSampleSize
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2
        }
        return inSampleSize
    }
}
