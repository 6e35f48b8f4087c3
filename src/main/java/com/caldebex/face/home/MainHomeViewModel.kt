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
import com.caldebex.face.utils.AiTaskUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient

class MainHomeViewModel(application: Application) : BaseViewModel(application) {
    private val _banners = MutableLiveData<List<HomeBanner>?>()
    val banners: LiveData<List<HomeBanner>?> = _banners
    private val _floors = MutableLiveData<List<HomeFloor>?>()
    val floors: LiveData<List<HomeFloor>?> = _floors
    private val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = _loading
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _countdown = MutableLiveData<Long>()
    val countdown: LiveData<Long> = _countdown

    /**
     * postValue lets the forwarded timer value arrive from any thread.
     */
    private val countdownObserver = Observer<Long> { newValue ->
        _countdown.postValue(newValue)
    }

    /**
     * observeForever has no lifecycle owner, so the observer must be removed in onCleared or it
     * outlives this ViewModel.
     */
    init {
        // 使用 observeForever 监听并转发 AppStateHolder 的 LiveData
        AppStateHolder.getInstance().timerTask.observeForever(countdownObserver)
    }

    /**
     * 处理楼层数据，填充必要的字段
     */
    private fun processFloors(floors: List<HomeFloor>?) {
        // A null list is ignored.
        floors?.forEach { floor ->
            if (!floor.isTemplateFloor) {
                // A non-template floor gets one template built from its first resource; a floor
                // with no resources keeps its templates.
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
            // Runs for every floor, including templates created just above.
            floor.templates?.forEach { template ->
                template.floorId = floor.floorId
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        AppStateHolder.getInstance().timerTask.removeObserver(countdownObserver)
    }


    private var page = 1
    private var pageSize2 = 10
    private var hasMore = true

    //获取楼层数据
    fun fetchFloorList() {
        page = 1
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                //获取首页轮播banner
                val bannerList = try {
                    // A failed banner request falls back to an empty list so floors still load.
                    NetworkClient.getInstance().createService(HomeApiService::class.java)
                        .getStyleList()
                        .data
                } catch (e: Exception) {
                    ArrayList<HomeBanner>()
                }
                //获取楼层数据
                val bean = NetworkClient.getInstance().createService(HomeApiService::class.java)
                    .getHomeFloorList(
                        targets = "resource,template"
                    )
                // On an unsuccessful response neither floors nor banners are posted; finally still
                // clears loadingMutable.
                if (!bean.isSuccess) {
                    _loading.postValue(true)
                    return@launch
                }
                val list = bean.data

                AiTaskUtils.assignTemplateFloorIds(list)
                // Runs after assignTemplateFloorIds and sets each template's floorId to its own
                // floor's id.
                processFloors(list)

                _floors.postValue(list)

                // 只有两张 banner 时复制一份拼接在后面
                if (bannerList.size == 2) {
                    // Two banners become four, e.g. [A, B] becomes [A, B, A, B]; other sizes,
                    // including 0 and 1, pass through unchanged.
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
                loadingMutable.postValue(false)
            }
        }
    }

    fun syncAiTasks() {
        // Does nothing before the first floor list is posted.
        _floors.value?.let { floorList ->
            AiTaskUtils.clearTemplateNewBadges(floorList)
        }
    }


}
