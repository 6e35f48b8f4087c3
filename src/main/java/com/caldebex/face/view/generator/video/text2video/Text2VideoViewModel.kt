/*
 * Holds the screen state for generating videos from a text prompt, optionally with reference
 * images, and submits the generation request. Prompt history is stored per user id in BadgeStore,
 * newest first and capped at ten entries. Every history change is written to storage and then
 * posted to historyList. Credit configs are filtered to the text2video and character2video types
 * before they go out through the inherited config LiveData. submitText2Video uploads local samples
 * and picks an endpoint by whether any sample exists. It posts the built tasks to taskDetails or
 * the error to the inherited error LiveData, and the loading flag stays raised for the whole call.
 */
package com.caldebex.face.view.generator.video.text2video

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.caldebex.biz_face_api.entity.Style
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorViewModel
import com.caldebex.evveza.utils.VideoUriResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient
import okhttp3.Call
import badge.BadgeStore
import state.AppStateHolder
import prefs.AppPreferences
import java.util.Date

class Text2VideoViewModel(application: Application) : BaseVideoGeneratorViewModel(application) {
    /**
     * Only ever cancelled and cleared in onCleared.
     */
    private var call: Call? = null
    private val historyList = MutableLiveData<List<PromptHistoryItem>>()
    val historyListLiveData: LiveData<List<PromptHistoryItem>> = historyList

    private val uploadImageUris: MutableLiveData<List<String>> = MutableLiveData()
    val uploadImageUrisLiveData: LiveData<List<String>> = uploadImageUris

    /**
     * Starts as "text2video" and changes only through setType.
     */
    private val type = MutableLiveData("text2video")
    val typeLiveData: LiveData<String> = type

    private val styles = MutableLiveData<List<Style>>()
    val stylesLiveData: LiveData<List<Style>> = styles

    private val styleEmpty = MutableLiveData<Boolean>()
    val styleEmptyLiveData: LiveData<Boolean> = styleEmpty

    private val styleLoading = MutableLiveData<Boolean>()
    val styleLoadingLiveData: LiveData<Boolean> = styleLoading

    private val uploadLoading = MutableLiveData<Boolean>()
    val uploadLoadingLiveData: LiveData<Boolean> = uploadLoading

    /**
     * Filled only by a successful submitText2Video, with the built tasks wrapped in a Resource.
     */
    private val taskDetails = MutableLiveData<Resource<List<TaskDetail>>>()

    companion object {
        const val TYPE_TEXT2VIDEO = "text2video"
        private const val HISTORY_SIZE_MAX = 10
    }

    val defaultType = TYPE_TEXT2VIDEO

    /**
     * Reads the list stored under "text2video_" plus the given uid, the same key that saveHistory
     * writes.
     */
    private fun readHistory(uid: String) =
        BadgeStore.loadTexts("text2video_$uid")

    /**
     * Takes the uid at call time and stores only each item's text, so other PromptHistoryItem data
     * is not persisted.
     */
    private fun saveHistory(history: List<PromptHistoryItem>) {
        BadgeStore.saveTexts(
            "text2video_" + AppStateHolder.getInstance().uid,
            history.map { it.text }
        )
    }

    /**
     * Puts text first and drops every older entry with the same text, so each prompt appears once.
     * For example, history [a,b,c] and text b become [b,a,c]. Ten entries plus a new text make
     * eleven, which are cut to the first ten, dropping the oldest. Empty text returns without
     * touching storage.
     */
    fun addHistory(historyList: List<PromptHistoryItem>, text: String) {
        if (text.isEmpty()) {
            return
        }
        val results = mutableListOf(PromptHistoryItem(text))
        historyList.forEach {
            if (it.text != text) results.add(it)
        }
        if (results.size > HISTORY_SIZE_MAX) {
            val truncate = results.subList(0, HISTORY_SIZE_MAX)
            saveHistory(truncate)
            this.historyList.postValue(truncate)
        } else {
            saveHistory(results)
            this.historyList.postValue(results)
        }
    }

    /**
     * Writes an empty list to storage and posts it, so history stays empty after a reload.
     */
    fun clearHistory() {
        val cleared = mutableListOf<PromptHistoryItem>()
        historyList.postValue(cleared)
        saveHistory(cleared)
    }

