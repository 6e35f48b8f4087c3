/*
 * Holds app-wide credit state: the user's create score and one ad-reward activity, each published
 * as LiveData. fetchAdCount and fetchAiCreateCount launch network calls on GlobalScope with the
 * Default dispatcher and return at once. Each uses a volatile flag, so a call made while its fetch
 * is running is dropped, not queued. Results arrive through postValue, so observers receive them
 * on the main thread. recordActivityUse adjusts the cached activity locally after a use, with no
 * network call.
 */
package com.caldebex.user.mine.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ErrorCodes
import com.blankj.utilcode.util.LogUtils
import com.caldebex.common.api.convert.ApiException
import com.caldebex.user.mine.api.entity.CreateCount
import com.caldebex.user_api.entity.ActivityEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import network.NetworkClient
import user.service.UserServiceLocator

object CreateCountHelper {
    private val _score = MutableLiveData<Long>()
    val scoreLiveData: LiveData<Long> = _score  //我的创作次数
    private val _activity = MutableLiveData<ActivityEntity>()
    val activityLiveData: LiveData<ActivityEntity> = _activity
    @Volatile
    private var aiFetching = false
    @Volatile
    private var adFetching = false

    private suspend fun queryAdCount(): ActivityEntity {
        val api = NetworkClient.getInstance().createService(CreditsActivityApi::class.java)
        // Fetched by a fixed activity key. The data is posted before it is returned, so observers
        // update even when the caller ignores the result.
        val activity = api.getActivityOne("clipfly_app_watch_ad_send_credits")
        _activity.postValue(activity.data)
        return activity.data
    }

    fun fetchAdCount() {
        if (adFetching.not()) {
            adFetching = true
            GlobalScope.launch(Dispatchers.Default) {
                try {
                    queryAdCount()
                } catch (e: Exception) {
                    LogUtils.d(e)
                    // On any failure, observers receive null, so they must treat a missing
                    // activity as a valid state.
                    _activity.postValue(null)
                }
                // Cleared after the try/catch, so both success and failure allow the next fetch.
                adFetching = false
            }
        }
    }

    fun fetchAiCreateCount() {
        if (aiFetching.not()) {
            aiFetching = true
            GlobalScope.launch(Dispatchers.Default) {
                try {
                    queryScore()
                } catch (e: Exception) {
                    LogUtils.d(e)
                    // Only API user-error codes are escalated. Other failures are just logged, and
                    // the score stays unchanged. The flag is cleared first so the login's own fetch runs.
                    aiFetching = false
                    if (e is ApiException && ErrorCodes.isAuthFailure(e.code)) {
                        UserServiceLocator.getInstance().loginTourist()
                    }
                }
                aiFetching = false
            }
        }
    }

    fun recordActivityUse() {
        // value is the last dispatched value, not one from a postValue that is still pending. The
        // record is changed in place and the same object is posted again so observers run again;
        // for example, already 2 and remaining 3 become 3 and 2. If no activity is cached, null is
        // posted.
        val activity = _activity.value
        activity?.userActivityRecord?.apply {
            alreadyOfTimes += 1
            remainingOfTimes -= 1
        }
        _activity.postValue(activity)
    }

    /**
     * Public and suspending, so callers can await the score directly. A response that is not
     * isSuccess becomes an ApiException carrying its code, which fetchAiCreateCount checks for
     * auth failures.
     */
    suspend fun queryScore(): CreateCount {
        val api = NetworkClient.getInstance().createService(CreditsActivityApi::class.java)
        val createCountRecord = api.getCreateScore()
        if (!createCountRecord.isSuccess) {
            throw ApiException(createCountRecord.code, createCountRecord.msg)
        }
        _score.postValue(createCountRecord.data.subScore)
        return createCountRecord.data
    }
}
