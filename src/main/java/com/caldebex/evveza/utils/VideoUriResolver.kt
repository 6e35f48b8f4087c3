package com.caldebex.evveza.utils

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * A picked media Uri as a local file: file Uris are used as they are, content Uris are copied into the cache
 * directory under the name of their last path segment.
 */
object VideoUriResolver {
    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme == null || uri.scheme == "file") return uri.path ?: ""
        val target = File(context.cacheDir, "picked_" + System.nanoTime() + "_" + (uri.lastPathSegment ?: "media").substringAfterLast('/'))
        context.contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
        return target.absolutePath
    }

    fun resolve(context: Context, uri: Uri): Uri = Uri.fromFile(File(getPath(context, uri)))
}
