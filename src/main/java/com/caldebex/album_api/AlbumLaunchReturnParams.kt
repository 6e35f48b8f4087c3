package com.caldebex.album_api

import java.io.Serializable

/**
 * What the album hands back for one picked photo (extra "launch_data", or the list "album_return_list"):
 * the original file, the path to use and the cropped copy.
 */
data class AlbumLaunchReturnParams(
    val originPath: String?,
    val path: String?,
    val cropPath: String?
) : Serializable
