/*
 * Loads home advertisements on an IO coroutine and publishes through advertisementList only those
 * that should be shown now. fetchAdvertisement drops entries that have no id or fall outside their
 * start/end window. It then keeps an ad if BadgeStore has no display time for it, or if it is a
 * "repeat" ad whose interval has passed since that time. A failed response or an exception is only
 * logged, so the previous list stays in place; clearAdvertisements posts an empty list.
 */
package com.caldebex.video.main

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.entity.HomeAdvertisement
import com.caldebex.common.base.BaseViewModel
import com.caldebex.face.api.HomeApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient
import badge.BadgeStore

class MainViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Written only with postValue, so the IO coroutine can set it.
     */
    private val _advertisementList = MutableLiveData<List<HomeAdvertisement>>()
    val advertisementList: LiveData<List<HomeAdvertisement>> = _advertisementList

    fun clearAdvertisements() {
        _advertisementList.postValue(emptyList())
    }

    fun fetchAdvertisement() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val api = NetworkClient.getInstance().createService(HomeApiService::class.java)

                // Request home advertisements
                val baseResponse = api.getHomeAdvertisements()
                if (baseResponse.isSuccess) {
                    val filteredAds = mutableListOf<HomeAdvertisement>()

                    for (ad in baseResponse.data) {
                        // Filter from startTime/endTime, type, and id
                        val adId = ad.advertisingId ?: continue
                        val now = System.currentTimeMillis()

                        // A null bound leaves that side of the window open; an ad whose start or
                        // end equals the current time is kept.
                        if (ad.start != null && now < ad.start!!) continue
                        if (ad.end != null && now > ad.end!!) continue

                        // Use BadgeStore to check whether it has been displayed before
                        val lastDisplayed = BadgeStore.getLastDisplayTime(adId!!)
                        val interval = ad.displayInterval

                        // A last display time of -1 is handled as no record, so the ad is kept
                        // whatever its displayType.
                        if (lastDisplayed == -1L) {
                            // Default: display once, add directly
                            filteredAds.add(ad)
                        } else if (ad.displayType == "repeat" && interval != null) {
                            // Interval in minutes, convert to milliseconds
                            val intervalMillis = interval * 1000 * 60
                            // Example: a 30-minute interval gives 1,800,000 ms, so an ad last
                            // shown 20 minutes ago is skipped. An ad that has a display time but
                            // is not "repeat", or has no interval, is never added.
                            if (now - lastDisplayed > intervalMillis) {
                                filteredAds.add(ad)
                            }
                        }
                    }

                    _advertisementList.postValue(filteredAds)
                } else {
                    LogUtils.e("fetchAdvertisement error: ${baseResponse.msg}")
                }
            } catch (e: Exception) {
                LogUtils.e("fetchAdvertisement exception: ${e.message}")
            }
        }
    }
}
