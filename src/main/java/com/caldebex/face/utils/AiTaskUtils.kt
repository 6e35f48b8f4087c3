package com.caldebex.face.utils

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.AiServiceHub
import com.caldebex.biz_face_api.entity.GenerateChain
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.SubmitParams
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.entity.VideoRemoveMetadata
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams
import com.caldebex.common.Resource
import com.caldebex.common.utils.ImageUrlResolver
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.HomeApiService
import com.caldebex.face.api.entity.AiExtendReq
import com.caldebex.face.api.entity.AiMusicReq
import com.caldebex.face.api.entity.AiStoryGeneratorReq
import com.caldebex.face.api.entity.AiVideo2VideoReq
import com.caldebex.face.api.entity.AiVideoRemovePreviewReq
import com.caldebex.face.api.entity.AigcModel
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.api.entity.DigitalHumanReq
import com.caldebex.face.api.entity.GeneratorTaskRep
import com.caldebex.face.api.entity.Image2VideoGeneratorReq
import com.caldebex.face.api.entity.LivePortraitGeneratorReq
import com.caldebex.face.api.entity.MemeImage2VideoGeneratorReq
import com.caldebex.face.api.entity.MemeText2VideoGeneratorReq
import com.caldebex.face.api.entity.StartEnd2VideoGeneratorRequest
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import badge.BadgeStore
import network.NetworkClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import event.GalleryAddEvent
import org.greenrobot.eventbus.EventBus
import com.alibaba.android.arouter.launcher.ARouter
import event.ModelNewEvent
import event.TemplateUpdateEvent
import prefs.AppPreferences

/**
 * AI任务通用工具类
 * 包含所有AI渠道的通用逻辑：任务创建、事件分发等
 */
object AiTaskUtils {

    /**
     * 统一处理任务事件分发和跳转
     *
     * @param activity 调用的Activity
     * @param subChannel 子渠道标识
     * @param eventWrapper 任务事件包装器
     * @param title 结果页标题（可选）
     */
    fun dispatchTaskEvent(
        activity: Activity,
        subChannel:String,
        eventWrapper: Resource<List<TaskDetail>>,
        title: String? = null,
        notifyListeners : Boolean = true,
        openDetail:Boolean = true
    ) {
        // A Resource without data does nothing: no navigation, no event and no polling.
        val data = eventWrapper.data ?: return
        // Only text2image opens its own result page and starts polling here, and it is the only
        // branch that uses title.
        if(subChannel == "text2image"){
            ARouter.getInstance()
                .build("/aigc/text2image_result")
                .withSerializable(
                    "launch_data",
                    Text2ImageResultLaunchParams(data, title = title, position = "")
                )
                .navigation(activity)

            // 开始轮询
            val listIds = ArrayList<String>()
            data.forEach {
                listIds.add(it.taskId)
            }
            // The text2image branch always sets task type 0, whatever the tasks are.
            AiServiceHub.getInstance().setCurrentTaskType(0)
            EventBus.getDefault().post(GalleryAddEvent(data))
            // Polling covers every task id in the batch, in list order.
            AiTaskLooperHelper.addPendingTasks(listIds)
        }else{
            // The task type comes from the first task only. An empty list leaves the previous type
            // in place but still posts the event and opens the detail page.
            data.firstOrNull()?.let { task ->
                // 2: 音乐, 1: 故事, 0: 普通任务
                val type = when {
                    task.isAiMusic() -> 2
                    task.isAiStory() -> 1
                    else -> 0
                }
                AiServiceHub.getInstance().setCurrentTaskType(type)
            }
            // In this branch the gallery event is posted before the detail page opens; in the
            // text2image branch it is posted after navigation.
            EventBus.getDefault().post(GalleryAddEvent(data))

            if(subChannel == "text2audio"){
                AiServiceHub.service.watchTasks(data)
                openMusicGalleryDetail(activity, data)
            }else{
                openGalleryDetail(activity, data)
            }

        }

    }

