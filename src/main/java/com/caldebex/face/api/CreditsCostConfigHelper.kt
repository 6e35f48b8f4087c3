/*
 * Caches the credit cost of each AI feature, fetched from the server into two LiveData lists, and
 * keeps fixed fallback values. fetchAiCostConfig runs the first-version query and then the second
 * on an IO coroutine. Both queries post their data to LiveData, and configLoaded is set only after
 * both succeed. The per-feature getters read config.value synchronously, so before the first post
 * arrives they return either their fixed default or null.
 */
package com.caldebex.face.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.CreditsCostConfigV2

import com.blankj.utilcode.util.LogUtils
import com.caldebex.common.api.convert.ApiException

import app.api.ErrorCodes
import user.service.UserServiceLocator
import network.NetworkClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CreditsCostConfigHelper {
    /**
     * Set before the coroutine starts and cleared after its try/catch, so overlapping calls return
     * early while a load is running.
     */
    @Volatile
    private var fetching: Boolean = false

    @Volatile
    private var configLoaded: Boolean = false

    /**
     * Exposed only as LiveData; none of the getters here read the second-version list.
     */
    private val configV2Data = MutableLiveData<List<CreditsCostConfigV2>>()
    val configV2: LiveData<List<CreditsCostConfigV2>> = configV2Data

    private val configData = MutableLiveData<List<CreditsCostConfig>>()
    val config: LiveData<List<CreditsCostConfig>> = configData

    private val defaultCredits = 10
    private val fallbackCredits = 20

    private val text2AudioCredits = 15


    /**
     * Throws ApiException when the response is not successful. postValue hands the data to the
     * main thread later, so config.value may still be old when this returns.
     */
    private suspend fun queryConfigInner(): List<CreditsCostConfig> {
        val api = NetworkClient.getInstance().createService(FaceApiService::class.java)
        val config = api.getCreditsCostConfig()
        if (!config.isSuccess) {
            throw ApiException(config.code, config.msg)
        }
        configData.postValue(config.data)
        return config.data
    }

    // Loads both config versions once; a failed load allows a later retry
    fun fetchAiCostConfig() {
        if (fetching) {
            return
        }
        fetching = true
        if (!configLoaded) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // Runs in sequence: if the first query throws, the second-version query is
                    // skipped for this attempt.
                    queryConfigInner()
                    queryConfigV2Inner()
                    configLoaded = true
                } catch (e: Exception) {
                    LogUtils.d(e)
                    // On an authentication failure a tourist login is started; configLoaded stays
                    // false, so the next call starts a new fetch.
                    if (e is ApiException && ErrorCodes.isAuthFailure(e.code)) {
                        UserServiceLocator.getInstance().loginTourist()
                    }
                }
                fetching = false
            }
        }
    }


    fun getDefaultText2AudioCredits(): Int {
        return text2AudioCredits
    }

    /**
     * The first matching entry wins. For example, two text-to-audio entries costing 12 and 18 give
     * 12, while no data or no match gives 15.
     */
    fun getText2AudioCredits(): Int {
        return config.value?.filter {
            it.isText2Audio()
        }?.let {
            if (it.isNotEmpty()) it[0].credits else text2AudioCredits
        } ?: text2AudioCredits
    }

    fun getDefaultCredits(): Int {
        return defaultCredits
    }


    /**
     * Unlike the text-to-audio getter, this getter and the similar ones after it return null when
     * the list is not loaded or has no matching entry, leaving the default to the caller.
     */
    fun getDigitalHumanCredits(): Int? {
        return config.value?.filter {
            it.isDigitalHuman()
        }?.let {
            if (it.isNotEmpty()) it[0].credits else null
        }
    }

    fun getGeneralImage2VideoCredits(): Int? {
        return config.value?.filter {
            it.isGeneralImage2VideoType()
        }?.let {
            if (it.isNotEmpty()) it[0].credits else null
        }
    }

    fun getImage2VideoCredits(): Int? {
        return config.value?.filter {
            it.isImage2VideoType()
        }?.let {
            if (it.isNotEmpty()) it[0].credits else null
        }
    }

    fun getLivePortraitCredits(): Int? {
        return config.value?.filter {
            it.isLivePortraitType()
        }?.let {
            if (it.isNotEmpty()) it[0].credits else null
        }
    }

    fun getText2Image2VideoCredits(): Int? {
        return config.value?.filter {
            it.isText2Image2VideoType()
        }?.let {
            if (it.isNotEmpty()) it[0].credits else null
        }
    }

    fun getText2ImageCredits(): Int? {
        return config.value?.filter {
            it.isText2ImageType()
        }?.let {
            if (it.isNotEmpty()) it[0].credits else null
        }
    }

    fun getText2VideoCredits(): Int? {
        return config.value?.filter {
            it.isText2VideoType()
        }?.let {
            if (it.isNotEmpty()) it[0].credits else null
        }
    }

    fun getVideo2VideoCredits(): Int? {
        return config.value?.filter {
            it.isVideo2Video()
        }?.let {
            if (it.isNotEmpty()) it[0].credits else null
        }
    }

    fun getVideoGeneratorCredits(): Int? {
        return config.value?.filter {
            it.isVideoGenerator()
        }?.let {
            if (it.isNotEmpty()) it[0].credits else null
        }
    }

    /**
     * Always returns the fixed 20, although the declared type allows null.
     */
    fun getFallbackCredits(): Int? {
        return fallbackCredits
    }

    /**
     * Public, unlike the first-version query, and suspending, so it must run in a coroutine;
     * failures throw ApiException without posting.
     */
    suspend fun queryConfigV2Inner(): List<CreditsCostConfigV2> {
        val api = NetworkClient.getInstance().createService(FaceApiService::class.java)
        val configV2 = api.getCreditsCostConfigV2()
        if (!configV2.isSuccess) {
            throw ApiException(configV2.code, configV2.msg)
        }
        configV2Data.postValue(configV2.data)
        return configV2.data
    }
}
