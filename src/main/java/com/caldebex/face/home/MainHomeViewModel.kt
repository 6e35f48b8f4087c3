/*
 * Holds the home screen's state: banners, pages of floors, paging flags, a credits balance and a
 * countdown forwarded from AppStateHolder's serverTime. fetchFloorList resets to page 1 and loads
 * the banners plus the first floor page on the IO dispatcher. loadMore then requests later pages,
 * advancing the page counter only after a successful page. Every LiveData update is made with
 * postValue, so observers receive it on the main thread. The init block registers a forever
 * observer on serverTime and onCleared removes it, so the two must stay paired.
 */
package com.caldebex.face.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import state.AppStateHolder
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.common.base.BaseViewModel
import com.caldebex.face.api.HomeApiService
import com.caldebex.face.api.entity.HomeBanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient

class MainHomeViewModel(application: Application) : BaseViewModel(application) {
    private val _banners = MutableLiveData<List<HomeBanner>?>()
    val bannerList: LiveData<List<HomeBanner>?> = _banners
    /** Each value is one page of floors to append; null when a page failed. */
    private val _floors = MutableLiveData<List<HomeFloor>?>()
    val floorList: LiveData<List<HomeFloor>?> = _floors
    /** True while the first page has failed and the error view should show. */
    private val _loading = MutableLiveData<Boolean>(false)
    val loadError: LiveData<Boolean> = _loading
    private val _hasMore = MutableLiveData<Boolean>(true)
    val hasMore: LiveData<Boolean> = _hasMore
    /** The credits balance, following each fetch of it. */
    val credits: LiveData<Long> = AppStateHolder.getInstance().userService.getCreateCountLiveData()

    private val _countdown = MutableLiveData<Long>()
    val countdown: LiveData<Long> = _countdown

    /**
     * Relays each serverTime value into _countdown unchanged, so the UI observes this ViewModel's
     * LiveData rather than the shared holder.
     */
    private val countdownObserver = Observer<Long> { newValue ->
        _countdown.postValue(newValue)
    }

    init {
        // 使用 observeForever 监听并转发 AppStateHolder 的 LiveData
        AppStateHolder.getInstance().serverTime.observeForever(countdownObserver)
    }

    /**
     * 处理楼层数据，填充必要的字段
     */
    private fun processFloors(floors: List<HomeFloor>?) {
        // For a floor that is not a template floor, its first resource, if any, becomes its single
        // Template with itemType "resource"; a floor with no resources keeps whatever templates it
        // had. Then every template in every floor is stamped with that floor's floorId. A null
        // list does nothing.
        floors?.forEach { floor ->
            if (!floor.isTemplateFloor) {
                floor.resources?.firstOrNull()?.let { resource ->
                    floor.templates = listOf(
                        Template(
                            floor.floorId,
                            resource.resourceId ?: "",
                            0,
                            title = resource.resourceTitle ?: "",
                            previewImgUrl = resource.bannerUrl,
                            previewVideoUrl = resource.bannerVideoUrl ?: "",
                            previewType = resource.bannerType ?: "",
                            itemType = "resource",
                            directLink = resource.scheme
                        )
                    )
                }
            }
            floor.templates?.forEach { template ->
                template.floorId = floor.floorId
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever has no lifecycle owner, so without this removal the shared serverTime
        // would keep the observer, and through it this ViewModel, alive.
        AppStateHolder.getInstance().serverTime.removeObserver(countdownObserver)
    }


    /**
     * page is the last floor page loaded successfully; pageSize2 is both the request size and the
     * threshold for hasMore.
     */
    private var page = 1
    private var pageSize2 = 10

    fun loadData() {
        fetchFloorList()
    }

    //获取楼层数据
    fun fetchFloorList() {
        // Resetting to 1 means a refresh always restarts paging, and the next loadMore asks for
        // page 2.
        page = 1
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                //获取首页轮播banner
                val bannerList = try {
                    NetworkClient.getInstance().createService(HomeApiService::class.java)
                        .getHomeBanners()
                        .data ?: ArrayList()
                } catch (e: Exception) {
                    ArrayList<HomeBanner>()
                }
                //获取楼层数据
                val bean = NetworkClient.getInstance().createService(HomeApiService::class.java)
                    .getHomeFloorList(
                        pageNo = page, pageSize = pageSize2
                    )
                // An unsuccessful first page only raises the error flag; neither floors nor
                // banners are posted.
                if (!bean.isSuccess) {
                    _loading.postValue(true)
                    return@launch
                }
                val list = bean.data ?: emptyList()

                processFloors(list)

                // Example: 10 floors with a page size of 10 gives hasMore true, and 7 gives false.
                // A full last page therefore costs one more request that comes back short.
                _hasMore.postValue(list.size >= pageSize2)
                _floors.postValue(list)

                // 只有两张 banner 时复制一份拼接在后面
                if (bannerList.size == 2) {
                    val doubledList = mutableListOf(*bannerList.toTypedArray())
                    doubledList.addAll(bannerList)
                    _banners.postValue(doubledList)
                } else {
                    _banners.postValue(bannerList)
                }
                _loading.postValue(false)
            } catch (e: Exception) {
                errorMutable.postValue(e)
                _loading.postValue(true)
            } finally {
                // The finally block runs after success, after the early return and after any
                // exception, so the loading flag clears on every path.
                loadingMutable.postValue(false)
            }
        }
    }

    /** Loads the next page of floors; a failed page posts null. */
    fun loadMore() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val bean = NetworkClient.getInstance().createService(HomeApiService::class.java)
                    .getHomeFloorList(pageNo = page + 1, pageSize = pageSize2)
                val list = bean.data
                // page is not advanced on failure, so the next call asks for the same page again.
                if (!bean.isSuccess || list == null) {
                    _floors.postValue(null)
                    return@launch
                }
                page++
                processFloors(list)
                _hasMore.postValue(list.size >= pageSize2)
                _floors.postValue(list)
            } catch (e: Exception) {
                _floors.postValue(null)
            }
        }
    }

    /** The shown cards drop their badge in the fragment; the seen-badge store (AiTaskUtils) is not in the build. */
    fun onTemplateNewUpdated() {
    }


}
