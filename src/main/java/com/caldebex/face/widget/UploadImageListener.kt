package com.caldebex.face.widget

/** What an [UploadImageLayout] asks of its host. */
interface UploadImageListener {
    /** The user wants to add an image; [currentUrls] are the images already set. */
    fun onUploadRequested(currentUrls: List<String>)

    /** The delete mark of the image at [index] ([url]) was tapped. */
    fun onImageDeleted(index: Int, url: String)
}
