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
import com.caldebex.face.api.FeatureSettingHelper
import com.caldebex.face.utils.AiTaskLooperHelper
import com.caldebex.face.view.gallery.AiMusicDetailViewModel

import network.NetworkClient

import retrofit2.Response

/**
 * ARouter finds this service by this path string, so lookups must use exactly the same path.
 */
@Route(path = "/aigc/generator_service")
class AiGeneratorServiceImpl : AiGeneratorService {

    /**
     * Stored as given with no range check, and stays 0 until setIndex is called.
     */
    private var currentIndex = 0

    /**
     * Tasks live in the shared AiTaskLooperHelper object, so every instance of this class sees the
     * same queue.
     */
    override fun addTasks(taskIds: List<TaskDetail>) {
        AiTaskLooperHelper.addTasks(taskIds)
    }

    override fun getTaskCount(): Int {
        return AiTaskLooperHelper.getTaskCount()
    }

    override fun resetTasks() {
        AiTaskLooperHelper.clearTasks()
    }

    override fun init(context: Context?) {
    }

    override fun getPendingTasks(): List<TaskDetail> {
        return AiTaskLooperHelper.getPendingTasks()
    }

    override fun isLooping(): Boolean {
        return AiTaskLooperHelper.isLooping()
    }

    override fun isDigitalHuman2FaceSupported(): Boolean {
        return FeatureSettingHelper.isDigitalHuman2FaceSupported()
    }

    override fun startLooper() {
        AiTaskLooperHelper.startLooper()
    }

    override fun stopLooper() {
        AiTaskLooperHelper.stopLooper()
    }

    override fun getTasks(): List<TaskDetail> {
        return AiTaskLooperHelper.getTasks()
    }

    override fun getGalleryViewModel(context: Context): GalleryViewModel {
        // Passing the Application rather than the given context ties the view model to the app
        // instead of the calling screen.
        return AppViewModelProvider.getViewModel(context.applicationContext as Application, AiMusicDetailViewModel::class.java)
    }

    override fun setIndex( index: Int) {
        currentIndex = index
    }

    override fun getIndex(): Int {
        return currentIndex
    }

    override suspend fun getTaskList(page: Int, pageSize: Int, status: String?, type: Int?): Response<BaseModel<PageListWrapper<TaskDetail>>> {
        // A new Retrofit service is built on every call, and null status or type is passed through
        // unchanged.
        return NetworkClient.getInstance().createService(FaceApiService::class.java)
            .getTaskList(page, pageSize, status, type)
    }

    override fun setAutoRefresh(enabled: Boolean) {
        AiTaskLooperHelper.setAutoRefresh(enabled)
    }

    override fun getLoopingTasks(): List<TaskDetail> {
        return AiTaskLooperHelper.getLoopingTasks()
    }

}
