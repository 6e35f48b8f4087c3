package com.caldebex.evveza.utils

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Turns a picked media Uri into a readable file path: a file Uri gives its path, any other Uri is
 * copied into the app's cache.
 */
object VideoUriResolver {
    fun resolve(context: Context, uri: Uri): String {
        if (uri.scheme == "file") {
            return uri.path ?: throw IllegalArgumentException("no path in $uri")
        }
        val name = (uri.lastPathSegment ?: "media").substringAfterLast('/').replace(Regex("[^A-Za-z0-9._-]"), "_")
        val target = File(context.cacheDir, "picked_${System.currentTimeMillis()}_$name")
        val input = context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("cannot open $uri")
        input.use { i -> target.outputStream().use { o -> i.copyTo(o) } }
        return target.path
    }
}
