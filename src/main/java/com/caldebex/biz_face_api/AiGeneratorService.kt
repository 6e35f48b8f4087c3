package com.caldebex.biz_face_api

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.api.PageListWrapper
import com.caldebex.common.api.pojo.BaseModel
import retrofit2.Response

/**
 * Obtained as an ARouter IProvider; fetchTasks suspends, so it must be called from a coroutine.
 */
interface AiGeneratorService : IProvider {
    /**
     * 分页查询生成任务
     */
    suspend fun fetchTasks(pageNo: Int, pageSize: Int, filterType: String, status: Int?): Response<BaseModel<PageListWrapper<TaskDetail>>>

    /** Starts polling the tasks still running. */
    fun refreshData()

    fun stopRefresh()

    fun refreshTasks()

    fun setForeground(foreground: Boolean)

    fun setGalleryVisible(visible: Boolean)

    fun isAiEnabled(): Boolean

    /** The gallery tab to open: 0 creations, 1 story, 2 music. */
    var taskType: Int

    /** The watched tasks, by state. */
    val totalCount: Int
    val runningTasks: List<TaskDetail>
    val finishedTasks: List<TaskDetail>
    val failedTasks: List<TaskDetail>

    fun watchTasks(tasks: List<TaskDetail>)

    fun createMusicGalleryViewModel(context: Context): GalleryViewModel

    fun clearTasks()
}
