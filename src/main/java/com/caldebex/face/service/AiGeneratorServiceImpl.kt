/*
 * Keeps a lock-guarded list of watched AI generation tasks and drives polling through
 * AiTaskLooperHelper. watchTasks appends tasks locally and hands their ids to the helper.
 * GalleryUpdateEvent deliveries then overwrite stored entries by id, and the count and status
 * getters read that list. init must run first so that EventBus delivers those events. The setters
 * for the foreground and gallery-visible flags combine both flags to decide whether polling is
 * enabled.
 */
package com.caldebex.face.service

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.caldebex.biz_face_api.AiGeneratorService
import com.caldebex.biz_face_api.GalleryViewModel
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.AppViewModelProvider
import com.caldebex.common.api.PageListWrapper
import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.utils.AiTaskLooperHelper
import com.caldebex.face.view.gallery.AiMusicDetailViewModel

import event.GalleryUpdateEvent
import network.NetworkClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Response

@Route(path = "/aigc/generator_service")
class AiGeneratorServiceImpl : AiGeneratorService {

    /**
     * The EventBus callback and the getters share this list, so every access locks on the list
     * itself; watchTasks appends without checking ids, so duplicates are possible.
     */
    private val watched = mutableListOf<TaskDetail>()

    /**
     * Stored as given with no range check, and stays 0 until set.
     */
    override var taskType = 0

    override val totalCount: Int get() = synchronized(watched) { watched.size }
    /**
     * Each getter copies under the lock, so callers get a snapshot; a task that is neither success
     * nor failure counts as running.
     */
    override val runningTasks: List<TaskDetail> get() = synchronized(watched) { watched.filter { !it.isSuccess() && !it.isFailure() } }
    override val finishedTasks: List<TaskDetail> get() = synchronized(watched) { watched.filter { it.isSuccess() } }
    override val failedTasks: List<TaskDetail> get() = synchronized(watched) { watched.filter { it.isFailure() } }

    /** A finished poll replaces the watched task of the same id. */
    @Subscribe
    fun onGalleryUpdate(event: GalleryUpdateEvent) {
        synchronized(watched) {
            // Only the first entry with a matching id is replaced, and an event for an id that is
            // not watched is ignored.
            val index = watched.indexOfFirst { it.taskId == event.taskDetail.taskId }
            if (index >= 0) watched[index] = event.taskDetail
        }
    }

    override fun watchTasks(tasks: List<TaskDetail>) {
        synchronized(watched) { watched.addAll(tasks) }
        AiTaskLooperHelper.addLoopTasks(tasks.map { it.taskId }.toMutableList())
        // Starts looping without the isLooping check that the visibility setters use.
        AiTaskLooperHelper.startLooping()
    }

    override fun clearTasks() {
        synchronized(watched) { watched.clear() }
        // Clearing the helper too stops it polling ids that are no longer listed.
        AiTaskLooperHelper.clearTasks()
    }

    override fun init(context: Context?) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun isAiEnabled(): Boolean {
        // Reflects whether polling is currently running, not a stored setting.
        return AiTaskLooperHelper.isLooping()
    }

    override fun refreshData() {
        // Unlike refreshTasks, this re-enables the helper before starting it.
        AiTaskLooperHelper.setEnabled(true)
        AiTaskLooperHelper.startLooping()
    }

    override fun refreshTasks() {
        AiTaskLooperHelper.startLooping()
    }

    override fun stopRefresh() {
        AiTaskLooperHelper.stopLooping()
    }

    override fun createMusicGalleryViewModel(context: Context): GalleryViewModel {
        return AppViewModelProvider.getViewModel(context.applicationContext as Application, AiMusicDetailViewModel::class.java)
    }

    override suspend fun fetchTasks(pageNo: Int, pageSize: Int, filterType: String, status: Int?): Response<BaseModel<PageListWrapper<TaskDetail>>> {
        // A new Retrofit service is built on every call, and a null status is passed through
        // unchanged.
        return NetworkClient.getInstance().createService(FaceApiService::class.java)
            .getTaskPageList(pageNo, pageSize, filterType, status)
    }

    /**
     * Polling is enabled when either flag is true, so foreground false with gallery visible true
     * still enables it.
     */
    private var foreground = false
    private var galleryVisible = false

    /** Watched tasks are polled while the main screen is in front or the gallery shows: a stopped timer starts again then. */
    override fun setForeground(foreground: Boolean) {
        this.foreground = foreground
        AiTaskLooperHelper.setEnabled(foreground || galleryVisible)
        if ((foreground || galleryVisible) && !AiTaskLooperHelper.isLooping()) AiTaskLooperHelper.startLooping()
    }

    override fun setGalleryVisible(visible: Boolean) {
        galleryVisible = visible
        AiTaskLooperHelper.setEnabled(foreground || visible)
        if ((foreground || visible) && !AiTaskLooperHelper.isLooping()) AiTaskLooperHelper.startLooping()
    }

}
