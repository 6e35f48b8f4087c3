package com.caldebex.biz_face_api

import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.face.api.FaceApiService
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.NetworkClient

/**
 * Holds the user's recent AI tasks, loaded from the task list, for the screens that show task
 * progress (the home tab's task bar and the floating task bubble).
 */
object AiServiceHub {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val tasks = CopyOnWriteArrayList<TaskDetail>()

    /** Gallery sub-tab of the last tapped task: 2 music, 1 story, 0 other. */
    var taskType: Int = 0

    fun getService(): AiServiceHub = this

    fun service(): AiServiceHub = this

    fun getTaskList(): List<TaskDetail> = tasks

    val runningTasks: List<TaskDetail>
        get() = tasks.filter { it.isWaiting() }

    val finishedTasks: List<TaskDetail>
        get() = tasks.filter { it.isSuccess() }

    val failedTasks: List<TaskDetail>
        get() = tasks.filter { it.isFailure() }

    val totalCount: Int
        get() = tasks.size

    fun setTaskList(list: List<TaskDetail>) {
        tasks.clear()
        tasks.addAll(list)
    }

    fun clearTasks() {
        tasks.clear()
    }

    /** Reloads the first page of the user's tasks from the server. */
    fun refreshTasks() {
        scope.launch {
            try {
                val body = NetworkClient.getInstance().createService(FaceApiService::class.java)
                    .getTaskPageList(1, 20, "", null).body()
                body?.data?.list?.let { setTaskList(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
