/*
 * Builds URIs for app content: a raw resource id becomes an android.resource string under the
 * package name, and a File becomes a FileProvider content URI on Android N and later or a plain
 * file URI before that.
 */
package com.caldebex.common.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object FileUriHelper {

    /** The android.resource URI of a raw resource, e.g. android.resource://pkg/2131755008. */
    fun getRawResUri(context: Context, resId: Int): String {
        return "android.resource://" + context.packageName + "/" + resId
    }

    fun getFileUri(context: Context, file: File): Uri {
        val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider", file)
            uri
        } else {
            Uri.fromFile(file)
        }
        return fileUri
    }
}
