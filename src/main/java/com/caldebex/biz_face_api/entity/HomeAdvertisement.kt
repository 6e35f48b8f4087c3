package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

/**
 * An in-app advertisement of the home tab (image, video or Lottie) with its text, link and schedule.
 */
data class HomeAdvertisement(
    val advertisingId: String = "",
    val advertisingTitle: String? = null,
    val advertisingDesc: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val resourceType: String? = null,
    val link: String? = null,
    /** The window in which the ad shows (ms); a null bound leaves that side open. */
    val start: Long? = null,
    val end: Long? = null,
    /** "repeat" shows the ad again after displayInterval minutes; otherwise it shows once. */
    val displayType: String? = null,
    val displayInterval: Long? = null,
    val scheme: String? = null,
) : INonProguard, Serializable {
    fun isImageType() = !isVideoType() && !isLottieType()

    fun isVideoType() = resourceType == "video"

    fun isLottieType() = resourceType == "lottie"
}
