package com.caldebex.face.api.entity

import com.caldebex.common.utils.INonProguard

/**
 * Credits one tool costs, from GET feature/deduct-credits. type is the task sub-channel it prices
 * (the TaskDetail channel names).
 */
data class CreditsCostConfig(
    val type: String = "",
    val credits: Int = 0,
    val resolutionList: List<String>? = null,
    val durationList: List<Int>? = null,
    val showName: String? = null,
    val showTag: String? = null,
) : INonProguard {
    fun isText2Audio() = type == "text2audio"
    fun isDigitalHuman() = type == "digitalHuman"
    fun isGeneralImage2VideoType() = type == "generalImage2Video"
    fun isImage2VideoType() = type == "image2video"
    fun isLivePortraitType() = type == "livePortrait"
    fun isText2Image2VideoType() = type == "text2image2video"
    fun isText2VideoType() = type == "text2video"
    fun isText2ImageType() = type == "text2image"
    fun isVideo2Video() = type == "video2video"
    fun isVideoGenerator() = type == "videoGenerator"
}
