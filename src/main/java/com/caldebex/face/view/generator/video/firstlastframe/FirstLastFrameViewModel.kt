/*
 * Keeps the two frame slots, turns the shared credits-cost configs into this tool's config and
 * submits the start-end request. setFrame and setFrameUri write the slots the fragment observes.
 * observeCreditsConfig must be called for the config to be filled, and onCleared removes that
 * observer again. submitStartEnd uploads local frames, posts the built tasks or the error and sets
 * loading around the work.
 */
package com.caldebex.face.view.generator.video.firstlastframe

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.evveza.utils.VideoUriResolver
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.StartEnd2VideoGeneratorRequest
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient
import prefs.AppPreferences
import state.AppStateHolder
import java.util.Date

/**
 * First/last frame to video: the two frames (uploaded when local), the start/end credits config and
 * the submit through the start-end endpoint.
 */
class FirstLastFrameViewModel(application: Application) : BaseVideoGeneratorViewModel(application) {

    /**
     * Starts with two entries and setFrame keeps the size, so index 0 or 1 is valid and the
     * non-null assertion in setFrame holds.
     */
    private val framesMutable = MutableLiveData<List<String?>>(listOf(null, null))
    /** The first and the last frame, each a local path or a URL, or null while not chosen. */
    val frames: LiveData<List<String?>> = framesMutable

    /**
     * Keeps only the start-end configs, cloned, and posts them with ratios and numOptions;
     * postValue lets it be called off the main thread.
     */
    private val creditsObserver = Observer<List<CreditsCostConfig>> { value ->
        val configs = cloneCreditsCostConfigs(value.filter { it.type == TaskDetail.START_END_VIDEO }) ?: listOf()
        mutableConfig.postValue(VideoGeneratorConfig(ArrayList(configs), ratios, numOptions))
    }

    fun observeCreditsConfig() {
        // observeForever has no lifecycle owner, which is why onCleared must remove it; the fetch
        // then refreshes the shared config.
        CreditsCostConfigHelper.config.observeForever(creditsObserver)
        CreditsCostConfigHelper.fetchAiCostConfig()
    }

    override fun onCleared() {
        super.onCleared()
        CreditsCostConfigHelper.config.removeObserver(creditsObserver)
    }

    override fun taskType(): String = TaskDetail.START_END_VIDEO

    fun setFrame(index: Int, path: String?) {
        // Copies the list so observers get a new value; it sets value, so it must run on the main
        // thread.
        framesMutable.value = framesMutable.value!!.toMutableList().also { it[index] = path }
    }

    /** Resolves a picked image to a local file off the main thread and puts it in slot [index]. */
    fun setFrameUri(index: Int, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            // Resolving the uri can touch storage, so it runs on IO and only the slot update goes
            // back to Main.
            val path = VideoUriResolver.getPath(getApplication(), uri)
            launch(Dispatchers.Main) { setFrame(index, path) }
        }
    }

    fun submitStartEnd(prompt: String, firstImage: String, lastImage: String, resolution: String?, duration: Int?) {
        // Posted before the coroutine starts so the loading state shows at once.
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A frame isHttpUrl accepts, such as a sample URL, is sent as it is; a local path
                // is uploaded first.
                val first = if (isHttpUrl(firstImage)) firstImage else uploadPath(firstImage)
                val last = if (isHttpUrl(lastImage)) lastImage else uploadPath(lastImage)
                val req = StartEnd2VideoGeneratorRequest(first, last, prompt, duration, resolution, listOf(first, last))
                val response = NetworkClient.getInstance().createService(FaceApiService::class.java).submitStartEnd(req)
                // The response's date header becomes each task's server time.
                val serverTime = Date.parse(response.headers()["date"])
                val result = response.body()!!
                // A success with no tasks counts as failure and is thrown so the catch below posts
                // it as the error.
                if (result.isSuccess && !result.data.isNullOrEmpty()) {
                    result.data!!.forEach { it.serverTime = serverTime }
                    mutableTaskResults.postValue(Resource(AiTaskUtils.buildStartEnd2VideoTasks(
                        req, TaskDetail.START_END_VIDEO, result.data!!, TaskDetail.START_END_VIDEO)))
                    // Credits are refreshed and the submitted flag set only after a successful
                    // submit.
                    AppStateHolder.getInstance().refreshCredits()
                    AppPreferences.setTaskSubmitted(true)
                } else {
                    throw ApiException(result.code, result.msg)
                }
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
            } finally {
                // Loading ends on both success and failure.
                loadingLiveData.postValue(false)
            }
        }
    }
}