    private fun openGalleryDetail(activity: Activity, data: List<TaskDetail>) {
        // Both detail pages use request code 4563, so a result handler cannot tell them apart by
        // code.
        ARouter.getInstance()
            .build("/aigc/gallery_detail")
            .withSerializable(
                "launch_data", GalleryDetailLaunchParams(
                    taskDetailList = data,
                    position = ""
                )
            )
            .navigation(activity, 4563)
    }

    /**
     * Only the first task is passed on, so the rest of a music batch is dropped here, and an empty
     * list passes null.
     */
    private fun openMusicGalleryDetail(activity: Activity, data: List<TaskDetail>) {
        ARouter.getInstance()
            .build("/aigc/ai_music_gallery_detail")
            .withSerializable(
                "launch_data",
                GalleryDetailLaunchParams(data.firstOrNull(), position = "")
            )
            .navigation(activity, 4563)
    }

    // ==================== 任务构建方法 ====================
    fun buildText2VideoTasks(
        req: Text2VideoGeneratorReq,
        taskReps: List<GeneratorTaskRep>,
        styleTitle: String? = null
    ): List<TaskDetail> {
        // dimension must be "W:H" with integer parts; for example "16:9" gives ratioW 16 and
        // ratioH 9. A value without a colon throws IndexOutOfBoundsException, and a non-numeric
        // part throws NumberFormatException.
        val dimensionParts = req.dimension.split(":")
        val ratioW = dimensionParts[0].toInt()
        val ratioH = dimensionParts[1].toInt()

        val template = SubmitParams(
            craftImageWidth = ratioW,
            craftImageHeight = ratioH,
            prompt = req.prompt,
            num = req.num,
            styleId = req.styleId,
            dimension = req.dimension,
            resolution = req.resolution,
            duration = req.duration?.toString(),
            imageUrls = req.imageUrls,
            displayChannel = req.displayChannel,
            modelId = req.modelId,
            modelTitle = req.modelTitle,
            isAddBgm = req.isAddBgm
        )

        // Every task in the list points at the same SubmitParams instance, so changing one task's
        // submitParams fields changes them for all.
        val events = taskReps.map { repItem ->
            val event = TaskDetail.createLoading(
                repItem.taskId,
                "text2video",
                repItem.serverTime,
                repItem.estimatedWaitingTime
            )
            event.submitParams = template
            event.styleTitle = styleTitle
            // The task is created with sub channel "text2video" but tagged with aigcChannel
            // "character2video".
            event.aigcChannel = "character2video"
            event
        }

        return events
    }

    fun buildMemeText2VideoTasks(
        req: MemeText2VideoGeneratorReq,
        taskReps: List<GeneratorTaskRep>
    ): List<TaskDetail> {
        val dimensionParts = req.dimension.split(":")
        val ratioW = dimensionParts[0].toInt()
        val ratioH = dimensionParts[1].toInt()

        val template = SubmitParams(
            craftImageWidth = ratioW,
            craftImageHeight = ratioH,
            prompt = req.prompt,
            num = req.num,
            dimension = req.dimension,
            duration = req.duration.toString(),
        )

        val events = taskReps.map { repItem ->
            val event = TaskDetail.createLoading(
                repItem.taskId,
                "memetext2video",
                repItem.serverTime,
                repItem.estimatedWaitingTime
            )
            event.submitParams = template

            event
        }

        return events
    }

    fun buildMemeImage2VideoTasks(
        req: MemeImage2VideoGeneratorReq,
        taskReps: List<GeneratorTaskRep>,
        styleTitle: String?
    ): List<TaskDetail> {
        val template = SubmitParams(
            craftImageWidth = req.craftImageWidth,
            craftImageHeight = req.craftImageHeight,
            prompt = req.prompt,
            craftImage = req.craftImage,
            num = 1,
            styleId = req.styleId,
        )

        val events = taskReps.map { item ->
            val event = TaskDetail.createLoading(
                item.taskId,
                "memeimage2video",
                item.serverTime,
                item.estimatedWaitingTime
            )

            event.submitParams = template

            event.styleTitle = styleTitle

            event
        }

        return events
    }

