package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * A banner of the home tab: an image, a video or a Lottie animation, with its text, the time it
 * stays on screen and its link.
 */
data class HomeBanner(
    val bannerTitle: String = "",
    val bannerDesc: String = "",
    val bannerDuration: Long = 0L,
    val resourceType: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val scheme: String? = null,
    val localRes: Int = 0,
    val bannerId: String = "",
) : INonProguard {
    fun isVideoType() = resourceType == "video"

    fun isLottieType() = resourceType == "lottie"
}
