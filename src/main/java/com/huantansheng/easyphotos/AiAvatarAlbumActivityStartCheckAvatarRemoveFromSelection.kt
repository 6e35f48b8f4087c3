/*
 * Private extension passing a photo unchanged to the activity's removeUnselectable.
 */
package com.huantansheng.easyphotos

import com.huantansheng.easyphotos.models.album.entity.Photo

private fun AiAvatarAlbumActivity.startCheckAvatarRemoveFromSelection(
  pic: Photo,
) {
  removeUnselectable(pic)
}