    fun buildMusicTasks(
        req: AiMusicReq,
        taskReps: List<GeneratorTaskRep>,
        styleTitle: String? = null
    ): List<TaskDetail> {
        val ratioW = 1
        val ratioH = 1

        // Music uses a fixed 1:1 ratio. templatePrompt is stored as styleId and the request
        // content as lyrics.
        val template = SubmitParams(
            craftImageWidth = ratioW,
            craftImageHeight = ratioH,
            metadata = req.metadata,
            num = req.num,
            styleId = req.templatePrompt,
            content = req.content,
        )

        val events = taskReps.map { repItem ->
            val event = TaskDetail.createLoading(
                repItem.taskId,
                "text2audio",
                repItem.serverTime,
                repItem.estimatedWaitingTime
            )
            event.submitParams = template
            event.styleTitle = styleTitle
            event
        }

        return events
    }

    fun buildStoryTasks(
        req: AiStoryGeneratorReq,
        taskReps: List<GeneratorTaskRep>,
        templateTitle: String?
    ): List<TaskDetail> {
        val ratioW = 1
        val ratioH = 1

        val template = SubmitParams(
            craftImageWidth = ratioW,
            craftImageHeight = ratioH,
            templateId = req.templateId,
            imageUrls = req.imageUrls,
            originalImageUrls = req.originalImageUrls
        )

        val events = taskReps.map { repItem ->
            val event = TaskDetail.createLoading(
                repItem.taskId,
                "aiStory",
                repItem.serverTime,
                repItem.estimatedWaitingTime
            )
            event.submitParams = template
            event.templateTitle = templateTitle
            event
        }

        return events
    }

    fun buildReference2VideoTasks(
        req: Text2VideoGeneratorReq,
        taskReps: List<GeneratorTaskRep>,
        styleTitle: String? = null
    ): List<TaskDetail> {
        val dimensionParts = req.dimension.split(":")
        val ratioW = dimensionParts[0].toInt()
        val ratioH = dimensionParts[1].toInt()

        val template = SubmitParams(
            craftImageWidth = ratioW,
            craftImageHeight = ratioH,
            prompt = req.prompt,
            templateId = req.templateId,
            num = req.num,
            styleId = req.styleId,
            dimension = req.dimension,
            resolution = req.resolution,
            imageUrls = req.imageUrls,
            displayChannel = req.displayChannel
        )

        val events = taskReps.map { repItem ->
            val event = TaskDetail.createLoading(
                repItem.taskId,
                "reference2video",
                repItem.serverTime,
                repItem.estimatedWaitingTime
            )
            event.submitParams = template
            event.styleTitle = styleTitle
            event
        }

        return events
    }

    fun buildText2VideoWithMetadata(
        req: Text2VideoGeneratorReq,
        taskReps: List<GeneratorTaskRep>,
        styleTitle: String? = null
    ): List<TaskDetail> {
        val dimensionParts = req.dimension.split(":")
        // The metadata gets an empty aspectRatio. styleTitle is stored both in this metadata and
        // on each task.
        val metadata = VideoRemoveMetadata(aspectRatio = "", styleTitle = styleTitle)
        val ratioW = dimensionParts[0].toInt()
        val ratioH = dimensionParts[1].toInt()

        val template = SubmitParams(
            craftImageWidth = ratioW,
            craftImageHeight = ratioH,
            prompt = req.prompt,
            num = req.num,
            styleId = req.styleId,
            dimension = req.dimension,
            resolution = req.resolution,
            duration = req.duration?.toString(),
            imageUrls = req.imageUrls,
            displayChannel = req.displayChannel,
            isAddBgm = req.isAddBgm,
            metadata = metadata,
            modelId = req.modelId,
            modelTitle = req.modelTitle,
        )

        val events = taskReps.map { repItem ->
            val event = TaskDetail.createLoading(
                repItem.taskId,
                "text2video",
                repItem.serverTime,
                repItem.estimatedWaitingTime
            )
            event.submitParams = template
            event.styleTitle = styleTitle
            event
        }

        return events
    }

