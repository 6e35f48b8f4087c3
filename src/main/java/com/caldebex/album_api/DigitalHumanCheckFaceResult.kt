/*
 * Pairs a digital-human check code with the faces kept by its filter.
 */
package com.caldebex.album_api

import com.google.mlkit.vision.face.Face

data class DigitalHumanCheckFaceResult(
    val resultCode: Int,
    val faces: List<Face>
) {
    companion object {
    }
}
