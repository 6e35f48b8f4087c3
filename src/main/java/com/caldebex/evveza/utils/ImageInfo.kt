/*
 * Image width, height, file size, optional MIME type and orientation (default 0).
 */
package com.caldebex.evveza.utils

 data class ImageInfo(
    val width: Int,
    val height: Int,
    val fileSize: Long,
    val mimeType: String?,
    val orientation: Int = 0
)