    fun buildText2ImageTasks(
        req: Text2VideoGeneratorReq,
        taskReps: List<GeneratorTaskRep>,
        styleTitle: String? = null
    ): List<TaskDetail> {
        val dimensionParts = req.dimension.split(":")
        val ratioW = dimensionParts[0].toInt()
        val ratioH = dimensionParts[1].toInt()

        val template = SubmitParams(
            craftImageWidth = ratioW,
            craftImageHeight = ratioH,
            prompt = req.prompt,
            num = req.num,
            styleId = req.styleId,
            dimension = req.dimension,
            resolution = req.resolution,
            imageUrls = req.imageUrls,
            modelId = req.modelId,
            modelTitle = req.modelTitle,
        )

        val events = taskReps.map { repItem ->
            val event = TaskDetail.createLoading(
                repItem.taskId,
                "text2image",
                repItem.serverTime,
                repItem.estimatedWaitingTime
            )
            event.submitParams = template
            event.styleTitle = styleTitle
            event
        }

        return events
    }

    fun buildImage2VideoTasks(
        req: Image2VideoGeneratorReq,
        subChannel: String,
        taskReps: List<GeneratorTaskRep>,
        styleTitle: String?,
        templateTitle: String?,
        character2VideoAspectRatio: String?,
        aspectRatio: String?,
    ): List<TaskDetail> {
        val template = SubmitParams(
            craftImageWidth = req.craftImageWidth,
            craftImageHeight = req.craftImageHeight,
            prompt = req.prompt,
            templateId = req.templateId,
            featureType = req.featureType,
            duration = req.duration?.toString(),
            num = req.num,
            craftImage = req.craftImage,
            styleId = req.styleId,
            firstImage = req.firstImage,
            secondImage = req.secondImage,
            isAddBgm = req.isAddBgm,
            resolution = req.resolution,
            modelId = req.modelId,
            modelTitle = req.modelTitle,
        )

        val taskDetails = taskReps.map { item ->
            val taskDetail = TaskDetail.createLoading(
                item.taskId,
                subChannel,
                item.serverTime,
                item.estimatedWaitingTime
            )
            taskDetail.submitParams = template
            taskDetail.styleTitle = styleTitle
            taskDetail.templateTitle = templateTitle
            taskDetail.aspectRatio = aspectRatio
            // character2VideoAspectRatio is written only when non-null, keeping whatever
            // createLoading set. aspectRatio, by contrast, is always written, even with null.
            character2VideoAspectRatio?.let {
                taskDetail.character2VideoAspectRatio = it
            }

            taskDetail
        }


        return taskDetails
    }

    fun buildLivePortraitTasks(
        req: LivePortraitGeneratorReq,
        subChannel: String,
        taskReps: List<GeneratorTaskRep>,
        templateTitle: String?
    ): List<TaskDetail> {
        val template = SubmitParams(
            craftImageWidth = req.craftImageWidth,
            craftImageHeight = req.craftImageHeight,
            templateId = req.templateId,
            featureType = "templateImage2Video",
            craftImage = req.craftImage,
            styleId = req.styleId,
        )

        val taskDetails = taskReps.map { item ->
            val taskDetail = TaskDetail.createLoading(
                item.taskId,
                subChannel,
                item.serverTime,
                item.estimatedWaitingTime
            )
            taskDetail.submitParams = template
            taskDetail.templateTitle = templateTitle
            taskDetail
        }

        return taskDetails
    }

