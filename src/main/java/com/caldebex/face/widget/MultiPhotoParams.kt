package com.caldebex.face.widget

/**
 * How many photos a [MultiPhotoUploadView] takes (at least [minCount], at most [maxCount], up to
 * three) and the label each empty slot shows; a null or empty name falls back to the generic
 * upload label.
 */
data class MultiPhotoParams(
    val minCount: Int,
    val maxCount: Int,
    val firstImageName: String? = null,
    val secondImageName: String? = null,
    val thirdImageName: String? = null,
)

/** One photo shown in a [MultiPhotoUploadView] slot, and whether the user may delete it. */
data class PhotoItemParams(
    val path: String,
    val enableDeleted: Boolean = true,
)
