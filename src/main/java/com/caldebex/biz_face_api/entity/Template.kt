package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A generation template of a home floor, from GET template/info. Story templates also carry the
 * credits of a partial and of a full script, and whether they take the user's nickname.
 */
data class Template(
    val templateId: String = "",
    var floorId: String? = null,
    var templateTitle: String? = null,
    val coverUrl: String? = null,
    val prompt: String? = null,
    val styleId: String? = null,
    val aspectRatio: String? = null,
    val templateCredit: Int = 0,
    val type: String? = null,
    val scriptPartCredit: Int? = null,
    val scriptTotalCredit: Int? = null,
    val disableNickName: Boolean? = null,
    var loading: Boolean = false,
    val description: String? = null,
    val weight: Int = 0,
    val enablePrompt: Boolean = false,
    val enableFaceDetection: Boolean = false,
    val previewVideoUrl: String? = null,
    val previewType: String? = null,
    val itemType: String? = null,
    val directLink: String? = null,
    @SerializedName("badge") val badgeText: String? = null,
    @SerializedName("newBadge") var isNewBadge: Boolean = false,
    var favorite: Boolean = false,
    val allStyleCoverUrl: String? = null,
    val vip: Boolean = false,
) : INonProguard, Serializable {

    /** A members-only template shows a lock. */
    fun showLocked() = vip


    /** A home card made from a floor resource: its image, video or Lottie preview and its link. */
    constructor(
        floorId: String?, id: String, creditsCost: Int, title: String? = null, previewImgUrl: String? = null,
        previewVideoUrl: String? = null, previewType: String? = null, itemType: String? = null, directLink: String? = null,
    ) : this(
        templateId = id, floorId = floorId, templateTitle = title, coverUrl = previewImgUrl, templateCredit = creditsCost,
        previewVideoUrl = previewVideoUrl, previewType = previewType, itemType = itemType, directLink = directLink,
    )

    val isResourceFloor: Boolean
        get() = itemType == "resource"

    val resourceSchema: String?
        get() = directLink

    fun isVideoType() = previewType == "video"

    fun isLottieType() = previewType == "lottie"

    fun getResourceUrl(): String = coverUrl ?: ""

    fun getVideo(): String? = previewVideoUrl

    fun isAiStory() = type == "aiStory"

    fun getDeductCredits(): Int = templateCredit

    fun getBadge(): String? = badgeText

    fun clearNewBadge() {
        isNewBadge = false
    }

    /** An image-to-video template. */
    fun isImg2Video(): Boolean = type == "image2video"

    /** A text-to-video template. */
    val isText2Video: Boolean
        get() = type == "text2video"

    /** A text-to-image-to-video template. */
    val isText2Image2Video: Boolean
        get() = type == "text2image2video"

    /** Character images of a digital-human template (downloaded before the tool opens). */
    val characterImageUrlList: List<String>? = null

    /** The start and end frame photos of a first/last-frame template. */
    val startEnd2videoMaterialPhotos: List<String>? = null

    /** The two speakers' lines of a digital-human template. */
    val syncPrompts: List<String>? = null

    /** Whether the template's reference image is uploaded with the photo (its video is then 1:1). */
    val isReferenceImageUploaded: Boolean = false

    /** Whether the preview video's own sound may be played. */
    val whetherBgmCanBePlayed: Boolean = false

    val isDigitalHuman: Boolean
        get() = type == TaskDetail.DIGITAL_HUMAN

    val isVideo2Video: Boolean
        get() = type == TaskDetail.VIDEO2VIDEO

    val isFirstLastFrame: Boolean
        get() = type == TaskDetail.START_END_VIDEO

    val isVideoRemover: Boolean
        get() = type == TaskDetail.VIDEO_REMOVER

    val isLivePortrait: Boolean
        get() = type == TaskDetail.LIVE_PORTRAIT

    /** The detail page's preview picture and video. */
    val showVerticalResourceUrl: String
        get() = getResourceUrl()

    val showVerticalVideoUrl: String?
        get() = previewVideoUrl

    companion object {
        /**
         * A placeholder shown while the real templates load.
         */
        fun createDefault(): Template = Template(loading = true)
    }
}
