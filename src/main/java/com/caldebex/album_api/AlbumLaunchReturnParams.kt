package com.caldebex.album_api

import android.graphics.Rect
import java.io.Serializable

/** What the album hands back under "launch_data": the path to upload, the picked original and its crop. */
data class AlbumLaunchReturnParams(
    val path: String?,
    val originPath: String?,
    val cropPath: String?,
    val videoPath: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    /** The faces found in the picked photo (digital human), in its pixels; not kept when serialized. */
    @Transient val faces: List<Rect>? = null,
) : Serializable
