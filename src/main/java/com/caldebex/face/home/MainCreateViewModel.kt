/*
 * Backs a creation screen that loads home floors and style lists for the text2video and
 * text2image2video template types. It also keeps a quantity "step" between 1 and 4 and submits
 * text-to-video or text-to-image generation requests. fetchFloorList fills the floor and style
 * LiveData. switchRatioSet picks the ratio list and seeds the step from stored preferences.
 * nextStep and previousStep move the step, and submitText2Video later reads it as the number of
 * items to generate. A forever observer registered in init relays create-count timestamps and is
 * removed in onCleared.
 */
package com.caldebex.face.home

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.caldebex.common.Resource
import app.aisettings.AiPreferences
import analytics.GenerateEvents
import app.launchflags.LaunchPrefs
import network.NetworkClient

import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.Style
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.base.BaseViewModel
import com.caldebex.common.api.convert.ApiException
import com.caldebex.face.R
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.HomeApiService
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import com.caldebex.face.utils.AiGeneratorHelper

import state.AppStateHolder
import user.service.UserServiceLocator

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainCreateViewModel(application: Application) :
    BaseViewModel(application) {
    companion object {
        private val defaultRatio = AiGeneratorToolRatio(ratio = "16:9")
    }

    private val image2VideoFloorsData: MutableLiveData<List<HomeFloor>> = MutableLiveData()
    val image2VideoFloors: LiveData<List<HomeFloor>> = image2VideoFloorsData

    private val text2VideoFloorsData: MutableLiveData<List<HomeFloor>> = MutableLiveData()
    val text2VideoFloors: LiveData<List<HomeFloor>> = text2VideoFloorsData

    private val text2VideoStylesData: MutableLiveData<List<Style>> = MutableLiveData()
    val text2VideoStyles: LiveData<List<Style>> = text2VideoStylesData

    private val text2image2VideoStylesData: MutableLiveData<List<Style>> = MutableLiveData()
    val text2image2VideoStyles: LiveData<List<Style>> = text2image2VideoStylesData

    private val loadingData: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingData

    /**
     * Set by submitText2Video to a Resource wrapping the task list built from a successful
     * submission; it is public and mutable, so callers can also write it.
     */
    val taskDetailsData: MutableLiveData<Resource<List<TaskDetail>>> = MutableLiveData()

    /**
     * Receives the bound (4 or 1) whenever nextStep or previousStep had to clamp, so the UI can
     * react to hitting a limit.
     */
    private val stepLimitData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Starts at 1 and is used as the request quantity in submitText2Video.
     */
    private val stepData: MutableLiveData<Int> = MutableLiveData(1)

    private val refreshingData: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Exposes the same backing LiveData as refreshing; fetchFloorList clears it through this
     * getter in its finally block.
     */
    protected val refreshingMutable: MutableLiveData<Boolean?>
        get() = refreshingData
    val refreshing: LiveData<Boolean?> = refreshingData

    private val ratioOptionsData: MutableLiveData<List<AiGeneratorToolRatio>> = MutableLiveData()
    val ratioOptions: LiveData<List<AiGeneratorToolRatio>>
        get() = ratioOptionsData

    private val timestampData = MutableLiveData<Long>()
    val timestampLiveData: LiveData<Long> = timestampData

    private val sampleTexts = mutableListOf<String>()
    private val imageRatios = mutableListOf<AiGeneratorToolRatio>()
    private val videoRatios = mutableListOf<AiGeneratorToolRatio>()

    private var currentPage = 1

    /**
     * Forwards each create-count value with postValue, which is safe from any thread.
     */
    private val timestampObserver = Observer<Long> {
        timestampData.postValue(it)
    }

    init {
        // observeForever is not tied to a lifecycle, so the matching removeObserver in onCleared
        // is required to stop this ViewModel being kept alive by the user service.
        UserServiceLocator.getInstance().getCreateCountLiveData().observeForever(timestampObserver)

        with(application) {
            sampleTexts.add(getString(R.string.aigc_sample_1))
            sampleTexts.add(getString(R.string.aigc_sample_2))
            sampleTexts.add(getString(R.string.aigc_sample_3))
            sampleTexts.add(getString(R.string.aigc_sample_4))
            sampleTexts.add(getString(R.string.aigc_sample_5))
        }

        with(imageRatios) {
            add(AiGeneratorToolRatio(ratio = "16:9"))
            add(AiGeneratorToolRatio(ratio = "9:16"))
            add(AiGeneratorToolRatio(ratio = "3:4"))
            add(AiGeneratorToolRatio(ratio = "4:3"))
            add(AiGeneratorToolRatio(ratio = "1:1"))
        }
        with(videoRatios) {
            add(AiGeneratorToolRatio(ratio = "16:9"))
            add(AiGeneratorToolRatio(ratio = "9:16"))
            add(AiGeneratorToolRatio(ratio = "1:1"))
        }
        // Marks as selected each ratio equal to the stored preference; if the stored value matches
        // none of them, no ratio is selected.
        videoRatios.forEach { it.isSelected = it.ratio == AiPreferences.getText2VideoRatio() }
        imageRatios.forEach { it.isSelected = it.ratio == AiPreferences.getText2ImageRatio() }
    }

    fun hasNextStep(): Boolean {
        // Compares with == false, so a null loading value also blocks stepping. loadingData starts
        // false, but fetchFloorList posts true on failure.
        return loading.value == false && getStepData().value != 4
    }

    fun hasPreviousStep(): Boolean {
        return loading.value == false && getStepData().value != 1
    }

    fun getStepData(): LiveData<Int> {
        return stepData
    }

    fun switchRatioSet(pureVideo: Boolean) {
        if (pureVideo) {
            // postValue applies asynchronously, so getStepData().value can still hold the old step
            // right after this call.
            stepData.postValue(AiPreferences.getText2VideoCount())
            ratioOptionsData.postValue(videoRatios)
        } else {
            stepData.postValue(AiPreferences.getText2ImageCount())
            ratioOptionsData.postValue(imageRatios)
        }
    }

    fun setStep(step: Int) {
        stepData.postValue(step)
    }

    fun nextStep() {
        // Reads the current value, not pending posts, so two quick calls can compute from the same
        // step. For example, 4 becomes 5, is clamped back to 4, and 4 is posted to stepLimitData.
        var step: Int = stepData.value?.plus(1) ?: 0
        if (step > 4) {
            step = 4
            stepLimitData.postValue(step)
        }
        stepData.postValue(step)
    }

    fun previousStep() {
        // For example, step 1 becomes 0, is clamped to 1, and 1 is posted to stepLimitData. A null
        // step is treated as 0.
        var step: Int = (stepData.value ?: 0) - 1
        if (step < 1) {
            step = 1
            stepLimitData.postValue(step)
        }
        stepData.postValue(step)
    }

    fun fetchFloorList() {
        currentPage = 1
        refreshingData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The four requests run one after another on the IO dispatcher, each through a
                // freshly created service.
                val text2videoResult = NetworkClient.getInstance().createService(HomeApiService::class.java)
                    .getHomeFloorList(allTemplateType = "text2video")
                val text2image2videoResult = NetworkClient.getInstance().createService(HomeApiService::class.java)
                    .getHomeFloorList(allTemplateType = "text2image2video")
                val text2video = NetworkClient.getInstance().createService(HomeApiService::class.java)
                    .getStyleList("text2video")
                val text2image2video = NetworkClient.getInstance().createService(HomeApiService::class.java)
                    .getStyleList("text2image2video")
                // If any of the four results failed, none of the floor or style data is posted.
                if (!text2videoResult.isSuccess || !text2image2videoResult.isSuccess ||
                    !text2video.isSuccess || !text2image2video.isSuccess
                ) {
                    loadingData.postValue(true)
                } else {
                    // Floor ids are assigned before posting, so observers only ever receive lists
                    // that already carry ids.
                    AiGeneratorHelper.assignFloorIds((text2videoResult.data ?: emptyList()))
                    AiGeneratorHelper.assignFloorIds((text2image2videoResult.data ?: emptyList()))
                    text2VideoFloorsData.postValue((text2videoResult.data ?: emptyList()).toMutableList())
                    image2VideoFloorsData.postValue((text2image2videoResult.data ?: emptyList()).toMutableList())
                    text2VideoStylesData.postValue(text2video.data)
                    text2image2VideoStylesData.postValue(text2image2video.data)
                    loadingData.postValue(false)
                }
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
                loadingData.postValue(true)
            }  finally {
                // Runs on success, failure and exception, so the refreshing indicator is always
                // cleared.
                refreshingMutable.postValue(false)
            }
        }
    }

    fun randomSampleText(): String {
        // Cannot hit an empty list here, because init always adds five sample strings.
        return sampleTexts.random()
    }

    fun submitText2Video(prompt: String, styleId: String, ratio: String, text2video: Boolean) {
        // This is the base-class loading LiveData, separate from loadingData, which gates the step
        // methods.
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Label sent with the analytics callback for both outcomes.
            val type = if (text2video) "text_to_video" else "text_to_image"
            try {
                // Uses the current step as the quantity, falling back to 2 only when the step is
                // null.
                val quantity = getStepData().value ?: 2
                val req = Text2VideoGeneratorReq(prompt, styleId, ratio, num = quantity)
                val apiServer = NetworkClient.getInstance().createService(FaceApiService::class.java)
                val resp = if (text2video) apiServer.submitTextToVideo(req)
                    else apiServer.submitTextToImage(req)
                // The HTTP Date header is parsed to epoch milliseconds and stamped on every
                // returned item as its serverTime.
                val serverTime = Date.parse(resp.headers().get("date"))
                // A null body throws here; the catch below then reports it as an error and tracks
                // a failed generation.
                val result = resp.body()!!
                if (result.isSuccess) {
                    result.data.forEach {
                        it.serverTime = serverTime
                    }
                    val tasks = AiGeneratorHelper.buildText2VideoTasks(req, result.data)
                    taskDetailsData.postValue(Resource(tasks))
                    AppStateHolder.getInstance().refreshCredits()
                    LaunchPrefs.isFirstDayCreate = true
                } else {
                    // Turning a non-success result into an exception sends it through the same
                    // catch path as network errors.
                    throw ApiException(result.code, result.msg)
                }
                // Reached only when nothing above threw, so success is tracked once per accepted
                // submission.
                GenerateEvents.trackGenerateCallback(styleId, type, true)
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
                GenerateEvents.trackGenerateCallback(styleId, type, false)
            } finally {
                // Clears the base-class loading flag whatever the outcome.
                loadingLiveData.postValue(false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with observeForever in init, since a forever observer is otherwise never removed.
        UserServiceLocator.getInstance().getCreateCountLiveData().removeObserver(timestampObserver)
    }
}