    /**
     * Removes every entry equal to text. If none match, the unchanged list is still saved and
     * posted.
     */
    fun removeHistory(historyList: List<PromptHistoryItem>, text: String) {
        val results: MutableList<PromptHistoryItem> = mutableListOf()
        historyList.forEach {
            if (it.text != text) results.add(it)
        }
        saveHistory(results)
        this.historyList.postValue(results.toMutableList())
    }

    /**
     * Runs the config query on the IO dispatcher. styleLoading is raised before launch and lowered
     * in finally on every path. styleEmpty becomes true when the filtered configs yield null or
     * empty, or when the query throws. This config passes no ratios, unlike creditsObserver.
     */
    fun fetchText2VideoStyle() {
        styleLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val styleConfig = CreditsCostConfigHelper.queryConfigV2Inner()
                val textCredits: MutableList<CreditsCostConfigV2> = mutableListOf()
                styleConfig.forEach { config ->
                    if (config.type == "text2video" || config.type == "character2video") {
                        textCredits.add(config)
                    }
                }
                val credits = cloneCreditsCostV2(textCredits)
                // cloneCreditsCostV2 may return null, which counts as empty here.
                if (!credits.isNullOrEmpty()) {
                    mutableConfig.postValue(VideoGeneratorConfig(
                        creditsCostConfigV2 = ArrayList(credits),
                        numOptions = numOptions
                    ))
                    styleEmpty.postValue(false)
                } else {
                    styleEmpty.postValue(true)
                }
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
                styleEmpty.postValue(true)
            } finally {
                styleLoading.postValue(false)
            }
        }
    }

    /**
     * Adds three ratios in this order: 9:16, 16:9, 1:1.
     */
    override fun setupData() {
        ratios.add(AiGeneratorToolRatio(aspectRatio = "9:16"))
        ratios.add(AiGeneratorToolRatio(aspectRatio = "16:9"))
        ratios.add(AiGeneratorToolRatio(aspectRatio = "1:1"))
    }

    /**
     * Uses the same type filter as fetchText2VideoStyle. A config is always posted with ratios,
     * and creditsCostConfigV2 is set only when cloning returns non-null.
     */
    private val creditsObserver = Observer<List<CreditsCostConfigV2>> {
        // 根据type过滤
        val filteredList = mutableListOf<CreditsCostConfigV2>()
        it.forEach { config ->
            if (config.type == "text2video" || config.type == "character2video") {
                filteredList.add(config)
            }
        }

        val config = cloneCreditsCostV2(filteredList)
        if (config != null) {
            mutableConfig.postValue(
                VideoGeneratorConfig(
                    ArrayList<CreditsCostConfig>(),
                    numOptions = numOptions,
                    ratios = ratios,
                    creditsCostConfigV2 = config
                )
            )
        } else {
            mutableConfig.postValue(VideoGeneratorConfig(
                ArrayList<CreditsCostConfig>(),
                numOptions = numOptions,
                ratios = ratios
            ))
        }
    }

    fun onReset() {
    }

    /**
     * Cancels any pending OkHttp call so it does not outlive the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        call?.cancel()
        call = null
    }

    /**
     * With an empty uid, posts an empty list without reading storage. Otherwise it keeps the
     * stored order, which is newest first as written by addHistory.
     */
    fun loadHistory() {
        val history = mutableListOf<PromptHistoryItem>()
        val uid = AppStateHolder.getInstance().uid
        if (uid.isEmpty()) {
            historyList.postValue(history)
            return
        }
        readHistory(uid).forEach {
            history.add(PromptHistoryItem(it))
        }
        historyList.postValue(history)
    }

    /**
     * Uses setValue, so it must be called on the main thread. The same holds for setUploadLoading,
     * setUploadImageUris and removeUploadImage.
     */
    fun setType(type: String) {
        this.type.value = type
    }

    fun setUploadLoading(loading: Boolean) {
        uploadLoading.value = loading
    }

    /**
     * Keeps a Uri only when the content resolver reports a MIME type for it or its scheme is file.
     * Each kept Uri is resolved to a path and appended after the paths already listed, so repeated
     * picks accumulate.
     */
    fun updateUploadImageUris(uris: List<Uri>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val newUris = mutableListOf<String>()
                uris.forEach {
                    if (getApplication<Application>().contentResolver.getType(it) != null || it.scheme == "file") {
                        newUris.add(VideoUriResolver.getPath(getApplication(), it))
                    }
                }
                // Builds on a copy of the current list, so existing selections are kept in order.
                val originUris = uploadImageUris.value?.toMutableList() ?: mutableListOf()
                originUris.addAll(newUris)
                uploadImageUris.postValue(originUris)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Null becomes an empty list, so observers never receive null from this setter.
     */
    fun setUploadImageUris(uris: List<String>?) {
        uploadImageUris.value = uris ?: emptyList()
    }

    /**
     * An index outside 0 until size leaves the list unchanged, but the list is still reassigned
     * and observers are notified.
     */
    fun removeUploadImage(index: Int) {
        val uris = (uploadImageUris.value?.toMutableList() ?: mutableListOf())
        if (index in 0 until uris.size) {
            uris.removeAt(index)
        }
        uploadImageUris.value = uris
    }

    fun submitText2Video(
        templateId: String,
        prompt: String,
        styleId: String?,
        ratio: String,
        resolution: String,
        duration: String,
        num: Int,
        samples: List<String>,
        cutout: Boolean,
        styleName: String?,
        modelId: String?,
        modelTitle: String?,
        isSupportAddBgm: Boolean
    ) {
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // With no samples, imageUrls is null. Otherwise http URLs are kept as they are and
                // other paths are uploaded through uploadPath, keeping the sample order.
                val sampleUrls = if (samples.isEmpty()) null else arrayListOf<String>().apply {
                    samples.forEach {
                        add(if (isHttpUrl(it)) it else uploadPath(it))
                    }
                }

                // A duration that is not a whole number makes parseInt throw. The catch below then
                // reports the error and a failed submit.
                val req = Text2VideoGeneratorReq(
                    prompt,
                    styleId,
                    ratio,
                    resolution,
                    Integer.parseInt(duration),
                    num,
                    imageUrls = sampleUrls,
                    displayChannel = TYPE_TEXT2VIDEO,
                    modelId = modelId,
                    modelTitle = modelTitle,
                    isAddBgm = isSupportAddBgm
                )
                val request = NetworkClient.getInstance().createService(FaceApiService::class.java)
                // No samples sends the request to submitTextToVideo, and any sample sends it to
                // submitCharacterToVideo.
                val response =
                    if (samples.isEmpty()) request.submitTextToVideo(req) else request.submitCharacterToVideo(
                        req
                    )
                // Parses the response Date header to epoch milliseconds and stamps it as
                // serverTime on every returned item.
                val date = Date.parse(response.headers()["date"])
                val body = response.body()
                // Success needs isSuccess and non-empty data. Anything else throws ApiException,
                // which the catch handles like any other failure.
                if (body!!.isSuccess && !body.data.isNullOrEmpty()) {
                    body.data.forEach {
                        it.serverTime = date
                    }
                    if (samples.isEmpty()) {
                        // The task builder follows the same samples check that chose the endpoint.
                        AiTaskUtils.buildText2VideoWithMetadata(
                            req,
                            body.data,
                            styleName
                        )
                    } else {
                        AiTaskUtils.buildText2VideoTasks(req, body.data, styleName)
                    }.let { tasks ->
                        taskDetails.postValue(Resource(tasks))
                        AppStateHolder.getInstance().refreshCredits()
                        AppPreferences.setTaskSubmitted(true)
                        AigcEventTracker.trackSubmit(
                            styleId,
                            true,
                            "",
                            prompt.isNotEmpty(),
                            ratio,
                            modelId
                        )
                    }
                } else {
                    throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
                }
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
                // Tracks the failed submit with reason "submit_error" for an ApiException with
                // code "-218", and "submit_task" for everything else.
                AigcEventTracker.trackSubmit(
                    styleId,
                    false,
                    if (e is ApiException && e.code == "-218") "submit_error" else "submit_task",
                    prompt.isNotEmpty(),
                    ratio,
                    modelId
                )
            } finally {
                // Lowers the loading flag whether the submit succeeded or failed.
                loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Returns the MutableLiveData itself, so callers can also write to it.
     */
    fun getTaskDetails() = taskDetails
}
