package com.caldebex.biz_face_api

import android.app.Application

/** The AI story ("film") tab of the gallery. */
class FilmGalleryViewModel(application: Application) : GalleryViewModel(application) {
    override var mediaType: String = "film"
}
