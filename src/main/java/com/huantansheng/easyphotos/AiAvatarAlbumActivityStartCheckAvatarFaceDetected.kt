/*
 * Forwards a photo, its original and compressed bitmaps, the detected faces and the size value
 * unchanged to the activity's processFaceResult.
 */
package com.huantansheng.easyphotos

import android.graphics.Bitmap
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.google.mlkit.vision.face.Face

private fun AiAvatarAlbumActivity.startCheckAvatarFaceDetected(
  pic: Photo,
  originBitmap: Bitmap,
  faces: List<Face>,
  bitmapSize: Double,
  compressBitmap: Bitmap,
) {
  processFaceResult(pic, originBitmap, faces, bitmapSize, compressBitmap)
}
