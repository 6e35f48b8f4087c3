/*
 * Polls the server for the status of generation tasks on a `Timer` that ticks every three seconds
 * after `startLooping`. It keeps two shared id lists: pending ids, queued after a text2image
 * submission, and loop ids, which are polled only while `enabled` is set. Each tick checks the
 * loop ids first and then the pending ids. Each check launches a coroutine that sends a snapshot
 * of the list, removes finished ids from that same list in place, and posts EventBus events. Ids
 * stay in their list until a response reports them out of the queue state, so they are retried on
 * later ticks.
 */
package com.caldebex.face.utils

import event.GalleryUpdateEvent
import event.GalleryUpdateEvent2
import org.greenrobot.eventbus.EventBus
import network.NetworkClient
import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.LoopTasksReq
import user.service.UserServiceLocator
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AiTaskLooperHelper {

    // 轮询间隔
    private val POLL_INTERVAL_MILLIS = 3 * 1000L
    // 待提交的记录
    private val pendingTaskIds = mutableListOf<String>()
    // 待轮询的记录
    private val loopTaskIds = mutableListOf<String>()
    // 是否允许轮询
    private var enabled = false

    // 计时器
    private var timer: Timer? = null

    fun addPendingTasks(taskIds: MutableList<String>) {
        // Locks on the list itself, the same monitor `loopTask` uses for its snapshot and removal.
        // Duplicate ids are kept.
        synchronized(pendingTaskIds) { pendingTaskIds.addAll(taskIds) }
    }

    fun addLoopTasks(taskIds: MutableList<String>) {
        synchronized(loopTaskIds) { loopTaskIds.addAll(taskIds) }
    }

    fun clearTasks() {
        synchronized(pendingTaskIds) { pendingTaskIds.clear() }
        synchronized(loopTaskIds) { loopTaskIds.clear() }
    }

    /**
     * A timer can be running while polling is disabled; pending ids are still submitted in that
     * state, since only the loop check reads `enabled`.
     */
    fun isLooping(): Boolean = enabled && timer != null

    fun stopLooping() {
        timer?.cancel()
        timer = null
    }

    fun setEnabled(needPolling: Boolean) {
        enabled = needPolling
    }

    /** A page that follows running tasks has opened: polling is allowed while it shows. */
    fun onPageStart(page: String) {
        enabled = true
    }

    fun startLooping() {
        // Cancelling the old timer first keeps a second call from leaving two timers polling.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(LoopTask(), 0, POLL_INTERVAL_MILLIS)
    }

    private fun submitPendingTasks() {
        val userService = UserServiceLocator.getInstance()
        // Ticks made while logged out leave the ids in place for a later tick.
        if (!userService.isLoggedIn()) {
            return
        }
        if (pendingTaskIds.isEmpty()) {
            return
        }
        // `false` selects the single sticky batch event instead of per-task events.
        launchTasks(pendingTaskIds, false)
    }

    private fun checkLoopTasks() {
        if (!enabled) {
            return
        }
        val userService = UserServiceLocator.getInstance()
        if (!userService.isLoggedIn()) {
            return
        }
        if (loopTaskIds.isEmpty()) {
            return
        }
        launchTasks(loopTaskIds)
    }

    /**
     * 创建异步请求
     */
    private fun launchTasks(taskIds: MutableList<String>, isLoop: Boolean = true) {
        // Moves the network call off the timer thread. A failure is logged and swallowed, which
        // leaves the ids to be retried on the next tick.
        GlobalScope.launch(Dispatchers.Default) {
            try {
                loopTask(taskIds, isLoop)
            } catch (exp: Exception) {
                LogUtils.i(exp)
            }
        }
    }

    /**
     * 真正执行轮询请求的地方
     */
    private suspend fun loopTask(taskIds: MutableList<String>, isLoop: Boolean) {
        // Copies the ids under the lock so adders can keep appending while the request runs; ids
        // added meanwhile stay in the list for the next tick.
        val rep = NetworkClient.getInstance().createService(FaceApiService::class.java)
            .submitLoopTasks(LoopTasksReq(synchronized(taskIds) { taskIds.toList() }))
        // On an unsuccessful response nothing is removed and no event is posted.
        if (rep.isSuccess) {
            val loopFinishTaskIds = mutableListOf<TaskDetail>()
            rep.data.forEach { taskEntity ->
                if (!taskEntity.isQueueState()) {
                    loopFinishTaskIds.add(taskEntity)
                }
            }
            // Ids missing from the response, or still queued, remain and are polled again.
            // The lists are shared with the adders on other threads.
            synchronized(taskIds) { taskIds.listIterator().let { iter ->
                while (iter.hasNext()) {
                    // For example, with the list [a, b, c] and only b finished, the list becomes
                    // [a, c].
                    val taskId = iter.next()
                    for (taskEntity in loopFinishTaskIds) {
                        if (taskEntity.taskId == taskId) {
                            iter.remove()
                            break
                        }
                    }
                }
            } }
            // Loop polling posts one event per finished task. Pending submission posts a single
            // batch, even when it is empty, kept for a result screen that opens after it.
            if (isLoop) {
                for (taskEntity in loopFinishTaskIds) {
                    EventBus.getDefault().post(GalleryUpdateEvent(taskEntity))
                }
            } else {
                EventBus.getDefault().postSticky(GalleryUpdateEvent2(loopFinishTaskIds))
            }
        }
    }

    /**
     * Runs on the `Timer`'s background thread, loop ids before pending ids.
     */
    private class LoopTask : TimerTask() {
        override fun run() {
            checkLoopTasks()
            submitPendingTasks()
        }
    }
}
