/*
 * Holds a face check's result code, where 0 means success, plus the detected faces and saved crop
 * path.
 */
package com.caldebex.album_api

import com.google.mlkit.vision.face.Face

data class CheckFaceResultV2(
    val resultCode: Int,
    private val faces: List<Face>?,
    private val cropPath: String
) {
    companion object {
    }
    val isSuccess: Boolean get() = resultCode == 0

}
