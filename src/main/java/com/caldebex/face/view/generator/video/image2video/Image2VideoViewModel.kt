package com.caldebex.face.view.generator.video.image2video

import state.AppStateHolder
import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import badge.BadgeStore
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.entity.TemplateStyle
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.BitmapUtils2
import com.caldebex.common.utils.ImageUrlResolver
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.api.entity.Image2VideoGeneratorReq
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorViewModel
import com.caldebex.evveza.utils.VideoUriResolver
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient
import okhttp3.Call
import prefs.AppPreferences

/**
 * Image2Video AI Generator ViewModel
 * Manages uploaded images, prompt histories, video generation submission and config loading.
 */
open class Image2VideoViewModel(application: Application) : BaseVideoGeneratorViewModel(application) {

    protected open fun getBaseStyleType(): String = "generalImage2Video"

    companion object {

    }

    private var call: Call? = null

    // History prompts list
    private val historyMutable = MutableLiveData<List<PromptHistoryItem>>()
    val history: LiveData<List<PromptHistoryItem>> = historyMutable

    val loading: LiveData<Boolean> = loadingMutable

    private val submittingMutable = MutableLiveData<Boolean>()
    val submitting: LiveData<Boolean> = submittingMutable

    // Generation style list
    private val stylesMutable = MutableLiveData<List<TemplateStyle>>()
    private val styles: LiveData<List<TemplateStyle>> = stylesMutable

    // Uploaded image paths
    private val uploadImagesMutable = MutableLiveData<List<String>>()
    val uploadImages: LiveData<List<String>> = uploadImagesMutable

    /**
     * This value is used both as the request type and as the history storage key.
     */
    open fun getGeneratorType(): String = "generalImage2Video"

    // Core configuration observer for video options
    private val creditsObserver: Observer<List<CreditsCostConfigV2>> = Observer { configs ->
        handleCreditsConfigs(configs)
    }

    private fun handleCreditsConfigs(configs: List<CreditsCostConfigV2>) {
        val list = cloneCreditsCostV2(filterGeneralType(configs))
        if (list.isNullOrEmpty()) {
            // If no config survives filtering, a single default entry keyed by getBaseStyleType()
            // goes in the first slot. Found configs go in the fourth slot instead.
            val defaultConfig = CreditsCostConfig(getBaseStyleType(), emptyList(), emptyList(), credits = 1)
            val videoGenConfig = VideoGeneratorConfig(ArrayList(listOf(defaultConfig)), null, numOptions, null)
            mutableConfig.postValue(videoGenConfig)
        } else {
            val videoGenConfig = VideoGeneratorConfig(null, null, numOptions, ArrayList(list))
            mutableConfig.postValue(videoGenConfig)
        }
    }

    /**
     * Loads the saved prompt histories of the current generator type
     */
    private fun loadHistory(): List<String> {
        // Histories are stored under getGeneratorType(), so a subclass that overrides it keeps its
        // own separate list.
        return BadgeStore.loadTexts(getGeneratorType())
    }

    /**
     * Saves the updated list of histories for the current generator type
     */
    private fun saveHistory(historyItems: List<PromptHistoryItem>) {
        val texts = historyItems.map { it.text }
        BadgeStore.saveTexts(getGeneratorType(), texts)
    }

    /**
     * Puts a prompt in front of the histories, dropping its duplicates and keeping at most 10 entries
     */
    fun addHistory(historyList: List<PromptHistoryItem>, text: String) {

        // An empty prompt changes nothing: it is neither saved nor posted.
        if (text.isEmpty()) return
        val list = ArrayList<PromptHistoryItem>()

        // The new text goes first and equal entries are skipped, so a repeated prompt moves to the
        // front. For example, [a, b, c] with "b" becomes [b, a, c].
        list.add(PromptHistoryItem(text))
        for (item in historyList) {
            if (item.text != text) {
                list.add(item)
            }
        }
        // The list is capped at 10 entries, and the entries at the end are the ones dropped.
        // Eleven entries keep indices 0 to 9.
        if (list.size > 10) {

            val list1 = list.subList(0, 10)

            saveHistory(list1)
            historyMutable.postValue(list1)
        } else {
            saveHistory(list)
            historyMutable.postValue(list)
        }
    }

    open fun onResetState() {}

    /**
     * Clears all local generation histories
     */
    fun clearHistory() {
        val list = ArrayList<PromptHistoryItem>()

        historyMutable.postValue(list)

        // Both the LiveData and the store end up empty.
        saveHistory(list)
    }