    fun buildStartEnd2VideoTasks(
        req: StartEnd2VideoGeneratorRequest,
        subChannel: String,
        taskReps: List<GeneratorTaskRep>,
        featureType: String?
    ): List<TaskDetail> {
        // Start/end tasks use a fixed 1:1 ratio. featureType comes from the parameter, not from
        // the request.
        val template = SubmitParams(
            craftImageWidth = 1,
            craftImageHeight = 1,
            prompt = req.prompt,
            featureType = featureType,
            resolution = req.resolution,
            duration = req.duration.toString(),
            imageUrls = req.imageUrls,
            metadata = req.metadata
        )

        val taskDetails = taskReps.map { item ->
            val taskDetail = TaskDetail.createLoading(
                item.taskId,
                subChannel,
                item.serverTime,
                item.estimatedWaitingTime
            )
            taskDetail.submitParams = template
            taskDetail
        }

        return taskDetails
    }

    fun buildVideoRemoveTasks(
        req: AiVideoRemovePreviewReq,
        subChannel: String,
        taskReps: List<GeneratorTaskRep>,
        videoStartTimestamp: Long,
    ): List<TaskDetail> {
        // Only aspectRatio and originalVideoHasAudio are copied from the request metadata into a
        // new VideoRemoveMetadata object.
        val template = SubmitParams(
            craftImageWidth = 1,
            craftImageHeight = 1,
            videoUrl = req.videoUrl,
            metadata = VideoRemoveMetadata(
                aspectRatio = req.metadata.aspectRatio,
                originalVideoHasAudio = req.metadata.originalVideoHasAudio
            )

        )

        val taskDetails = taskReps.map { item ->
            val taskDetail = TaskDetail.createLoading(
                item.taskId,
                subChannel,
                item.serverTime,
                item.estimatedWaitingTime
            )
            taskDetail.submitParams = template
            // The start timestamp is stored on each task exactly as passed in, with no unit
            // conversion.
            taskDetail.startTimestampUs = videoStartTimestamp
            taskDetail
        }

        return taskDetails
    }

    fun buildVideo2VideoTasks(
        req: AiVideo2VideoReq,
        subChannel: String,
        taskReps: List<GeneratorTaskRep>,
        templateTitle: String?,
    ): List<TaskDetail> {
        val template = SubmitParams(
            craftImageWidth = 1,
            craftImageHeight = 1,
            videoUrl = req.videoUrl,
            templateId = req.templateId,
            featureType = req.featureType,
            originalVideoHasAudio = req.originalVideoHasAudio,
            aspectRatio = req.aspectRatio,
           )

        val taskDetails = taskReps.map { item ->
            val taskDetail = TaskDetail.createLoading(
                item.taskId,
                subChannel,
                item.serverTime,
                item.estimatedWaitingTime
            )
            taskDetail.submitParams = template
            taskDetail.templateTitle = templateTitle
            taskDetail
        }

        return taskDetails
    }

    fun buildExtendTasks(
        req: AiExtendReq,
        chainIds: List<String>?,
        subChannel: String,
        taskReps: List<GeneratorTaskRep>
    ): List<TaskDetail> {
        // A null chainIds gives an empty chain list. Each id becomes a GenerateChain with empty
        // strings on both sides of it.
        val chains = mutableListOf<GenerateChain>()
        chainIds?.forEach {
            chains.add(GenerateChain("", it, ""))
        }

        val template = SubmitParams(
            craftImageWidth = 1,
            craftImageHeight = 1,
            prompt = req.prompt,
            videoUrl = req.videoUrl,
            duration = req.duration.toString(),
            resolution = req.resolution,
            previousTaskId = req.previousTaskId,
            metadata = req.metadata,
        )
        val taskDetails = taskReps.map { item ->
            val taskDetail = TaskDetail.createLoading(
                item.taskId,
                subChannel,
                item.serverTime,
                item.estimatedWaitingTime
            )
            taskDetail.submitParams = template
            // All tasks share this one mutable chain list.
            taskDetail.generateChain = chains
            taskDetail
        }

        return taskDetails
    }

