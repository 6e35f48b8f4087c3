package com.caldebex.common.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.AnyRes
import java.io.File

/**
 * 本地文件 / 资源 转换成可以加载的 Uri 或 url
 */
object ImageUrlResolver {

    /**
     * A file:// Uri of [file], readable through the app's own ContentResolver.
     */
    @JvmStatic
    fun getUri(context: Context, file: File): Uri {
        return Uri.fromFile(file.absoluteFile)
    }

    /**
     * An android.resource:// url of the app resource [resId] (drawable or raw), which Glide and
     * media players load like any other url.
     */
    @JvmStatic
    fun resolveResourceUri(context: Context, @AnyRes resId: Int): String {
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(context.packageName)
            .appendPath(resId.toString())
            .build()
            .toString()
    }
}
