/*
 * Backs a text-to-image screen built on the video generator base class, whose config, ratio, error
 * and loading holders it fills. Prompt history is stored as plain strings in BadgeStore under the
 * "text2image" key and published through histories; each history method builds a fresh list from
 * the one the caller passes in instead of changing it in place. Credits cost configs, whether
 * pushed into creditsObserver or fetched by fetchText2ImageStyle, are narrowed to text-to-image
 * entries and wrapped in a VideoGeneratorConfig. submitText2Video runs the request on the IO
 * dispatcher, and every outcome is reported through LiveData with postValue.
 */
package com.caldebex.face.view.generator.video.text2image

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import badge.BadgeStore
import state.AppStateHolder
import com.caldebex.biz_face_api.entity.Style
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.AigcModel
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.view.generator.video.BaseVideoGeneratorViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient
import java.util.Date
import prefs.AppPreferences

class Text2ImageViewModel(application: Application) : BaseVideoGeneratorViewModel(application) {

    /**
     * Holds the prompt history, newest first and at most ten entries after addHistory.
     */
    private val mutableHistories = MutableLiveData<List<PromptHistoryItem>?>()
    val histories: LiveData<List<PromptHistoryItem>?> = mutableHistories

    private val mutableStyles = MutableLiveData<List<Style>>()
    val styles: LiveData<List<Style>> = mutableStyles

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableStyleLoading = MutableLiveData<Boolean>()
    val styleLoading: LiveData<Boolean> = mutableStyleLoading

    private val mutableGenerating = MutableLiveData<Boolean>()
    val generating: LiveData<Boolean> = mutableGenerating

    /**
     * Receives the task details built from a successful submission; a failed submission leaves it
     * unchanged and posts the exception to mutableErrorLiveData instead.
     */
    val mutableTaskDetails = MutableLiveData<Resource<List<TaskDetail>>>()

    private val sourceTag = "text2image2video"

    /**
     * Keeps only text-to-image configs and copies them with cloneCreditsCostV2; when that returns
     * null, the posted config still carries ratios and numOptions but no V2 cost configs.
     */
    val creditsObserver: Observer<List<CreditsCostConfigV2>> = Observer { value ->
        val text2ImageConfigs = value.filter { it.isText2ImageType() }
        val configList = cloneCreditsCostV2(text2ImageConfigs)
        if (configList != null) {
            val generatorConfig =
                VideoGeneratorConfig(ArrayList<CreditsCostConfig>(), ratios, numOptions, configList)
            mutableConfig.postValue(generatorConfig)
        } else {
            CreditsCostConfigV2("text2image", emptyList(), 1)
            val generatorConfig = VideoGeneratorConfig(ArrayList(), ratios, numOptions)
            mutableConfig.postValue(generatorConfig)
        }
    }

    /**
     * Puts the new text first and drops any older entry with the same text, so [a, b, c] plus "b"
     * becomes [b, a, c]; an empty text returns before anything is saved or posted.
     */
    fun addHistory(historyList: List<PromptHistoryItem>, text: String) {
        if (text.isEmpty()) return

        ArrayList<PromptHistoryItem>().let { result ->
            result.add(PromptHistoryItem(text))
            for (history in historyList) {
                if (history.text == text) continue
                result.add(history)
            }
            // With eleven entries, only the first ten are kept, so the oldest entry is the one
            // dropped.
            if (result.size > 10) {
                val subList = result.subList(0, 10)
                saveHistoryTexts(subList)
                mutableHistories.postValue(subList)
            } else {
                saveHistoryTexts(result)
                mutableHistories.postValue(result)
            }
        }
    }

    fun clearHistory() {
        val data = ArrayList<PromptHistoryItem>()
        mutableHistories.postValue(data)
        saveHistoryTexts(data)
    }

    /**
     * Every entry whose text matches is removed, and a copy is posted so observers never share the
     * list that was just saved.
     */
    fun removeHistory(historyList: List<PromptHistoryItem>, text: String) {
        ArrayList<PromptHistoryItem>().let { result ->
            for (history in historyList) {
                if (history.text == text) continue
                result.add(history)
            }
            saveHistoryTexts(result)
            mutableHistories.postValue(result.toList())
        }
    }

    /**
     * Appends five fixed aspect ratios to the ratios list inherited from the base class, in the
     * order the screen receives them.
     */
    override fun setupData() {
        ratios.add(AiGeneratorToolRatio(ratio = "9:16"))
        ratios.add(AiGeneratorToolRatio(ratio = "16:9"))
        ratios.add(AiGeneratorToolRatio(ratio = "3:4"))
        ratios.add(AiGeneratorToolRatio(ratio = "4:3"))
        ratios.add(AiGeneratorToolRatio(ratio = "1:1"))
    }