    fun buildDigitalHumanTasks(
        req: DigitalHumanReq,
        subChannel: String,
        taskReps: List<GeneratorTaskRep>
    ): List<TaskDetail> {
        val template = SubmitParams(
            craftImageWidth = 1,
            craftImageHeight = 1,
            imageUrl = req.imageUrl,
            metadata = req.metadata,
            userParams = req.userParams
        )

        val taskDetails = taskReps.map { item ->
            val taskDetail = TaskDetail.createLoading(
                item.taskId,
                subChannel,
                item.serverTime,
                item.estimatedWaitingTime
            )
            taskDetail.submitParams = template
            taskDetail
        }

        return taskDetails
    }

    /**
     * 创建示例任务
     * @param prompt 提示词
     */
    fun createSampleTask(
        prompt: String?,
    ): List<TaskDetail> {
        // The sample task always has id "test2" and flowType −1.
        val entity = TaskDetail.createWithPrompt("test2", "text2image", 0, null, null, prompt ?: "")

        return listOf(entity)
    }

    /**
     * 构建测试任务TaskDetail
     * @param context Context对象
     * @param subChannel 子渠道标识
     * @param resId 资源ID（用于区分测试任务）
     */
    fun buildTestTask(context: Context, subChannel: String, resId: Int): TaskDetail {
        // Only an exact match on test_task_image_1 gives "test1"; any other resId falls through to
        // "test2". Both branches use test_task_image_2 as the origin image.
        return if (resId == com.caldebex.face.R.drawable.test_task_image_1) {
            TaskDetail.createWithPrompt(
                taskId = "test1",
                subChannel = subChannel,
                newGuideImage = com.caldebex.face.R.drawable.test_task_image_1,
                craftImage = ImageUrlResolver.resolveResourceUri(context, com.caldebex.face.R.drawable.test_task_image_2),
                newGuideVideo = ImageUrlResolver.resolveResourceUri(context, com.caldebex.face.R.raw.test_task_video_1)
            )
        } else {
            TaskDetail.createWithPrompt(
                taskId = "test2",
                subChannel = subChannel,
                newGuideImage = com.caldebex.face.R.drawable.test_task_image_2,
                craftImage = ImageUrlResolver.resolveResourceUri(context, com.caldebex.face.R.drawable.test_task_image_2),
                newGuideVideo = ImageUrlResolver.resolveResourceUri(context, com.caldebex.face.R.raw.test_task_video_2)
            )
        }
    }

    /**
     * 构建测试用的TaskDetail列表
     * @param context Context对象
     * @param prompt 测试提示词
     * @param subChannel 子渠道标识
     */
    fun buildTestTasks(context: Context, prompt: String, subChannel: String): List<TaskDetail> {
        // Here the origin image is a raw video resource, and the prompt is placed in
        // previewVideoUrl.
        return listOf(
            TaskDetail.createWithPrompt(
                taskId = "test1",
                subChannel = subChannel,
                newGuideImage = com.caldebex.face.R.drawable.test_task_image_1,
                craftImage = ImageUrlResolver.resolveResourceUri(context, com.caldebex.face.R.raw.test_task_video_1),
                newGuideVideo = prompt
            ),
            TaskDetail.createWithPrompt(
                taskId = "test2",
                subChannel = subChannel,
                newGuideImage = com.caldebex.face.R.drawable.test_task_image_2,
                craftImage = ImageUrlResolver.resolveResourceUri(context, com.caldebex.face.R.raw.test_task_video_2),
                newGuideVideo = prompt
            )
        )
    }

    /**
     * 构建文生图转视频模板模型
     * @param context Context对象
     * @param previewOrder 显示排序
     * @param templateName 模板名称
     */
    fun buildTextToImageToVideoTemplate(
        context: Context,
        previewOrder: Int,
        templateName: String?,
        favorite:Int = 10,
        favoriteEnable : Boolean = true
    ): Template {
        // This builds an android.resource URI from the package name and the raw resource id.
        val previewVideoUrl = "android.resource://" + context.packageName + "/" +
                com.caldebex.face.R.raw.text2image2video_template_preview
        // The first two constructor arguments share the same fixed identifier.
        return Template(
            "text_to_image_to_video",
            "text_to_image_to_video",
            templateTitle = templateName ?: context.getString(R.string.text2image2video_template_title),
            coverUrl = previewVideoUrl,
            description = context.getString(R.string.text2image2video_template_desc),
            type = "video",
            weight = previewOrder,
            favorite = favoriteEnable && favorite > 0,
        )
    }

