package com.caldebex.album_api

import java.io.Serializable

/** What the album (/album/aiAlbum) is opened with: the picked path to show, whether picks need a face, where from. */
data class AlbumLaunchParams(
    val selectedPath: String? = null,
    val faceCheck: Boolean = false,
    val source: String = "",
    val clearFaceCheckCache: Boolean = false,
) : Serializable
