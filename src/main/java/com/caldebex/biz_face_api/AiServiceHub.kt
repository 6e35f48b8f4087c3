package com.caldebex.biz_face_api

import com.caldebex.biz_face_api.entity.TaskDetail
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the AI tasks of this session that are still running, for the screens that show task
 * progress (the home tab's task bar).
 */
object AiServiceHub {
    private val tasks = CopyOnWriteArrayList<TaskDetail>()

    fun getService(): AiServiceHub = this

    fun getTaskList(): List<TaskDetail> = tasks

    fun setTaskList(list: List<TaskDetail>) {
        tasks.clear()
        tasks.addAll(list)
    }
}
