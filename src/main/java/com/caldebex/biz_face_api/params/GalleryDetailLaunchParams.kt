package com.caldebex.biz_face_api.params

import com.caldebex.biz_face_api.entity.TaskDetail
import java.io.Serializable

/**
 * taskDetail is mutable; position is a String, empty by default.
 */
data class GalleryDetailLaunchParams(
    var taskDetail: TaskDetail? = null,
    val taskId: String = "",
    val position: String = "",
    val taskDetailList: List<TaskDetail>? = null,
    val previewIndex: Int = 0,
    /** Opened from the feed guide: the guide video plays without the like row or watermark. */
    val newGuide: Boolean = false,
) : Serializable
