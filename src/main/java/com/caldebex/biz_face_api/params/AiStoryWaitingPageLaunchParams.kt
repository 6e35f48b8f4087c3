package com.caldebex.biz_face_api.params

import com.caldebex.biz_face_api.entity.TaskDetail
import java.io.Serializable

/** The AI story waiting page's launch data: the story tasks just submitted. */
data class AiStoryWaitingPageLaunchParams(val taskDetails: List<TaskDetail>? = null) : Serializable
