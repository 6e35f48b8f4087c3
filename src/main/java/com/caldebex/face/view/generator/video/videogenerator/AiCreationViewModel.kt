/*
 * Loads the user's tasks page by page on IO and posts a copy of the accumulated list, so observers
 * never hold the list that is being appended to.
 */
package com.caldebex.face.view.generator.video.videogenerator

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.base.BaseViewModel
import com.caldebex.face.api.FaceApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient

/**
 * The user's tasks, page by page, for the creation picker. A failed page posts a
 * null list and sets netError.
 */
class AiCreationViewModel(application: Application) : BaseViewModel(application) {

    private val mutableList = MutableLiveData<List<TaskDetail>?>()
    val list: LiveData<List<TaskDetail>?> = mutableList
    private val more = MutableLiveData<Boolean>()
    private val error = MutableLiveData(false)
    private var filterType = ""
    /**
     * The next page to request. It advances only after a successful page, so a retry after a
     * failure asks for the same page again.
     */
    private var pageNo = 1
    private val pageSize = 20
    private val items = ArrayList<TaskDetail>()

    fun filter(type: String) {
        filterType = type
    }

    fun haveMore(): LiveData<Boolean> = more

    fun netError(): LiveData<Boolean> = error

    fun loadData(refresh: Boolean) {
        if (refresh) pageNo = 1
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val body = NetworkClient.getInstance().createService(FaceApiService::class.java)
                    .getTaskPageList(pageNo, pageSize, filterType, null).body()
                val page = body?.data
                // A missing body or missing data counts as a failure, the same as an exception.
                if (page == null) {
                    // The error state shows only when nothing has loaded yet; a failed later page
                    // keeps the list already shown.
                    error.postValue(items.isEmpty())
                    mutableList.postValue(null)
                    return@launch
                }
                // Page 1 replaces the list, so a refresh drops the earlier pages only once new
                // data has arrived.
                if (pageNo == 1) items.clear()
                items.addAll(page.list)
                pageNo++
                error.postValue(false)
                more.postValue(page.hasNextPage)
                mutableList.postValue(ArrayList(items))
            } catch (e: Exception) {
                error.postValue(items.isEmpty())
                mutableList.postValue(null)
            }
        }
    }

    fun loadMore() = loadData(false)
}
