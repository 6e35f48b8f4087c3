package com.caldebex.face.view.text2image

import android.app.Application
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.entity.TemplateStyle
import com.caldebex.common.Resource
import com.caldebex.common.api.BaseResponseBean
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.common.base.BaseViewModel
import com.caldebex.common.utils.FileUtils2
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.AiGeneratorNumOption
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.AigcModel
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.api.entity.GeneratorTaskRep
import com.caldebex.face.api.entity.Image2VideoGeneratorReq
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.SelectedVideoGeneratorOptions
import com.caldebex.face.api.entity.UploadPathRequest
import com.caldebex.face.api.entity.UploadPathResp
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.PromptFormatter
import com.caldebex.face.view.generator.video.text2image.Text2ImageUseCase
import com.caldebex.evveza.utils.ImageFileUtils
import badge.BadgeStore
import state.AppStateHolder
import prefs.AppPreferences
import upload.FileUploader
import network.NetworkClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.caldebex.face.view.text2image.like as likeTask
import com.caldebex.face.view.text2image.unlike as unlikeTask
import com.caldebex.face.view.text2image.reportItem as reportTask
import com.caldebex.face.view.text2image.submitText2Video as submitText2VideoTask
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Headers
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.util.Date

class Text2ImageResultViewModel(application: Application) : BaseViewModel(application) {
    val taskType: String
        get() = "text2image2video"
    private val generalTaskType: String
        get() = "generalImage2Video";

    // Also cleared by the text2image UploadListener when the upload ends.
    var downloadCall: Call? = null

    val coverPaths = MutableLiveData<List<String>>()

    val downloadProgress = MutableLiveData<Resource<Pair<String, Int>>>()
    val saveProgress = MutableLiveData<Resource<Pair<String, Int>>>()

    private val historyData: MutableLiveData<List<PromptHistoryItem>> = MutableLiveData()
    val historyDataLive: LiveData<List<PromptHistoryItem>> = historyData

    private val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoadingLive: LiveData<Boolean> = isLoading

    private val submitState = MutableLiveData<Boolean>()
    val submitStateLive: LiveData<Boolean> = submitState

    private val styleList = MutableLiveData<List<TemplateStyle>>()
    private val styleListLive: LiveData<List<TemplateStyle>> = styleList

    private val tagList = MutableLiveData<List<String>>()
    private val tagListLive: LiveData<List<String>> = tagList

    private val ratioOptions = arrayListOf<AiGeneratorToolRatio>()

    val numOptions = ArrayList<AiGeneratorNumOption>()

    protected val generatorConfig = MutableLiveData<VideoGeneratorConfig>()
    val generatorConfigLive: LiveData<VideoGeneratorConfig> = generatorConfig

    private val selectedOptions = MutableLiveData<SelectedVideoGeneratorOptions>()
    val selectedOptionsLive: LiveData<SelectedVideoGeneratorOptions> = selectedOptions

    private val imageTasks = MutableLiveData<Resource<List<TaskDetail>>>()
    val imageTasksLive: LiveData<Resource<List<TaskDetail>>> = imageTasks

    internal val downloadedTasks = MutableLiveData<Resource<List<TaskDetail>>>()
    val downloadedTasksLive: LiveData<Resource<List<TaskDetail>>> = downloadedTasks

    internal val useCase = Text2ImageUseCase()
    internal val loadingLive get() = loadingMutable
    internal val errorLive get() = errorMutable

