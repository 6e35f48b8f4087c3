/*
 * Loads the server's feature settings in the background and exposes them as LiveData, both for
 * observers and for direct checks. fetchFeatureConfig launches the request on Dispatchers.IO,
 * queryConfigInner posts the result into mutableSettings, and isDigitalHuman2FaceSupported reads
 * whatever value has reached the LiveData so far.
 */
package com.caldebex.face.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.caldebex.face.api.entity.FeatureSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import network.NetworkClient

object FeatureSettingHelper {

    /**
     * Marked volatile, like configLoaded, so values written from the IO coroutine are visible to
     * the thread that calls fetchFeatureConfig.
     */
    @Volatile
    private var fetching = false
    private val mutableSettings = MutableLiveData<List<FeatureSetting>>()
    val settings: LiveData<List<FeatureSetting>> = mutableSettings

    @Volatile
    private var configLoaded = false

    /**
     * postValue applies the list on the main thread later, so right after this returns,
     * mutableSettings.value may still hold the previous list.
     */
    private suspend fun queryConfigInner(): List<FeatureSetting> {
        val data = NetworkClient.getInstance().createService(FaceApiService::class.java)
            .getFeatureSettings()
        mutableSettings.postValue(data.data)
        return data.data
    }

    fun fetchFeatureConfig() {
        if (fetching) return
        fetching = true
        if (configLoaded) return
        GlobalScope.launch(Dispatchers.IO) {
            try {
                queryConfigInner()
                configLoaded = true
            } catch (e: Exception) {
                LogUtils.d(e)
            }
            // On failure the exception is only logged, configLoaded stays false and fetching is
            // cleared, so a later call tries the request again.
            fetching = false
        }
    }

    fun isDigitalHuman2FaceSupported(): Boolean {
        // Unsupported until the settings arrived with the feature enabled.
        return mutableSettings.value?.firstOrNull { it.isDigitalHuman2FaceSupport() } != null
    }
}
