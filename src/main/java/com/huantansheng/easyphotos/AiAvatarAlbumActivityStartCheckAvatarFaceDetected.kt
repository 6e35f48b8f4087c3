package com.huantansheng.easyphotos

import android.graphics.Bitmap
import com.huantansheng.easyphotos.models.album.entity.Photo
import face.Face

/**
 * Passes every argument unchanged to onFaceDetected and checks nothing itself.
 */
private fun AiAvatarAlbumActivity.startCheckAvatarFaceDetected(
  pic: Photo,
  originBitmap: Bitmap,
  faces: List<Face>,
  bitmapSize: Double,
  compressBitmap: Bitmap,
) {
  onFaceDetected(pic, originBitmap, faces, bitmapSize, compressBitmap)
}
