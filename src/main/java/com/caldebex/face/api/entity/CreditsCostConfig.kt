package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Credits one tool costs, from GET feature/deduct-credits. type is the task sub-channel it prices
 * (the TaskDetail channel names).
 */
data class CreditsCostConfig(
    val type: String = "",
    val resolutionList: List<CreditsCostConfig>? = null,
    var durationList: List<CreditsCostConfig>? = null,
    val credits: Int = 0,
    val showName: String? = null,
    var showTag: String? = null,
    val loading: Boolean = false,
    val combinationList: List<CreditsCostCombination>? = null,
) : INonProguard, java.io.Serializable {
    /** As a resolution entry, type is the height ("512", "720", "1080"). */
    fun is512() = type.removeSuffix("p") == "512"
    fun is720() = type.removeSuffix("p") == "720"
    fun is1080() = type.removeSuffix("p") == "1080"

    fun isText2Audio() = type == "text2audio"
    fun isDigitalHuman() = type == "digitalHuman"
    fun isGeneralImage2VideoType() = type == "generalImage2Video"
    fun isImage2VideoType() = type == "image2video"
    fun isLivePortraitType() = type == "livePortrait"
    fun isText2Image2VideoType() = type == "text2image2video"
    fun isText2VideoType() = type == "text2video"
    fun isText2ImageType() = type == "text2image"
    fun isVideo2Video() = type == "video2video"
    val isStartEnd2Video get() = type == "startEnd2video"
    fun isVideoGenerator() = type == "videoGenerator"
}

/** A resolution and duration (by their types) that may be chosen together. */
data class CreditsCostCombination(
    val resolution: String = "",
    val duration: String = "",
) : INonProguard, java.io.Serializable