    /**
     * Removes a single history prompt
     */
    fun removeHistory(historyList: List<PromptHistoryItem>, text: String) {
        val list = ArrayList<PromptHistoryItem>()
        for (item in historyList) {
            if (item.text != text) {
                list.add(item)
            }
        }
        saveHistory(list)
        // A copy is posted, so the list being built is not the one handed to observers.
        historyMutable.postValue(list.toList())
    }

    /**
     * Fetches the cost configs and posts the image-to-video generator config.
     * [submitting] becomes true when no fitting config is found or the fetch fails.
     */
    fun fetchImage2VideoStyles() {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val cfgs = CreditsCostConfigHelper.queryConfigV2Inner()
                val generalCfgs = filterGeneralType(cfgs)
                val filtered = cloneCreditsCostV2(generalCfgs)
                // Unlike handleCreditsConfigs, no default config is posted here, so any earlier
                // config value stays as it was.
                if (filtered.isNullOrEmpty()) {
                    submittingMutable.postValue(true)
                } else {
                    val videoGenConfig = VideoGeneratorConfig(null, null, numOptions, ArrayList(filtered))
                    mutableConfig.postValue(videoGenConfig)
                    submittingMutable.postValue(false)
                }
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
                submittingMutable.postValue(true)
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    /**
     * By default the template id is sent unchanged. Subclasses may map it to another id before
     * submission.
     */
    protected open fun resolveTemplateId(id: String?): String? {
        return id
    }

    /**
     * Only configs flagged isGeneralImage2VideoType are kept, in their original order. Subclasses
     * can override this to select other types.
     */
    protected open fun filterGeneralType(configs: List<CreditsCostConfigV2>): List<CreditsCostConfigV2> {
        val list = ArrayList<CreditsCostConfigV2>()
        for (cfg in configs) {
            if (cfg.isGeneralImage2VideoType()) {
                list.add(cfg)
            }
        }
        return list
    }

    /**
     * Submits the image-to-video request, stamps the returned tasks with the server time
     * and posts the created tasks.
     */
    private suspend fun submitImage2Video(
        template: Template?,
        prompt: String,
        imageWidth: Int,
        imageHeight: Int,
        imageUrl: String?,
        styleId: String?,
        styleName: String?,
        isAddBgm: Boolean,
        resolution: String?,
        duration: Int?,
        numOption: Int,
        simOption: String?,
        modelId: String?,
        modelTitle: String?
    ) {
        val templateId = template?.templateId
                // "1:1" is set only when the template has a reference image uploaded. It goes to the task
        // builder, not into the request.
        val needOption = if (template?.type == "reference2video") "1:1" else null
        val actualTemplateId = resolveTemplateId(templateId)
        val req = Image2VideoGeneratorReq(
            prompt = prompt,
            templateId = actualTemplateId,
            featureType = getGeneratorType(),
            craftImageWidth = imageWidth,
            craftImageHeight = imageHeight,
            craftImage = imageUrl,
            styleId = styleId,
            isAddBgm = isAddBgm,
            resolution = resolution,
            duration = duration,
            num = numOption,
            modelId = modelId,
            modelTitle = modelTitle
        )
        val api = NetworkClient.getInstance().createService(FaceApiService::class.java)
        val resp = api.submitImageToVideo(req)

        // Date.parse reads the HTTP "date" response header as milliseconds since the epoch, and
        // every returned task is stamped with that same server time.
        val serverTime = Date.parse(resp.headers()["date"])
        // A missing body throws here. submitGen catches it, posts it as an error and reports a
        // failed generation.
        val response = resp.body()!!
        if (response.isSuccess) {
            response.data!!.forEach { it.serverTime = serverTime }

            // Tasks are posted only on success. Credits are refreshed and the submitted flag is
            // set after the post.
            mutableTaskResults.postValue(Resource(AiTaskUtils.buildImage2VideoTasks(
                req,
                getGeneratorType(),
                response.data!!,
                styleName,
                template?.templateTitle,
                needOption,
                simOption
            )))

            AppStateHolder.getInstance().refreshCredits()
            AppPreferences.setTaskSubmitted(true)

            reportGenerateSuccess(styleId, prompt)

        } else {
            // This exception also ends up in submitGen's catch block, so an unsuccessful response
            // is reported the same way as a network failure.
            throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
        }
    }

    /**
     * Submits the final prompt and image to backend to trigger Image-to-video generation
     *
     * @param template The selected generation template
     * @param prompt The user input prompt
     * @param firstImage First uploaded image path or url
     * @param styleId The selected style option ID
     * @param styleName The corresponding style name
     * @param isAddBgm Whether to add background music
     * @param resolution The chosen output resolution
     * @param duration The chosen duration
     * @param number Number of videos to generate
     * @param modelId The selected model ID
     * @param modelTitle The selected model title
     */
    fun submitGen(
        template: Template?,
        prompt: String,
        firstImage: String,
        styleId: String?,
        styleName: String?,
        isAddBgm: Boolean,
        resolution: String?,
        duration: Int?,
        number: Int,
        modelId: String?,
        modelTitle: String?
    ) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A remote image is fetched to a local file first. The width, height and URL
                // below all come from the resulting path, not from firstImage.
                val realPath = if (isHttpUrl(firstImage)) downloadToCache(firstImage) else firstImage
                val file = File(realPath)
                val size = BitmapUtils2.getImageSize(
                    getApplication(),
                    ImageUrlResolver.getUri(getApplication(),file)
                )
                // getImageSize returns the width in index 0 and the height in index 1.
                val imageWidth = size[0]
                val imageHeight = size[1]

                val actualImageUrl = if (isHttpUrl(realPath)) realPath else uploadPath(realPath)
                // simOption is always null from this entry point.
                submitImage2Video(template, prompt, imageWidth, imageHeight, actualImageUrl, styleId, styleName, isAddBgm, resolution, duration, number, null, modelId, modelTitle)
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)

