/*
 * Holds one generation task as the server reports it, plus local preview state, and derives
 * display values from its subChannel and aigcChannel strings and its status code. The is... checks
 * compare those strings against the companion constants. The derived getters branch on those
 * checks to decide which part of submitParams to read: the height:width ratio, prompt text,
 * origin, preview and GIF URLs. The companion factories build placeholder tasks: a finished task
 * carrying a prompt, or a queued task whose remaining wait is counted from the moment it is
 * created.
 */
package com.caldebex.biz_face_api.entity

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.caldebex.common.utils.INonProguard
import java.io.Serializable

data class TaskDetail(
    val taskId: String,
    var status: Int, // 1 ==> success, 0 ==> queued, 2 ==> failure, 3 ==> timed out, 4 ==> waiting
    val uid: String,
    var subChannel: String, //text2image、image2video、video2video、memeimage2video
    var aigcChannel: String? = null, // livePortrait

    var coverPath: String? = null,
    var videoPath: String? = null,
    var videoGifUrl: String? = null,
    var aspectRatio: String? = null,
    var character2VideoAspectRatio: String? = null,
    var failReason: String? = null,
    val reGenerateDeductCredits: Int = 0,
    var submitParams: SubmitParams? = null,
    var templateTitle: String? = null,
    val templateDesc: String? = null,
    val floorId: String? = null,
    var like: Int = 0,//点赞 0：未点赞  1: 点赞了
    var disLike: Int = 0,//点踩 0：未点踩  1: 点踩了
    var userUploadNumber: Int = 0, // 服务器给出上传数量
    val submitTime: Long = 0L,  // 当前提交的时间
    val estimatedWaitingTime: Long = 0L,  // 要排队的时间
    var serverTime: Long = 0,  // 当前服务器时间
    var localUpdateTime: Long = 0L, // 刷新后的时间
    val whetherViolations: Boolean = false, // 是否违规
    val openPrompt: Boolean = false,//是否添加了提示词，false:未添加提示词 true:添加提示词
    val faceDetection: Boolean = false, //是否检测到人脸， false 未检测到人脸，true 检测到人脸
    private val isReferenceImageUploaded: Boolean = false,
    var publicFlag: Boolean = false,//是否公开，false: 不展示作品 true:展示作品
    val newGuideImage: Int = 0,
    val newGuideVideo: String? = null,//新手引导图片作品的视频
    val styleId: String? = null,
    var styleTitle: String? = null,

    val actors: List<Actor>? = null,
    val posters: List<Poster>? = null,
    val stages: List<Stage>? = null,
    var generateChain: List<GenerateChain>? = null,

    var maskUrl: String? = null,
    var localOriginVideo: String? = null,
    var localCutVideo: String? = null,
    var localPreviewVideo: String? = null,
    @Transient
    var thumbnail: Bitmap? = null, //视频帧
    var startTimestampUs: Long? = null,
    var mp3Downloaded: Boolean? = false,
    @Transient
    var effectBitmap: Bitmap? = null, // 效果预览
    @Transient
    var beautyBitmap: Bitmap? = null,
    val serialVersionUID: Long = 1L,
    var report: Int = 0,//在应用内是否点了举报，0:未举报
) : INonProguard, Serializable, AiVideoDetailThumb {

    // Most type checks compare subChannel with these constants. CHARACTER2VIDEO is matched only
    // against aigcChannel, and LIVE_PORTRAIT is matched against either field.
    companion object {
        const val TEXT2IMAGE = "text2image" // AI 图片
        const val TEXT2IMAGE2VIDEO = "text2image2video" // AI 视频 文生图生视频
        const val GENERAL_IMAGE_2_VIDEO = "generalImage2Video"
        const val IMAGE2VIDEO = "image2video" // AI 视频 图片转视频
        const val TEXT2VIDEO = "text2video" // AI 视频 文生视频
        const val REFERENCE2VIDEO = "reference2video" // AI 视频 参考图生视频
        const val CHARACTER2VIDEO = "character2video"
        const val VIDEO2VIDEO = "video2video" // AI 视频 视频转视频
        const val DIGITAL_HUMAN = "digitalhuman-lipsync" // AI 视频 数字人
        const val VIDEO_REMOVER = "videoRemover" // AI 视频擦除
        const val VIDEO_EXTEND = "videoExtend" // AI 视频扩展
        const val START_END_VIDEO = "startEnd2video" // AI 首尾帧生视频
        const val LIVE_PORTRAIT = "livePortrait" // AI 动一动
        const val TEXT2AUDIO = "text2audio" // AI 音乐
        const val AI_STORY = "aiStory" // AI 视频 AI有戏
        const val TEMPLATE_IMAGE_2_VIDEO = "templateImage2Video" // 模板视频

        /**
         * Used as a sentinel taskId; isOriginVideo compares against it.
         */
        const val ORIGIN_TASK_ID = "original"

        /**
         * Builds an already successful task (status 1, so isSuccess is true) with an empty uid.
         * prompt and craftImage are passed to SubmitParams by position, so that order must match
         * its constructor; showPrompt and originUrl later read them back from submitParams.
         */
        fun createWithPrompt(taskId: String, subChannel: String, newGuideImage: Int, craftImage: String?, newGuideVideo: String?, prompt: String = ""): TaskDetail {
            return TaskDetail(
                taskId = taskId,
                status = 1,
                uid = "",
                subChannel = subChannel,
                estimatedWaitingTime = 1,
                newGuideImage = newGuideImage,
                newGuideVideo = newGuideVideo,
            ).apply {
                submitParams = SubmitParams(
                    3,
                    4,
                    prompt,
                    null,
                    null,
                    null,
                    null,
                    craftImage,
                )
            }
        }

        // 创建排队中的任务
        fun createLoading(taskId: String, subChannel: String, submitTime: Long, estimatedWaitingTime: Long): TaskDetail {
            // Setting serverTime equal to submitTime makes the already-queued part of getWaitTime
            // zero. For example, with estimatedWaitingTime 60000 and 10000 ms passed since
            // creation, 50000 remains.
            return TaskDetail(taskId, 0, "", subChannel, submitTime = submitTime, estimatedWaitingTime = estimatedWaitingTime, serverTime = submitTime, localUpdateTime = System.currentTimeMillis())
        }
    }

    // For video extend, joins every non-empty prompt of the generate chain, one per line; for all
    // other types, the single showPrompt.
    val copyPrompt: String?
        get() = if (isVideoExtend()) {
            promptChains.filter { !it.isNullOrEmpty() }.joinToString("\n") { it.toString() }
        } else {
            showPrompt
        }


    // Prefers the server's GIF URL. Otherwise it appends "@fps_24.gif" to videoPath. It is null
    // when both are null or empty.
    val gifDownloadUrl: String?
        get() {
            if (!videoGifUrl.isNullOrEmpty()) return videoGifUrl
            if (!videoPath.isNullOrEmpty()) return "$videoPath@fps_24.gif"
            return null
        }

    // 返回 "高:宽"，宽高比超出 9:16 到 16:9 时按高调整宽
    val hWDimensionRatio: String
        get() {
            // Music tasks are shown square and skip all parsing below.
            if (isAiMusic()) {
                //AI 音乐
                return "1:1"
            }
            // These 16 wide by 9 high defaults survive whenever no source below parses.
            var defualtWidth = 16
            var defualtHeight = 9
            // Each branch reads the "w:h" string from a different field of submitParams. The !!
            // turns a missing value into a NullPointerException, and a value without ':' causes an
            // index error; both are caught and logged, keeping the earlier numbers.
            if (isText2Image() || isText2video() || isMemeText2video() || isReference2video() || isCharacter2video()) {
                //AI 图片  AI视频
                try {
                    val ratio = submitParams?.dimension?.split(":")!!
                    defualtWidth = ratio[0].toInt()
                    defualtHeight = ratio[1].toInt()
                } catch (ex: Exception) {
                    LogUtils.d(ex)
                }
            } else if (isVideo2video()) {
                //视频转视频
                try {
                    val ratio = submitParams?.aspectRatio?.split(":")!!
                    defualtWidth = ratio[0].toInt()
                    defualtHeight = ratio[1].toInt()
                } catch (ex: Exception) {
                    LogUtils.d(ex)
                }
            } else if (isVideoRemover() || isFirstLastFrame() || isVideoExtend() || isDigitalHuman()
            ) {
                try {
                    val ratio = submitParams?.metadata?.aspectRatio?.split(":")!!
                    defualtWidth = ratio[0].toInt()
                    defualtHeight = ratio[1].toInt()
                } catch (ex: Exception) {
                    LogUtils.d(ex)
                }
            } else if (isAiStory()) {
                try {
                    val ratio = submitParams?.preset?.dimension?.split(":")!!
                    defualtWidth = ratio[0].toInt()
                    defualtHeight = ratio[1].toInt()
                } catch (ex: Exception) {
                    LogUtils.d(ex)
                }
            } else {
                //其他类型使用上传图片的宽高
                val crafts = submitParams
                // Other types fall back to the uploaded image's pixel size, but only when both
                // sides are positive.
                if (crafts != null && crafts.craftImageWidth > 0 && crafts.craftImageHeight > 0) {
                    defualtWidth = crafts.craftImageWidth
                    defualtHeight = crafts.craftImageHeight
                }
            }
            // A task-level aspectRatio overrides whatever the type branches chose, and
            // character2VideoAspectRatio, applied next, overrides both.
            if (aspectRatio.isNullOrEmpty().not()) {
                try {
                    aspectRatio!!.split(":").let {
                        defualtWidth = it[0].toInt()
                        defualtHeight = it[1].toInt()
                        var ratio = defualtWidth / defualtHeight.toFloat()
                        ratio = ratio.coerceAtMost(4 / 3f)
                    }
                } catch (ex: Exception) {
                    LogUtils.d(ex)
                }
            }
            if (character2VideoAspectRatio.isNullOrEmpty().not()) {
                try {
                    character2VideoAspectRatio!!.split(":").let {
                        defualtWidth = it[0].toInt()
                        defualtHeight = it[1].toInt()
                        var ratio = defualtWidth / defualtHeight.toFloat()
                        ratio = ratio.coerceAtMost(4 / 3f)
                    }
                } catch (ex: Exception) {
                    LogUtils.d(ex)
                }
            }

            // Clamps to the 9:16 to 16:9 range by changing only the width. 21:9 gives 2.33 > 1.78,
            // so width = 9*16/9 = 16 and the result is "9:16". 9:21 gives 0.43 < 0.56, so width =
            // 21*9/16 = 11 (integer division) and the result is "21:11".
            val ratio = defualtWidth * 1.0f / defualtHeight
            if (ratio > 16 / 9f) { //ratio过大，需要转换
                defualtWidth = defualtHeight * 16 / 9 //以defualtHeight为准
            } else if (ratio < 9 / 16f) {
                defualtWidth = defualtHeight * 9 / 16 //以defualtHeight为准
            }
            // Height comes first, unlike the width:height inputs.
            return "$defualtHeight:$defualtWidth"
        }

    // Image-to-video falls back from craftImage to firstImage. Text-to-image-to-video, meme
    // image-to-video and live portrait use only craftImage. Every other type yields "".
    val originUrl: String
        get() {
            if (isImage2video()) {
                return submitParams?.craftImage ?: submitParams?.firstImage ?: ""
            } else if (isText2Image2video() || isMemeImage2video() || isLivePortrait()) {
                return submitParams?.craftImage ?: ""
            }
            return ""
        }

    // Digital human tasks show submitParams.imageUrl instead of the cover; getShowCover returns
    // this value.
    val preViewUrl: String?
        get() = if (isDigitalHuman()) submitParams?.imageUrl else coverPath

    // Drops null chain entries and empty prompts. It returns a new list on each call and an empty
    // list when generateChain is null.
    val promptChains: ArrayList<String?>
        get() {
            return generateChain?.filter { !it?.prompt.isNullOrEmpty() }?.map { it?.prompt }?.let {
                ArrayList(it)
            } ?: arrayListOf()
        }

    // Returns submitParams.prompt for non-digital-human types, which may be null.
    val showPrompt: String?
        get() {
            return if (isDigitalHuman()) {
                // Only when there are exactly two user params, and both have prompts, are they
                // labelled as two characters. Otherwise the first non-empty prompt is used, or "".
                if (submitParams?.userParams.isNullOrEmpty().not() && submitParams != null && submitParams!!.userParams?.size == 2 && submitParams!!.userParams!![0]?.prompt.isNullOrEmpty().not() && submitParams!!.userParams!![1]?.prompt.isNullOrEmpty().not()) {
                    "Character 1: ${submitParams!!.userParams!![0]!!.prompt}\nCharacter 2: ${submitParams!!.userParams!![1]!!.prompt}"
                } else {
                    submitParams?.userParams?.firstOrNull { it?.prompt.isNullOrEmpty().not() }?.prompt ?: ""
                }
            } else {
                submitParams?.prompt
            }
        }

    // 等待时间 单位毫秒
    fun getWaitTime(): Long {
        //estimatedTime 是将要排队的时间 减去 刷新时间 serverTime - submitTime 就是已经排队的时间
        // 等待时间 =  要排队的总时间 - 已经排队的时间 - 刷新到现在的时间
        return estimatedWaitingTime - (serverTime - submitTime) - (System.currentTimeMillis() - localUpdateTime)
    }

    // Every task reports item type 0.
    override fun getItemType(): Int = 0

    override fun getShowCover(): String? = preViewUrl

    // Story, live portrait and digital human tasks always count as having audio. Remover and
    // extend tasks read the original-audio flag from metadata, while video-to-video reads it from
    // submitParams itself. Any task with isAddBgm also counts.
    fun hasAudio() = isAiStory() || isLivePortrait() || submitParams?.isAddBgm == true || (isVideoRemover() && submitParams?.metadata?.originalVideoHasAudio == true) || (isVideoExtend() && submitParams?.metadata?.originalVideoHasAudio == true) || isDigitalHuman() || (isVideo2video() && submitParams?.originalVideoHasAudio == true)

    // Same test as isQueueState; isWaiting also accepts status 4.
    override fun isLoading() = status == 0

    fun isOriginVideo() = taskId == ORIGIN_TASK_ID

    fun isQueueState() = status == 0

    // Public accessor for the private constructor property of the same name.
    fun isReferenceImageUploaded() = isReferenceImageUploaded
    fun isImage2video() = subChannel == IMAGE2VIDEO

    fun isVideo2video() = subChannel == VIDEO2VIDEO

    fun isText2Image() = subChannel == TEXT2IMAGE

    fun isReference2video() = subChannel == REFERENCE2VIDEO

    // Character tasks are stored with the text2video subChannel, so isText2video is true for them
    // as well.
    fun isCharacter2video() = subChannel == TEXT2VIDEO && aigcChannel == CHARACTER2VIDEO

    fun isText2video() = subChannel == TEXT2VIDEO || isCharacter2video()

    fun isVideoExtend() = subChannel == VIDEO_EXTEND

    fun isAiStory() = subChannel == AI_STORY

    fun isVideoRemover() = subChannel == VIDEO_REMOVER

    // An eraser task counts as a preview only once a local preview video path is set.
    fun isVideoEraserPreview() = subChannel == VIDEO_REMOVER && localPreviewVideo.isNullOrEmpty().not()

    fun isText2Image2video() = subChannel == TEXT2IMAGE2VIDEO

    fun isGeneralImage2Video() = subChannel == GENERAL_IMAGE_2_VIDEO

    fun isDigitalHuman() = subChannel == DIGITAL_HUMAN

    fun isFirstLastFrame() = subChannel == START_END_VIDEO

    fun isAiMusic() = subChannel == TEXT2AUDIO

    // Matches when either subChannel or aigcChannel is livePortrait.
    fun isLivePortrait() = subChannel == LIVE_PORTRAIT || aigcChannel == LIVE_PORTRAIT

    // The meme channels are compared with literals, not companion constants.
    fun isMemeImage2video() = subChannel == "memeimage2video"

    fun isMemeText2video() = subChannel == "memetext2video"

    fun isSuccess() = status == 1

    // Queued (0) and waiting (4) both count as waiting.
    fun isWaiting() = status == 0 || status == 4

    // Timed out (3) counts as a failure too, so check isTimeOut first to tell the two apart.
    fun isFailure() = status == 2 || status == 3

    fun isTimeOut() = status == 3

    fun isTemplate2Video() = subChannel == TEMPLATE_IMAGE_2_VIDEO

    // The like and dislike views show only while the user has chosen neither.
    fun showLikeViews() = like == 0 && disLike == 0

}
