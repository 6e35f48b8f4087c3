package com.caldebex.face.utils

import java.io.File

/**
 * Path helpers of the result screen's upload: the name a local file is uploaded under, and
 * whether a path is a remote URL.
 */
object PromptFormatter {
    fun format(path: String): String = File(path).name

    fun isRemote(path: String): Boolean = path.startsWith("http://") || path.startsWith("https://")
}
