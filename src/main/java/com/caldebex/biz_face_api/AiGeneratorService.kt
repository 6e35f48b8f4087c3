package com.caldebex.biz_face_api

import com.alibaba.android.arouter.facade.template.IProvider
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.api.PageListWrapper
import com.caldebex.common.api.pojo.BaseModel
import retrofit2.Response

/**
 * Obtained as an ARouter IProvider; queryTaskPage suspends, so it must be called from a coroutine.
 */
interface AiGeneratorService : IProvider {
    /**
     * 分页查询生成任务
     */
    suspend fun queryTaskPage(current: Int, size: Int): Response<BaseModel<PageListWrapper<TaskDetail>>>

    fun removeTasks(ids: List<String>)

    fun clearTasks()

    fun setLoading(loading: Boolean)
}
