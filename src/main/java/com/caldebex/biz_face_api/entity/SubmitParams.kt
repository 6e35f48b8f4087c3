/*
 * Holds the inputs for one submission. craftImageWidth and craftImageHeight must always be
 * supplied; every other field has a default, mostly null. Because it is Serializable, nested
 * Preset, VideoRemoveMetadata and UserParams values must also be serializable when set. Its two
 * methods work out the credit cost from generatorType and preset.
 */
package com.caldebex.biz_face_api.entity

import com.caldebex.common.utils.INonProguard
import java.io.Serializable

data class SubmitParams(
    val craftImageWidth: Int,
    val craftImageHeight: Int,
    val prompt: String? = null,
    // 模板id
    val templateId: String? = null,
    // 模板类型
    val featureType: String? = null,
    // 头像1
    val firstImage: String? = null,
    // 头像2
    val secondImage: String? = null,
    // 工艺图
    val craftImage: String? = null,
    // 上传图片
    val imageUrl: String? = null,
    // 生成个数
    val num: Int = 1,
    // 当前选择的时长
    val duration: String? = null,
    // 分辨率
    val resolution: String? = null,
    // 图片的宽高比
    val dimension: String? = null,
    // 头像id
    val portraitsId: String? = null,
    // 风格id
    val styleId: String? = null,
    // 显示渠道
    val displayChannel: String? = null,
    // 图片列表
    val imageUrls: List<String>? = null,
    // 原图列表
    val originalImageUrls: List<String>? = null,
    // 是否添加bgm
    val isAddBgm: Boolean = false,
    val preset: Preset? = null,
    val generatorType: String? = null,

    val nickname: String? = null,

    val videoUrl: String? = null,   // 使用的视频url
    val content: String? = null, // 用户描述内容
    val templatePrompt: String? = null,
    val previousTaskId: String? = null,
    var originalVideoHasAudio: Boolean? = false,
    val aspectRatio: String? = null,
    val metadata: VideoRemoveMetadata? = null,
    val userParams: List<UserParams>? = null,

    val modelId: String? = null, // 模型id
    val modelTitle: String? = null, // 模型title
) :
    INonProguard, Serializable {
    /**
     * Case-sensitive exact match, so a null or any other generatorType counts as not part.
     */
    fun isPartVideo(): Boolean {
        return generatorType == "part"
    }

    fun getAiStoryReCreateCredits(): Int {
        // Uses partCredit for part videos and totalCredit otherwise, falling back to 0 when no
        // value is found; for example, a preset with partCredit 3 and generatorType "part" gives
        // 3.
        return if (isPartVideo()) preset?.partCredit ?: 0 else preset?.totalCredit ?: 0
    }
}
