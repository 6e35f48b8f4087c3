/*
 * Backs a screen that turns reference images and an optional prompt into video generation tasks.
 * It keeps several pieces of state in LiveData: the credit-cost configuration taken from the
 * shared CreditsCostConfigHelper feed, a stored prompt history capped at ten entries, a fetched
 * template list shown four at a time in a rotating window, and the paths of images the user
 * picked. Network and storage work runs in viewModelScope on Dispatchers.IO and reports back
 * through postValue. Failures from the template fetch and from submission go to the inherited
 * error LiveData. The forever observer registered by observeCreditsConfig is removed in onCleared,
 * so the two must stay paired.
 */
package com.caldebex.face.view.generator.video.character2video

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import badge.BadgeStore
import state.AppStateHolder
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.HomeApiService
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorViewModel
import com.caldebex.evveza.utils.VideoUriResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.NetworkClient
import prefs.AppPreferences
import java.util.Date

class Character2VideoViewModel(application: Application) :
    BaseVideoGeneratorViewModel(application) {

    /**
     * Used as the storage key for the prompt history, so changing it would orphan any history
     * already saved under this key.
     */
    val taskType = "reference2video"

    companion object {
        /**
         * Upper bound on stored prompts; addHistory trims anything beyond the newest ten.
         */
        const val HISTORY_SIZE_MAX = 10
        /**
         * Width of the visible template window used by both the fetch and the refresh rotation.
         */
        const val TEMPLATE_NUM = 4
    }

    private val historyMutable = MutableLiveData<List<PromptHistoryItem>>()

    /**
     * 提示词历史数据
     */
    val history: LiveData<List<PromptHistoryItem>> = historyMutable

    /**
     * Set false after a successful template fetch, and true when the fetch reports failure or
     * throws.
     */
    private val generatingMutable = MutableLiveData<Boolean>()

    val generating: LiveData<Boolean> = generatingMutable

    private val styleStateMutable = MutableLiveData<RefreshEvent>()

    /**
     * 模板和参数刷新状态
     */
    val styleState: LiveData<RefreshEvent> = styleStateMutable

    // 默认支持的视频比例
    override fun setupData() {
        // The three ratios are appended in this order to the inherited list, which the credits
        // observer passes into every VideoGeneratorConfig it builds.
        ratios.add(AiGeneratorToolRatio(ratio = "9:16"))
        ratios.add(AiGeneratorToolRatio(ratio = "16:9"))
        ratios.add(AiGeneratorToolRatio(ratio = "1:1"))
    }

    fun supportsReferenceImages(): Boolean = true

    /**
     * 模板style
     */
    private val templatesMutable = MutableLiveData<List<Template>>()
    val templates: LiveData<List<Template>> = templatesMutable

    /**
     * 展示模板
     */
    private val displayTemplatesMutable = MutableLiveData<List<Template>>()
    val displayTemplates: LiveData<List<Template>> = displayTemplatesMutable

    /**
     * Start index of the next template window. It is shared by the fetch, which resets it to
     * TEMPLATE_NUM, and the refresh, which advances or wraps it.
     */
    private var templateOffset = 0

    /**
     * Keeps only the "reference2video" cost entries, clones them, and empties each durationList so
     * no duration options are offered. If nothing matches, or the clone returns null, it falls
     * back to a single entry costing 1 credit so the screen always receives a config.
     */
    private val creditsObserver = Observer<List<CreditsCostConfig>> { value ->
        val configs = value.filter { it.type == "reference2video" }
        val filterConfigs = cloneCreditsCostConfigs(configs)
        filterConfigs?.forEach { it.durationList = listOf() }
        val videoGeneratorConfig: VideoGeneratorConfig
        if (filterConfigs != null && filterConfigs.isNotEmpty()) {
            videoGeneratorConfig = VideoGeneratorConfig(ArrayList(filterConfigs), ratios, numOptions)
        } else {
            val config =
                CreditsCostConfig("text2image2video", listOf(), listOf(), credits = 1)
            videoGeneratorConfig = VideoGeneratorConfig(ArrayList(listOf(config)), ratios, numOptions)
        }
        mutableConfig.postValue(videoGeneratorConfig)
    }

    /**
     * The observer is registered before the fetch is started, so the fetched config reaches
     * creditsObserver. LiveData also replays any value it already holds at registration.
     */
    fun observeCreditsConfig() {
        CreditsCostConfigHelper.config.observeForever(creditsObserver)
        CreditsCostConfigHelper.fetchAiCostConfig()
    }

    fun restoreHistory() {
        val list = ArrayList<PromptHistoryItem>()
        // With no logged-in uid, the screen gets an empty history and the stored texts are not
        // read.
        if (AppStateHolder.getInstance().uid.isEmpty()) {
            historyMutable.postValue(list)
            return
        }
        loadHistory().forEach { text ->
            list.add(PromptHistoryItem(text))
        }
        historyMutable.postValue(list)
    }

    override fun onCleared() {
        super.onCleared()
        // Without this removal, the forever observer would keep this ViewModel reachable from the
        // shared helper after it is cleared.
        CreditsCostConfigHelper.config.removeObserver(creditsObserver)
    }

    /**
     * 加载模板
     */
    fun fetchReference2ImageStyle() {
        // Both flags are raised while loading and both are lowered in the finally block, whether
        // the request succeeds or not.
        styleStateMutable.postValue(RefreshEvent(isTemplateStyleRefresh = true, isGeneratorParamsRefresh = true))
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val floorResult = NetworkClient.getInstance().createService(HomeApiService::class.java)
                    .getHomeFloorList("reference2video", 0, 10000, false, false, false, false,
                        "reference2video")
                if (floorResult.isSuccess) {
                    // Only the first floor's templates are used. A missing or empty data list, or
                    // null templates, yields an empty list.
                    val templates: List<Template> =
                        (if (!floorResult.data.isNullOrEmpty()) floorResult.data!![0].templates else listOf())
                            ?: listOf()
                    templatesMutable.postValue(templates)
                    displayTemplatesMutable.postValue(
                        if (templates.isNotEmpty()) templates.subList(0,
                            if (templates.size > TEMPLATE_NUM) TEMPLATE_NUM else templates.size) else listOf())
                    // The offset is set to 4 even when fewer templates exist; refresh then shows
                    // the whole list because of its size check.
                    templateOffset = TEMPLATE_NUM
                    generatingMutable.postValue(false)
                } else {
                    generatingMutable.postValue(true)
                }
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
                generatingMutable.postValue(true)
            } finally {
                styleStateMutable.postValue(
                    RefreshEvent(isTemplateStyleRefresh = false, isGeneratorParamsRefresh = false))
            }
        }
    }

    /**
     * 历史存储
     */
    private fun loadHistory(): List<String> {
        return BadgeStore.loadTexts(taskType)
    }

    private fun saveHistory(data: List<PromptHistoryItem>) {
        val list = ArrayList<String>()
        data.forEach {
            list.add(it.text)
        }
        BadgeStore.saveTexts(taskType, list)
    }

    /**
     * The new text goes to the front and any older copies of it are dropped. For example, adding
     * "cat" to [dog, cat, fox] gives [cat, dog, fox]. Empty text is ignored.
     */
    fun addHistory(historyList: List<PromptHistoryItem>, text: String) {
        if (text.isEmpty()) {
            return
        }
        val histories = arrayListOf(PromptHistoryItem(text))
        historyList.forEach {
            if (it.text != text) {
                histories.add(it)
            }
        }
        // If a full list of ten gets a new distinct text, the result has 11 entries and the oldest
        // one is cut off.
        if (histories.size > HISTORY_SIZE_MAX) {
            val last = histories.subList(0, HISTORY_SIZE_MAX)
            saveHistory(last)
            historyMutable.postValue(last)
        } else {
            saveHistory(histories)
            historyMutable.postValue(histories)
        }
    }

    fun clearHistory() {
        val newList = ArrayList<PromptHistoryItem>()
        historyMutable.postValue(newList)
        saveHistory(newList)
    }

    /**
     * Removes every entry whose text matches, saves the rest, and posts a separate copy of the
     * list.
     */
    fun removeHistory(historyList: List<PromptHistoryItem>, text: String) {
        val newList = ArrayList<PromptHistoryItem>()
        historyList.forEach {
            if (it.text != text) {
                newList.add(it)
            }
        }
        saveHistory(newList)
        historyMutable.postValue(newList.toMutableList())
    }

    fun refreshReference2ImageStyle() {
        styleStateMutable.postValue(RefreshEvent(isTemplateStyleRefresh = true, isGeneratorParamsRefresh = false))
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The one-second pause happens before the window moves, while the refresh flag is
                // shown.
                delay(1000)
                // Reads the list that fetchReference2ImageStyle last posted and rotates the window
                // over it.
                val templates = templates.value
                if (!templates.isNullOrEmpty()) {
                    if (templates.size < TEMPLATE_NUM) {
                        displayTemplatesMutable.postValue(templates)
                    } else if (templateOffset >= templates.size) {
                        templateOffset = 0
                        displayTemplatesMutable.postValue(templates.subList(templateOffset,
                            templateOffset + TEMPLATE_NUM))
                        templateOffset += TEMPLATE_NUM
                    } else {
                        // This branch wraps past the end. With 10 templates and an offset of 8, it
                        // shows [8, 9, 0, 1] and sets the offset to 4 - 2 = 2, so the next refresh
                        // shows 2 to 5.
                        if (templates.size - templateOffset < TEMPLATE_NUM) {
                            val subList = templates.subList(templateOffset, templates.size)
                                .toMutableList()
                            templateOffset = TEMPLATE_NUM - (templates.size - templateOffset)
                            subList.addAll(templates.subList(0, templateOffset))
                            displayTemplatesMutable.postValue(subList)
                        } else {
                            displayTemplatesMutable.postValue(templates.subList(templateOffset,
                                templateOffset + TEMPLATE_NUM))
                            templateOffset += TEMPLATE_NUM
                        }
                    }
                } else {
                    displayTemplatesMutable.postValue(listOf())
                }
            } finally {
                styleStateMutable.postValue(
                    RefreshEvent(isTemplateStyleRefresh = false, isGeneratorParamsRefresh = false))
            }
        }
    }

    fun submitCharacter2Video(
        prompt: String,
        ratio: String,
        resolution: String,
        generatorNum: Int,
        samples: List<String>,
        selectedTemplateId: String?
    ) {
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The list stays null when there are no samples, so the request carries a null
                // imageUrls rather than an empty list.
                val samplesFile: ArrayList<String>? = if (samples.isNotEmpty()) ArrayList() else null
                samples.forEach {
                    var uploadImageUrl = it
                    // Entries that are not http URLs are treated as local paths and replaced by
                    // the URL returned from the inherited uploadPath. Uploads run one after
                    // another in list order.
                    if (!isHttpUrl(uploadImageUrl)) {
                        uploadImageUrl = uploadPath(uploadImageUrl)
                    }
                    samplesFile?.add(uploadImageUrl)
                }
                val req = Text2VideoGeneratorReq(
                    prompt,
                    null,
                    ratio,
                    resolution,
                    null,
                    generatorNum,
                    imageUrls = samplesFile,
                    displayChannel = "reference2video",
                    templateId = selectedTemplateId)
                val response = NetworkClient.getInstance().createService(FaceApiService::class.java)
                    .submitCharacterToVideo(req)
                // Date.parse turns the response's HTTP date header into epoch milliseconds, which
                // is stamped on each returned item.
                val serverTime = Date.parse(response.headers().get("date"))
                val result = response.body()!!
                if (result.isSuccess && !result.data.isNullOrEmpty()) {
                    result.data!!.forEach {
                        it.serverTime = serverTime
                    }
                    // Tasks are built only after every item has its server time set.
                    val tasks = AiTaskUtils.buildReference2VideoTasks(req, result.data!!)
                    mutableTaskResults.postValue(Resource(tasks))
                    AppStateHolder.getInstance().refreshCredits()
                    AppPreferences.setTaskSubmitted(true)
                    val promptExists = prompt.isNotEmpty()
                    AigcEventTracker.trackSubmit(null, true, "", promptExists, ratio, null)
                } else {
                    // An unsuccessful result or empty data is turned into an exception so it goes
                    // through the same error and tracking path below.
                    throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
                }
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
                val context =
                    if (e is ApiException && e.code == "-218") "submit_error" else "submit_task"
                val promptExists = prompt.isNotEmpty()
                AigcEventTracker.trackSubmit(null, false, context, promptExists, ratio, null)
            } finally {
                // Loading is cleared on both success and failure.
                loadingLiveData.postValue(false)
            }
        }
    }

    private val uploadImagesMutable = MutableLiveData<Resource<List<String>>>()

    val uploadImages: LiveData<Resource<List<String>>> = uploadImagesMutable

    fun updateUploadImageUris(uris: List<Uri>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val uriList = ArrayList<String>()
                uris.forEach {
                    // Keeps a URI only if the content resolver reports a MIME type for it or its
                    // scheme is "file", then resolves it to a path.
                    if (getApplication<Application>().contentResolver.getType(it) != null || it.scheme == "file") {
                        uriList.add(VideoUriResolver.getPath(getApplication(), it))
                    }
                }
                // If any URI throws while resolving, the catch below drops the whole batch and the
                // previous list stays as it was.
                uploadImagesMutable.postValue(Resource(uriList))
            } catch (e: Exception) {
                // 解析失败时不更新图片列表
            }
        }
    }

    /**
     * Tells the screen which areas are refreshing: the template styles, the generator parameters,
     * or both.
     */
    data class RefreshEvent(val isTemplateStyleRefresh: Boolean, val isGeneratorParamsRefresh: Boolean)
}