    /**
     * styleLoading is true only while the fetch runs; afterwards loading is false when configs
     * were published and true when they were missing, empty or the fetch threw.
     */
    fun fetchText2ImageStyle() {
        mutableStyleLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val configs = CreditsCostConfigHelper.queryConfigV2Inner()
                val text2ImageConfigs = configs.filter { it.isText2ImageType() }
                val configList: List<CreditsCostConfigV2>? = cloneCreditsCostV2(text2ImageConfigs)
                if (configList.isNullOrEmpty()) {
                    //不能加载配置
                    mutableLoading.postValue(true)
                } else {
                    val filteredConfigs: List<CreditsCostConfigV2> = ArrayList(configList)
                    // Unlike creditsObserver, this config is built without ratios, so that
                    // parameter keeps its default.
                    val generatorConfig = VideoGeneratorConfig(
                        numOptions = this@Text2ImageViewModel.numOptions,
                        creditsCostConfigV2 = filteredConfigs
                    )
                    this@Text2ImageViewModel.mutableConfig.postValue(generatorConfig)
                    mutableLoading.postValue(false)
                }
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
                mutableLoading.postValue(true)
            } finally {
                mutableStyleLoading.postValue(false)
            }
        }
    }

    /**
     * Without a user id the stored texts are not read at all and an empty history is posted.
     */
    fun loadHistories() {
        val userId = AppStateHolder.getInstance().uid
        if (userId.isEmpty()) {
            mutableHistories.postValue(arrayListOf())
            return
        }
        val historyList = ArrayList<PromptHistoryItem>()
        for (history in loadHistoryTexts()) {
            historyList.add(PromptHistoryItem(history))
        }
        mutableHistories.postValue(historyList)
    }

    /**
     * A null generatorNum requests 2 results, and a null model sends no model id or title.
     */
    fun submitText2Video(prompt: String, model: AigcModel?, styleId: String?, ratio: String, generatorNum: Int?) {
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val text2VideoGeneratorReq = Text2VideoGeneratorReq(
                    prompt, styleId, ratio, num = generatorNum ?: 2,
                    modelId = model?.id, modelTitle = model?.title
                )
                val response = ((NetworkClient.getInstance().createService(FaceApiService::class.java))
                    .submitTextToImage(text2VideoGeneratorReq))
                // The HTTP Date header is parsed to epoch milliseconds; if the header is missing
                // or malformed, the parse throws and the catch block reports the error like any
                // other failure.
                val serverTime = Date.parse(response.headers()["date"])
                // A null body throws here, which also falls through to the catch block.
                val responseBody = response.body()!!
                val taskRepList = responseBody.getData()
                // A response that reports failure, or succeeds with no tasks, is treated as an
                // error so it is tracked as a failed submission.
                if (!responseBody.isSuccess() || taskRepList.isEmpty()) {
                    throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
                }
                // Each returned task is stamped with the server's clock rather than the device's.
                for (task in taskRepList) {
                    task.serverTime = serverTime
                }

                val taskDetails = AiTaskUtils.buildText2ImageTasks(text2VideoGeneratorReq, taskRepList)
                mutableTaskDetails.postValue(Resource(taskDetails))

                // These side effects run only after the task details have been posted, never on a
                // failed submission.
                AppStateHolder.getInstance().refreshCredits()
                AppPreferences.setHasGenerateTaskNeedRefresh(true)
                AppPreferences.setTaskSubmitted(true)

                AigcEventTracker.trackSubmit(
                    styleId, true, "",
                    prompt.isNotEmpty(), ratio, model?.id
                )
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
                // An ApiException with code "-218" is tracked as "submit_error"; every other
                // exception is tracked as "submit_task".
                AigcEventTracker.trackSubmit(
                    styleId, false,
                    if ((e is ApiException) && (e.code == "-218")) "submit_error" else "submit_task",
                    prompt.isNotEmpty(), ratio, model?.id
                )
            } finally {
                // Clears the loading flag on success and failure alike.
                loadingLiveData.postValue(false)
            }
        }
    }

    /** Whether the tool's page is hidden behind another tool of the host. */
    var pageHidden: Boolean = false
        private set

    /**
     * The only writer of pageHidden, since its setter is private.
     */
    fun setPageHidden(hidden: Boolean) {
        pageHidden = hidden
    }

    fun setGenerating(isGenerating: Boolean) {
        // Uses setValue rather than postValue, so this must be called on the main thread and
        // observers see the change immediately.
        mutableGenerating.value = isGenerating
    }

    /**
     * Only the texts are persisted, so loadHistories rebuilds each item from its text alone.
     */
    private fun saveHistoryTexts(promptHistories: List<PromptHistoryItem>) {
        val list = ArrayList<String>()
        for (history in promptHistories) {
            list.add(history.text)
        }
        BadgeStore.saveTexts("text2image", list)
    }

    private fun loadHistoryTexts(): List<String> {
        return BadgeStore.loadTexts("text2image")
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun onReset() {

    }
}