    private val creditsObserver = Observer<List<CreditsCostConfigV2>> { creditsCostConfigV2 ->
        val filterCreditsConfigs =
            filterCreditsConfigs(filterImage2VideoConfigs(creditsCostConfigV2))
        if (filterCreditsConfigs.isNullOrEmpty()) {
            val creditsCostConfig =
                CreditsCostConfig(generalTaskType, emptyList(), emptyList(), credits = 1)
            val videoGeneratorConfig =
                VideoGeneratorConfig(arrayListOf(creditsCostConfig), numOptions = numOptions)
            generatorConfig.postValue(videoGeneratorConfig)
        } else {
            val creditsCostConfigV2List = arrayListOf<CreditsCostConfigV2>().apply {
                filterCreditsConfigs.forEach {
                    add(it)
                }
            }
            val videoGeneratorConfig =
                VideoGeneratorConfig(numOptions = numOptions, creditsCostConfigV2 = creditsCostConfigV2List)
            generatorConfig.postValue(videoGeneratorConfig)
        }
    }

    val tipState = MutableLiveData<Resource<Boolean>>()
    val detailTasks = MutableLiveData<Resource<List<TaskDetail>>>()
    private val detailTasksLive: LiveData<Resource<List<TaskDetail>>> = detailTasks
    var taskDetails: MutableList<TaskDetail> = ArrayList()
        private set

    /**
     * Kotlin runs property initializers and init blocks in textual order. numOptions is declared
     * above this block, so it already exists here.
     */
    init {
        initNumOptions()
    }

    val copyState: MutableLiveData<Boolean?> = MutableLiveData(null)


    override fun onCleared() {
        super.onCleared()
    }

    fun reset() {
    }

    fun addHistory(historyList: List<PromptHistoryItem>, text: String) {
        // Only an empty string is ignored; whitespace-only text is still stored.
        if (text.isEmpty()) {
            return
        }

        // The new text goes first, and any earlier copy of it is dropped. The list is then capped
        // at 10. Adding a new text to a full list of 10 gives 11 entries and drops the oldest.
        // Re-adding an existing text only moves it to the front.
        val historyItems: MutableList<PromptHistoryItem> = arrayListOf(PromptHistoryItem(text))
        for (item in historyList) {
            if (item.text != text) {
                historyItems.add(item)
            }
        }

        if (historyItems.size > 10) {
            val subHistory: List<PromptHistoryItem> = historyItems.subList(0, 10)
            saveHistory(subHistory)
            historyData.postValue(subHistory)
        } else {
            saveHistory(historyItems)
            historyData.postValue(historyItems)
        }
    }

    private fun loadHistoryIds(): List<String> {
        return BadgeStore.loadTexts(taskType)
    }

    fun loadHistory() {
        val historyList = mutableListOf<PromptHistoryItem>()

        val ai = AppStateHolder.getInstance()
        // A user with an empty uid gets an empty history without reading the store.
        if (ai.uid.isEmpty()) {
            historyData.postValue(historyList)
            return
        }

        historyList.apply {
            loadHistoryIds().forEach {
                add(PromptHistoryItem(it))
            }
        }
        historyData.postValue(historyList)
    }

    fun removeHistoryItem(historyList: List<PromptHistoryItem>, text: String) {
        val historyItems = arrayListOf<PromptHistoryItem>()
        for (item in historyList) {
            if (item.text != text) {
                historyItems.add(item)
            }
        }

        saveHistory(historyItems)
        historyData.postValue(historyItems.toList())
    }

    private fun saveHistory(list: List<PromptHistoryItem>) {
        val ids = arrayListOf<String>()
        for (item in list) {
            ids.add(item.text)
        }
        // Texts are stored in list order, newest first, under the taskType key.
        BadgeStore.saveTexts(taskType, ids)
    }

    fun clearHistory() {
        val historyList = arrayListOf<PromptHistoryItem>()
        historyData.postValue(historyList)
        saveHistory(historyList)
    }

    private fun getTemplateCode(templateId: String?): String {
        return ""
    }

    private fun submitErrorType(e: Exception): String {
        // "-218" is the code uploadPath gives upload failures. Only those are reported as
        // "submit_error"; any other exception, such as a null response body or a failed Glide
        // fetch, is reported as "submit_task".
        return if (e is ApiException && e.code == "-218") "submit_error" else "submit_task"
    }

