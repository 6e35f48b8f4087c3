package com.caldebex.biz_face_api.params

import com.caldebex.biz_face_api.entity.TaskDetail
import java.io.Serializable

/** The story / meme share pages' launch data: the task to share and where the share started. */
data class MemeShareLaunchParams(
    val taskDetail: TaskDetail? = null,
    val needShowFlag: Boolean = true,
    val source: String = "",
) : Serializable
