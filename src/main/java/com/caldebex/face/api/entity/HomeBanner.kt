package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * A banner of the home tab: an image, a video or a Lottie animation, with its text and link.
 */
data class HomeBanner(
    val bannerTitle: String? = null,
    val bannerDesc: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val resourceType: String? = null,
    val link: String? = null,
    val localRes: Int = 0,
) : INonProguard {
    fun isVideoType() = resourceType == "video"

    fun isLottieType() = resourceType == "lottie"
}