                reportGenerateFailure(styleId, if (e is ApiException && e.code == "-218") "submit_error" else "submit_task", prompt)

            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    /**
     * The submit path passes styleId in as templateId.
     */
    protected open fun reportGenerateSuccess(templateId:String?,prompt: String) {

        // Resolution, duration and model are read from the selection at report time, not from the
        // submitted request.
        val selectConfigs = selectedOptions.value
        val hasPrompt = prompt.isNotEmpty()
        val resolution = selectConfigs?.resolution?.type
        val duration = selectConfigs?.duration?.type

        val model = selectConfigs?.model?.id

        AigcEventTracker.trackSubmit(templateId, true, "", hasPrompt, null, model)


    }

    protected open fun reportGenerateFailure(templateId: String?, failReason: String,prompt: String) {
        val selectConfigs = selectedOptions.value
        val hasPrompt = prompt.isNotEmpty()
        val resolution = selectConfigs?.resolution?.type
        val duration = selectConfigs?.duration?.type

        val model = selectConfigs?.model?.id

        AigcEventTracker.trackSubmit(templateId, false, failReason, hasPrompt, null, model)
    }

    /**
     * Loads local saved history prompts; none are loaded without a signed-in user
     */
    fun loadHistories() {
        val cacheList = ArrayList<PromptHistoryItem>()
        // Without a uid an empty list is still posted, which clears any history shown before.
        if (!AppStateHolder.getInstance().uid.isEmpty()) {
            for (str in loadHistory()) {
                cacheList.add(PromptHistoryItem(str))
            }
        }
        historyMutable.postValue(cacheList)
    }

    override fun onCleared() {
        super.onCleared()
        call?.cancel()
    }

    // ========== Image Management Methods ==========


    /**
     * Resolves the accessible uris to image paths and posts them as the uploaded images
     */
    fun updateUploadImageUris(uris: List<Uri>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Inaccessible uris are dropped and the rest keep their order. If resolving fails,
                // the catch leaves the previous list unchanged.
                val uriStrings = uris.mapNotNull { uri ->
                    if (getApplication<Application>().contentResolver.getType(uri) != null || uri.scheme == "file") {
                        VideoUriResolver.getPath(getApplication(),uri)
                    } else null
                }

                uploadImagesMutable.postValue(uriStrings)
            } catch (e: Exception) {}
        }
    }


    /**
     * Removes an image from the list of uploaded images by URI
     */
    fun removeUploadImage(imageUri: String?) {

        // LiveData.value must be set on the main thread. Every entry equal to imageUri is removed,
        // and if no list was ever set, the value stays null.
        uploadImagesMutable.value = uploadImages.value?.filter { it != imageUri }?.toList()

    }

    /**
     * Sets upload images
     */
    fun setUploadImages(imageUris: List<String>?) {
        // A null argument is stored as an empty list.
        val imageList = imageUris ?: emptyList()

        uploadImagesMutable.value = imageList

    }
}