    /**
     * 计算任务进度
     */
    fun calculateProgress(taskDetail: TaskDetail): Pair<Int, Boolean> {
        // Progress is elapsed time over estimatedWaitingTime. The estimate is raised to at least 1
        // ms so a zero or negative value cannot cause a division by zero.
        val totalTime = taskDetail.estimatedWaitingTime.coerceAtLeast(1L)
        val localUpTime = System.currentTimeMillis() - taskDetail.localUpdateTime
        // Elapsed time is the server clock at the last update, plus local time since then, minus
        // the submit time. Example: serverTime − submitTime = 30000 ms, 15000 ms since the local
        // update and an estimate of 60000 ms give 45000 × 100 / 60000 = 75.
        val currentPercentTime = taskDetail.serverTime + localUpTime - taskDetail.submitTime
        val progress = (currentPercentTime * 100) / totalTime
        LogUtils.d(
            "calProgressTime() called with: item = ${taskDetail} totalTime=${totalTime} currentPrecentTime=${currentPercentTime} localUpTime=${localUpTime} progress=${progress}"
        )
        // The result is capped at 96 so a running task never shows as done. The Boolean is true
        // only when the value was clamped: 96 and above gives (96, true), a negative elapsed time
        // gives (0, true), and anything else passes through with false.
        return when {
            progress >= 96L -> Pair(96, true)
            progress >= 0L -> Pair(progress.toInt(), false)
            else -> Pair(0, true)
        }
    } 

    /**
     * 清除模型 NEW 角标并保存已读模型ID集合
     */
    private fun markModelsSeen(models: List<AigcModel>) {
        // The seen set is loaded once and saved once after the loop. Only models that still
        // carried the badge are added; models with a null id are skipped.
        val seen = BadgeStore.loadModelIds()
        models.forEach { m ->
            m.id?.let {
                if (m.isNewBadge) { m.clearNewBadge(); seen.add(it) }
            }
        }
        BadgeStore.saveModelIds(seen)
    }


    /**
     * This only clears badges for ids already in the stored seen set and never writes back. An
     * empty set leaves every badge untouched.
     */
    fun clearModelNewBadges(costConfigV2s: List<CreditsCostConfigV2?>) {
        val seen = BadgeStore.loadModelIds()
        if (seen.isNotEmpty()) {
            costConfigV2s.forEach { config ->
                config?.modelList?.forEach { model ->
                    model.id?.let { modelId ->
                        if (model.isNewBadge && seen.contains(modelId)) model.clearNewBadge()
                    }
                }
            }
        }

    }

    /**
     * Same rule as for models: only ids already stored as seen are cleared, and nothing is saved.
     */
    fun clearTemplateNewBadges(homeFloors: List<HomeFloor>) {
        val seen = BadgeStore.loadTemplateIds()
        if (seen.isNotEmpty()) {
            homeFloors.forEach { floor ->
                floor.templates?.forEach { t ->
                    if (t.isNewBadge && seen.contains(t.templateId)) t.clearNewBadge()
                }
            }
        }

    }

    /**
     * Floor ids are assigned before badge clearing, so the clearing pass sees templates with their
     * floor set.
     */
    fun assignTemplateFloorIds(homeFloors: List<HomeFloor>) {
        homeFloors.forEach { floor ->
            floor.templates?.forEach { t -> t.floorId = floor.floorId }
        }
        clearTemplateNewBadges(homeFloors)
    }