    fun like(taskDetail: TaskDetail) {
        viewModelScope.launch {
            try {
                likeTask(taskDetail)
                detailTasks.postValue(Resource(listOf(taskDetail)))
            } catch (e: Exception) {
                errorMutable.postValue(e)
            }
        }
    }

    fun unlike(taskDetail: TaskDetail) {
        viewModelScope.launch {
            try {
                unlikeTask(taskDetail)
                detailTasks.postValue(Resource(listOf(taskDetail)))
            } catch (e: Exception) {
                errorMutable.postValue(e)
            }
        }
    }

    fun reportItem(reason: Int, detail: TaskDetail?) {
        viewModelScope.launch {
            try {
                reportTask(detail, reason)
                tipState.postValue(Resource(true))
            } catch (e: Exception) {
                errorMutable.postValue(e)
            }
        }
    }

    fun deleteTask(taskDetail: TaskDetail) {
        viewModelScope.launch {
            try {
                NetworkClient.getInstance().createService(FaceApiService::class.java)
                    .deleteTasks(com.caldebex.face.api.entity.DeleteTasksReq(listOf(taskDetail.taskId)))
                tipState.postValue(Resource(false))
            } catch (e: Exception) {
                errorMutable.postValue(e)
            }
        }
    }

    fun submitImageGeneration(
        template: Template?, prompt: String, imagePath: String, motion: String?, endImage: String?,
        enableAudio: Boolean, negativePrompt: String?, seed: Int?, duration: Int, resolution: String?,
        model: String?
    ) {
        // Loading is raised before the launch. The finally block clears it on every path,
        // including failures.
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The image is first copied to a local cache file, whether it is local or remote.
                // Its bounds are then read from that copy, and the same copy is uploaded. If the
                // file cannot be decoded, BitmapFactory leaves outWidth and outHeight at -1, and
                // those values are sent as they are.
                val cachePath = downloadToCache(imagePath)
                // read only the image bounds for the request size
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(cachePath, bounds)
                val imageUrl = uploadPath(cachePath)
                submitImage2VideoRequest(
                    template, imageUrl, bounds.outWidth, bounds.outHeight, endImage, prompt, motion,
                    enableAudio, System.currentTimeMillis().toString(), seed, duration, resolution,
                    negativePrompt, model
                )
            } catch (e: Exception) {
                errorMutable.postValue(e)
                reportImage2VideoSubmit(prompt, submitErrorType(e), imagePath)
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    fun submitText2Video(prompt: String, styleId: String, ratio: String, modelId: String, modelTitle: String) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                submitText2VideoTask(prompt, styleId, ratio, modelId, modelTitle)
            } catch (e: Exception) {
                errorMutable.postValue(e)
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    private suspend fun submitImage2VideoRequest(
        template: Template?,
        imagePath: String,
        imageWidth: Int,
        imageHeight: Int,
        endImage: String?,
        prompt: String,
        motion: String?,
        enableAudio: Boolean,
        submitTime: String?,
        seed: Int?,
        duration: Int,
        resolution: String?,
        negativePrompt: String?,
        model: String?,
    ) {
        val templateId = template?.templateId
        val floorId = template?.floorId
        // Templates carry no reference-image flag here, so menuRatio stays null when the tasks
        // are built.
        val menuRatio: String? = null

        val templateCode = getTemplateCode(templateId)
        val req = Image2VideoGeneratorReq(
            prompt, templateCode, firstImage = imagePath, featureType = taskType, craftImageWidth = imageWidth,
            craftImageHeight = imageHeight, secondImage = endImage, isAddBgm = enableAudio,
            duration = duration, resolution = resolution, modelId = model, styleId = template?.styleId
        )
        val imageToVideo: Response<BaseResponseBean<List<GeneratorTaskRep>>> =
            NetworkClient.getInstance()
                .createService(FaceApiService::class.java)
                .submitImageToVideo(req)
        val headers: Headers = imageToVideo.headers()
        // The HTTP Date header of the response supplies the server's clock in millis. It is
        // stamped on every returned task, so task timing does not depend on the device clock.
        val serverTime = Date.parse(headers["date"])
        // A null body throws here. submitImageGeneration catches it, posts the error and reports
        // "submit_task".
        val body: BaseResponseBean<List<GeneratorTaskRep>> = imageToVideo.body()!!
        if (body.isSuccess) {
            val data: List<GeneratorTaskRep> = body.data
            for (item in data) {
                item.serverTime = serverTime
            }

            imageTasks.postValue(
                Resource(
                    AiTaskUtils.buildImage2VideoTasks(
                        req, taskType, body.data,
                        motion, "", menuRatio, resolution
                    )
                )
            )
            AppStateHolder.getInstance().refreshCredits()
            AppPreferences.setTaskSubmitted(true)
            reportText2VideoSubmit(prompt, imagePath)
        } else {
            throw ApiException(
                "response is not invalid! responseCode is not 000 or data is null or empty!"
            )
        }
    }

    private fun reportText2VideoSubmit(
        prompt: String,
        menuRatio: String,

        ) {
        val selectedOption = selectedOptions.value
        AigcEventTracker.trackSubmit(
            null, true, "", prompt.isNotEmpty(), selectedOption?.ratio?.ratio, selectedOption?.model?.id
        )
    }

    private fun reportImage2VideoSubmit(prompt: String, menuId: String, imagePath: String) {
        val selectedOption = selectedOptions.value
        AigcEventTracker.trackSubmit(
            null, false, menuId, prompt.isNotEmpty(), selectedOption?.ratio?.ratio, selectedOption?.model?.id
        )
    }

    private fun extractCoverPaths(aiGalleryInfos: List<TaskDetail>): List<String> {
        val urls: MutableList<String> = ArrayList()
        for (detail in aiGalleryInfos) {
            // Tasks without a coverPath are skipped, so the result can be shorter than the input.
            detail.coverPath?.let { urls.add(it) }
        }
        return urls
    }

    private fun downloadToCache(source: String): String {
        // Glide's submit().get() blocks until the file is fetched, so this must run off the main
        // thread. Both callers run on Dispatchers.IO.
        val targetFile = Glide.with(getApplication<Application>()).asFile().load(source).submit().get()
        val cachePath = getApplication<Application>().externalCacheDir?.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
        FileUtils2.copyFile(targetFile, File(cachePath))
        return cachePath
    }

    private fun saveImageToAlbum(source: File): String {
        val targetFile = ImageFileUtils.createImageFile(false)
        try {
            FileUtils2.copyFile(source, targetFile)
            // 通知图库更新
            MediaScannerConnection.scanFile(
                getApplication<Application>().applicationContext,
                arrayOf(targetFile.absolutePath), null, null
            )
        } catch (e: IOException) {
            e.printStackTrace()
            // An empty path marks a failed save. The IOException is not rethrown.
            return ""
        }
        return targetFile.absolutePath
    }

    suspend fun downloadImageToAlbum(aiGalleryInfos: List<TaskDetail>): List<String> {
        val coverUrls: List<String> = extractCoverPaths(aiGalleryInfos)
        return downloadImages(coverUrls)
    }

    suspend fun downloadImages(aiGalleryInfos: List<String>): List<String> {
        val paths: MutableList<String> = ArrayList()
        for (url in aiGalleryInfos) {
            val targetFile = Glide.with(getApplication<Application>()).asFile().load(url).submit().get()
            // A failed copy adds "" instead of skipping the item, so paths keeps one entry per
            // URL, in order.
            paths.add(saveImageToAlbum(targetFile))
        }
        LogUtils.d(
            "Text2ImageLoadingViewModel",
            "downloadImage thread :" + Thread.currentThread().name
        )
        return paths
    }

    /**
     * This fills the count options 1 to 4. It runs once from init.
     */
    private fun initNumOptions() {
        numOptions.add(AiGeneratorNumOption(num = 1))
        numOptions.add(AiGeneratorNumOption(num = 2))
        numOptions.add(AiGeneratorNumOption(num = 3))
        numOptions.add(AiGeneratorNumOption(num = 4))
    }

    fun downloadImagesToAlbum(aiGalleryInfos: List<TaskDetail>, way: Boolean = true) {
        // When way is false, the loading flag is not raised, but the finally block still posts
        // false.
        if (way) loadingMutable.postValue(true)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val paths = downloadImageToAlbum(aiGalleryInfos)
                coverPaths.postValue(paths)
            } catch (e: Exception) {
                errorMutable.postValue(e)
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    fun fetchImage2VideoStyles() {
        isLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val creditsCostConfigV2 = CreditsCostConfigHelper.queryConfigV2Inner()
                val filterConfigV2 = filterImage2VideoConfigs(creditsCostConfigV2)
                val filterCreditsConfigs = filterCreditsConfigs(filterConfigV2)

                // submitState true means no usable config, whether the filtered list was empty or
                // the request threw. In either case no generatorConfig is posted.
                if (filterCreditsConfigs.isNullOrEmpty()) {
                    submitState.postValue(true)
                } else {
                    val creditsCostConfigV2List = arrayListOf<CreditsCostConfigV2>().apply {
                        filterCreditsConfigs.forEach {
                            add(it)
                        }
                    }
                    val videoGeneratorConfig =
                        VideoGeneratorConfig(numOptions = numOptions, creditsCostConfigV2 = creditsCostConfigV2List)
                    generatorConfig.postValue(videoGeneratorConfig)
                    // submitState false is posted only after the config it depends on.
                    submitState.postValue(false)
                }
            } catch (t: Exception) {
                errorMutable.postValue(t)
                submitState.postValue(true)
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    private suspend fun uploadPath(filePath: String): String {
        val formatPath = PromptFormatter.format(filePath)
        val baseModel: BaseModel<UploadPathResp>?
        var downloadPath: String
        var uploadSuccess = false
        try {
            baseModel = NetworkClient.getInstance().createService(FaceApiService::class.java)
                .getCommonUploadSign(UploadPathRequest(formatPath, "image2video"))
            // The upload URL is taken only when the response is both successful and legal.
            // Otherwise it stays null, and the check below throws.
            val uploadPath: String? = if (baseModel?.isSuccess == true && baseModel.isLegal) {
                baseModel.data.uploadUrl
            } else {
                null
            }
            if (uploadPath.isNullOrEmpty()) {
                throw ApiException("获取模板上传地址失败！")
            }
            uploadSuccess = uploadFile(baseModel!!.data.uploadUrl!!, File(filePath))
            downloadPath = baseModel.data.downloadUrl!!
        } catch (e: Exception) {
            // Every failure in this block is rethrown with code "-218" and the original message:
            // the sign request, the missing upload URL thrown just above, the upload itself and a
            // null downloadUrl. submitErrorType relies on that code to report "submit_error".
            throw ApiException(
                "-218",
                "模板上传失败！error: ${e.message}"
            )
        }

        // This is reached only when nothing threw, so false here means the uploader's failure
        // callback fired.
        if (uploadSuccess) {
            return downloadPath
        } else {
            throw ApiException("-218", "模板上传失败！")
        }
    }

    // 处理上传文件
    private suspend fun uploadFile(uploadPath: String, file: File): Boolean {
        // Suspends until FileUploader reports exactly one outcome through the text2image
        // UploadListener: success resumes with true, failure with an exception, which the catch in
        // uploadPath rewraps as a "-218" ApiException.
        return suspendCancellableCoroutine { continuation ->
            val duploadCall =
                FileUploader.upload(uploadPath, file, UploadListener(file, uploadPath, this, continuation))
            // The upload call is kept in downloadCall, replacing whatever call was stored before.
            this.downloadCall = duploadCall
        }
    }

    private fun filterImage2VideoConfigs(configV2List: List<CreditsCostConfigV2>): List<CreditsCostConfigV2> {
        return arrayListOf<CreditsCostConfigV2>().apply {
            configV2List.forEach {
                if (it.isText2Image2VideoType()) {
                    add(it)
                }
            }
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a list that may be empty, because
     * configs without models are dropped. Badges are cleared on the incoming configs before they
     * are copied.
     */
    fun filterCreditsConfigs(configV2List: List<CreditsCostConfigV2>?): List<CreditsCostConfigV2>? {
        if (configV2List.isNullOrEmpty()) {
            return null
        }

        // 清除徽章
        AiTaskUtils.clearModelNewBadges(configV2List)
        val creditsConfigList: ArrayList<CreditsCostConfigV2> = arrayListOf()
        configV2List.forEach {
            if (!it.modelList.isNullOrEmpty()) {
                // copies, so that the duration lists set below leave the source configs untouched
                val modelList = it.modelList!!.map { model ->
                    model.copy(
                        resolutionList = model.resolutionList?.map { resolution -> resolution.copy() },
                        durationList = model.durationList?.map { duration -> duration.copy() },
                        combinationList = model.combinationList?.map { combination -> combination.copy() },
                        credits = model.credits
                    )
                }

                modelList.forEach { modelConfig ->
                    modelConfig.resolutionList?.forEach { resolutionConfig ->
                        if (modelConfig.combinationList.isNullOrEmpty()) {
                            // Every resolution of this model shares the model's copied duration
                            // list.
                            resolutionConfig.durationList = modelConfig.durationList
                        } else {
                            val filterIds = arrayListOf<CreditsCostConfig>()
                            modelConfig.combinationList
                                ?.filter { combination -> combination.resolution == resolutionConfig.type }
                                ?.forEach { combination ->
                                    modelConfig.durationList?.let { durations ->
                                        filterIds.addAll(durations.filter { duration -> duration.type == combination.duration })
                                    }
                                }

                            resolutionConfig.durationList = filterIds
                        }
                    }
                }

                // The rebuilt config holds the copied models, so the duration lists set above
                // never reach the input configs.
                creditsConfigList.add(
                    CreditsCostConfigV2(
                        it.type,
                        modelList,
                        it.credits,
                        it.loading
                    )
                )
            }
        }

        return creditsConfigList
    }

    fun applyCreditsConfigs() {
        // Does nothing when no config has been posted yet.
        generatorConfig.value?.creditsCostConfigV2?.let {
            AiTaskUtils.clearModelNewBadges(it)
        }
    }

    fun setResolution(item: CreditsCostConfig?) {
        // LiveData.setValue must run on the main thread. Each setter replaces one field, keeps the
        // others, and starts from default options when none are set.
        val options = selectedOptions.value ?: SelectedVideoGeneratorOptions()
        selectedOptions.value = options.copy(resolution = item)
    }

    fun setDuration(item: CreditsCostConfig?) {
        val options = selectedOptions.value ?: SelectedVideoGeneratorOptions()
        selectedOptions.value = options.copy(duration = item)
    }

    fun setNumOption(option: AiGeneratorNumOption?) {
        val data = selectedOptions.value ?: SelectedVideoGeneratorOptions()
        val selected = data.copy(generatorNum = option)
        selectedOptions.value = selected
    }

    fun setModel(item: AigcModel?) {
        val options = selectedOptions.value ?: SelectedVideoGeneratorOptions()
        selectedOptions.value = options.copy(model = item)
    }

    fun setCreditsConfig(item: CreditsCostConfig?) {
        val options = selectedOptions.value ?: SelectedVideoGeneratorOptions()
        selectedOptions.value = options.copy(creditsCostConfig = item)
    }

    fun setRatio(item: AiGeneratorToolRatio?) {
        val data = selectedOptions.value ?: SelectedVideoGeneratorOptions()
        val selectedOptions = data.copy(ratio = item)
        this.selectedOptions.value = selectedOptions
    }
}
