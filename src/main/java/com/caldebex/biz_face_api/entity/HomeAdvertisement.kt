package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard

/**
 * An in-app advertisement of the home tab (image, video or Lottie) with its text and link.
 */
data class HomeAdvertisement(
    val advertisingId: String = "",
    val advertisingTitle: String? = null,
    val advertisingDesc: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val resourceType: String? = null,
    val link: String? = null,
) : INonProguard {
    fun isVideoType() = resourceType == "video"

    fun isLottieType() = resourceType == "lottie"
}