    /**
     * Every template with this id is updated, on every floor where it appears.
     */
    fun setTemplateFavorite(homeFloors: List<HomeFloor>, templateId: String, favorite: Boolean) {
        homeFloors.forEach { floor ->
            floor.templates?.forEach { t ->
                if (t.templateId == templateId) {
                    t.favorite = favorite
                }
            }
        }
        clearTemplateNewBadges(homeFloors)
    }
    // ==================== 公共工具方法 ====================

    /**
     * 将模板标记为已读并发送模板更新事件
     */
    fun markTemplateSeen(it: Template) {
        // The id is saved before the event is posted, so a listener that reads the store already
        // finds it.
        val seen = BadgeStore.loadTemplateIds()
        seen.add(it.templateId)
        BadgeStore.saveTemplateIds(seen)
        EventBus.getDefault().post(TemplateUpdateEvent(it.templateId))
    }

    /**
     * 将模型标记为已读并发送模型角标事件
     */
    fun markModelSeen(aigcModel: AigcModel) {
        // A null id adds nothing, yet the set is still saved and the event is posted with a null
        // id.
        val seen = BadgeStore.loadModelIds()
        val id = aigcModel.id
        if (id != null && !seen.contains(id)) {
            seen.add(id)
        }
        BadgeStore.saveModelIds(seen)
        EventBus.getDefault().post(ModelNewEvent(aigcModel.id))
    }

    /**
     * 保存已清理的模板 NEW 角标
     */
    fun saveClearedTemplateBadges(homeFloors: List<HomeFloor>) {
        // The stored set is loaded once and saved after all floors are walked. Only templates that
        // had the badge are added to it.
        val seen = BadgeStore.loadTemplateIds()
        homeFloors.forEach { floor ->
            floor.templates?.forEach { t ->
                if (t.isNewBadge) {
                    t.clearNewBadge()
                    // 标记为已读
                    t.let { seen.add(it.templateId) }
                }
            }
        }
        BadgeStore.saveTemplateIds(seen)
    }

    /**
     * 清空所有模型的NEW角标
     */
    fun clearAllModelNewBadges() {
        // This runs outside any lifecycle, so the work is not cancelled when the caller goes away.
        // Any exception is swallowed, which can leave some models cleared and others not.
        GlobalScope.launch(Dispatchers.IO){
            try {
                // 从 LiveData 缓存中获取已加载的模型数据
                CreditsCostConfigHelper.configV2.value?.forEach { config ->
                    config.modelList?.let { models ->
                        // 标记为已读: first, as markModelsSeen records only models still badged
                        markModelsSeen(models)
                    }
                    config.modelList?.forEach { model ->
                        model.clearNewBadge()
                        // The badge flag is reset only when at least one model list has an entry,
                        // and it is reset once per model.
                        AppPreferences.setModelBadgeFlag(false)
                    }
                }
            } catch (e: Exception) {
                // 忽略错误
            }
        }
    }

    /**
     * 清空所有模板的NEW角标
     */
    fun clearAllTemplateNewBadges() {
        // Job types are fetched one after another. The first failure stops the remaining types and
        // skips the flag reset, and no error is reported.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val jobTypes = listOf(
                    "home",
                    "reference2video",
                    "memetext2video",
                    "memeimage2video",
                    "text2video",
                    "text2image2video",
                )

                // 获取所有楼层数据以清除角标
                for (jobType in jobTypes) {
                    // Only page 1 with 100 entries is requested per job type, so templates beyond
                    // that page keep their badge.
                    val response = NetworkClient.getInstance().createService(HomeApiService::class.java)
                        .getHomeFloorList(
                            jobType,
                            1,
                            100
                        )

                    // 清除NEW角标并持久化已读ID，避免刷新后复现
                    saveClearedTemplateBadges(response.data ?: emptyList())
                }
                // The flag is cleared only after all six job types were processed without an
                // exception.
                AppPreferences.setTemplateBadgeFlag(false)
            } catch (e: Exception) {
                // 忽略错误
            }
        }
    }
}
