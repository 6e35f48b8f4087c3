/*
 * Turns generation responses into loading task records, builds one built-in text-to-image-to-video
 * template, tags templates with the id of their home floor, and routes a finished submission to
 * the right place. `navigateToResults` consumes the task list carried by a `Resource`. For
 * text2image it opens the result screen and hands the task ids to `AiTaskLooperHelper` as pending,
 * and that helper's timer submits them later. For every other channel it asks `AiServiceHub` to
 * watch the tasks and posts them to the gallery through EventBus.
 */
package com.caldebex.face.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import com.caldebex.common.Resource
import org.greenrobot.eventbus.EventBus
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.AiServiceHub
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.SubmitParams
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams
import com.caldebex.face.R
import com.caldebex.face.api.entity.GeneratorTaskRep
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import event.GalleryAddEvent

object AiGeneratorHelper {
    /**
     * 构建任务记录
     */
    fun buildTasks(subChannel: String, responseTasks: List<GeneratorTaskRep>): List<TaskDetail> {
        // Makes one loading record per response entry, in response order, all under the given
        // sub-channel; an empty response gives an empty list.
        val taskList = mutableListOf<TaskDetail>()
        responseTasks.forEach { rep ->
            val taskDetail = TaskDetail.createLoading(rep.taskId, subChannel, rep.serverTime, rep.estimatedWaitingTime)
            taskList.add(taskDetail)
        }
        return taskList
    }

    fun buildText2VideoTasks(reqParams: Text2VideoGeneratorReq, responseTasks: List<GeneratorTaskRep>): List<TaskDetail> {
        val sign = ":"
        // A null aspect ratio falls back to "16:9". The value must be two integers joined by a
        // colon, so "9:16" gives x = 9 and y = 16, while any other shape makes the index access or
        // `toInt` below throw.
        val aspectRatios = (reqParams.aspectRatio ?: "16:9").split(sign)
        val aspectRatioX = aspectRatios[0].toInt()
        val aspectRatioY = aspectRatios[1].toInt()
        // This single `SubmitParams` instance is attached to every task of the batch, so all of
        // them share the same request settings.
        val submitParams = SubmitParams(
            aspectRatioX, aspectRatioY, reqParams.prompt,
            num = reqParams.num,
            dimension = reqParams.aspectRatio,
            styleId = reqParams.styleId)
        val taskList = mutableListOf<TaskDetail>()
        responseTasks.forEach { rep ->
            val taskDetail = TaskDetail.createLoading(rep.taskId, "text2video", rep.serverTime, rep.estimatedWaitingTime)
            taskDetail.submitParams = submitParams
            taskList.add(taskDetail)
        }
        return taskList
    }

    fun createTemplate(
        context: Context,
        tabIndex: Int,
        maxCount: Int = 10,
        openVip: Boolean = true,
    ): Template {
        val videoUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.packageName + "/" + R.raw.template_video
        return Template(
            "text_to_image_to_video", "text_to_image_to_video",
            type = "video",
            coverUrl = videoUri,
            templateTitle = context.getString(R.string.text2image2video_template_title),
            description = context.getString(R.string.text2image2video_template_desc),
            weight = tabIndex,
        )
    }

    /**
     * Mutates the templates in place so each one carries its floor's id; floors whose template
     * list is null are skipped.
     */
    fun assignFloorIds(ai2Floors: List<HomeFloor>) {
        ai2Floors.forEach { floor ->
            floor.templates?.forEach {
                it.floorId = floor.floorId
            }
        }
    }

    fun navigateToResults(activity: Activity, subChannel: String, eventWrapper: Resource<out List<TaskDetail>>) {
        // When the wrapper yields no content, nothing is navigated or posted.
        val taskList = eventWrapper.getContentIfNotHandled() ?: return
        // Only text2image opens its result screen and queues the ids as pending for the timer to
        // submit. Other channels are watched and handed to the gallery through an event.
        if (subChannel == "text2image") {
            ARouter.getInstance()
                .build("/aigc/text2image_result")
                .withSerializable("launch_data", Text2ImageResultLaunchParams(
                    taskDetails = taskList, prompt = ""))
                .navigation(activity)
            // Only the ids go to the looper; the full records travel to the result screen in the
            // launch data.
            val taskIds = mutableListOf<String>()
            taskList.forEach {
                taskIds.add(it.taskId)
            }
            AiTaskLooperHelper.addPendingTasks(taskIds = taskIds)
        } else {
            AiServiceHub.service.watchTasks(taskList)
            EventBus.getDefault().post(GalleryAddEvent(taskList))
        }
    }
}
