package com.caldebex.biz_face_api

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Pages through the user's tasks of one media type (v1/task/list filterType), 15 a page.
 */
open class GalleryViewModel(application: Application) : BaseViewModel(application) {

    open var mediaType: String = "notFilmAndImage"

    val loading: MutableLiveData<Boolean> get() = loadingLiveData
    val errorState: MutableLiveData<Throwable> get() = mutableErrorLiveData
    val requestScope: CoroutineScope get() = viewModelScope

    /** The tasks loaded so far; null after a failed page. */
    val galleryList = MutableLiveData<MutableList<TaskDetail>?>()
    val hasMore = MutableLiveData<Boolean>()
    val loadError = MutableLiveData<Boolean>()

    private var pageNo = 1
    private val items = mutableListOf<TaskDetail>()

    fun updateTaskType(type: String) {
        mediaType = type
    }

    fun refresh(showLoading: Boolean) {
        if (showLoading) loading.postValue(true)
        loadPage(1)
    }

    fun loadMore() {
        loadPage(pageNo + 1)
    }

    /** Drops a deleted task from the loaded list. */
    fun removeTask(taskId: String) {
        galleryList.postValue(synchronized(items) { items.removeAll { it.taskId == taskId }; items.toMutableList() })
    }

    fun clearData() {
        synchronized(items) { items.clear() }
        pageNo = 1
    }

    private fun loadPage(page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resp = AiServiceHub.service.fetchTasks(page, 15, mediaType, null)
                val wrapper = resp.body()
                if (wrapper == null || !wrapper.isSuccess) throw IllegalStateException(wrapper?.msg ?: "code ${resp.code()}")
                val now = System.currentTimeMillis()
                // Items are stamped with the server time from the HTTP Date header, for countdowns.
                val serverTime = resp.headers().getDate("date")?.time ?: now
                wrapper.data.list.forEach {
                    it.serverTime = serverTime
                    it.localUpdateTime = now
                }
                val list = synchronized(items) {
                    if (page == 1) items.clear()
                    items.addAll(wrapper.data.list)
                    items.toMutableList()
                }
                pageNo = page
                hasMore.postValue(wrapper.data.hasNextPage)
                loadError.postValue(false)
                galleryList.postValue(list)
            } catch (e: Exception) {
                // A failed first page shows the error block; a failed later page only fails load-more.
                if (page == 1) loadError.postValue(true) else galleryList.postValue(null)
            } finally {
                loading.postValue(false)
            }
        }
    }
}
