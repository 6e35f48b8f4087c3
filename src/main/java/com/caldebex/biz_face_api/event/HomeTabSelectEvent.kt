package com.caldebex.biz_face_api.event

/**
 * Asks MainActivity to select tab [index] and, on the gallery, sub-tab [galleryTabIndex] (-1: keep).
 */
data class HomeTabSelectEvent(val index: Int, val galleryTabIndex: Int = -1)
