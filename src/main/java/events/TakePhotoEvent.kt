package events

import android.net.Uri

/** Posted when a photo was taken outside the album; the album adds the picture at [uri]. */
data class TakePhotoEvent(val uri: Uri?)
