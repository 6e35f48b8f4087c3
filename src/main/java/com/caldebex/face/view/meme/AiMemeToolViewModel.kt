/*
 * Backs the meme video tool screen: it loads home floors and styles for the current video type,
 * builds prompt sample tags, and submits text-to-video or image-to-video generation tasks. Server
 * time and credits configs come from app-wide LiveData observed forever in init; they are
 * republished here, and both observers are removed in onCleared. Image-to-video submission first
 * uploads a local image through a signed URL, suspending on an upload callback, and then sends the
 * request. Every submit path posts tasks to taskResultData or an error to mutableErrorLiveData,
 * and resets loadingLiveData in a finally block.
 */
package com.caldebex.face.view.meme

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.Style
import com.caldebex.biz_face_api.entity.SubmitParams
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.base.BaseViewModel
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.HomeApiService
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.MemeImage2VideoGeneratorReq
import com.caldebex.face.api.entity.MemePortrait
import com.caldebex.face.api.entity.MemeText2VideoGeneratorReq
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.UploadPathRequest
import com.caldebex.face.utils.AiTaskUtils
import network.NetworkClient
import prefs.AppPreferences
import config.StyleRatioConfig
import state.AppStateHolder
import badge.BadgeStore
import app.tracking.EventReporter
import upload.FileUploader
import upload.UploadListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import java.io.File
import java.util.ArrayList
import java.util.Date

class AiMemeToolViewModel(application: Application) : BaseViewModel(application) {

    /**
     * In-flight upload call, kept so onCleared can cancel it; the upload callback sets it back to
     * null when the upload ends either way.
     */
    private var uploadCall: Call? = null

    private val homeFloorData: MutableLiveData<List<HomeFloor>> = MutableLiveData()
    val homeFloors: LiveData<List<HomeFloor>> = homeFloorData
    private val videoFloorData: MutableLiveData<List<HomeFloor>> = MutableLiveData()
    val videoFloors: LiveData<List<HomeFloor>> = videoFloorData
    private val portraitData: MutableLiveData<List<MemePortrait>> = MutableLiveData()
    val portraits: LiveData<List<MemePortrait>> = portraitData
    /**
     * Starts as null before any fetch; fetchFloorList posts false when floors and styles loaded
     * and true when a request failed or threw.
     */
    private val loadingData: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)
    val loading: LiveData<Boolean?> = loadingData
    /**
     * Public and mutable, so the screen reads submitted tasks directly from it.
     */
    val taskResultData: MutableLiveData<Resource<List<TaskDetail>>> = MutableLiveData()
    private val countData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Starts at 1; the fallback of 2 in the submit methods is used only if this value is null.
     */
    private val createNumberData: MutableLiveData<Int> = MutableLiveData<Int>(1)
    /**
     * fetchFloorList posts false here in its finally block, after success and failure alike.
     */
    protected val finishedData: MutableLiveData<Boolean> = MutableLiveData()
    val finished: LiveData<Boolean> = finishedData
    private val ratioData: MutableLiveData<List<AiGeneratorToolRatio>> = MutableLiveData()
    private val styleData: MutableLiveData<List<Style>> = MutableLiveData<List<Style>>()
    val styles: LiveData<List<Style>> = styleData
    private val serverTimeData: MutableLiveData<Long> = MutableLiveData<Long>()
    val serverTime: LiveData<Long> = serverTimeData
    private val creditsConfigData: MutableLiveData<List<CreditsCostConfig>> = MutableLiveData<List<CreditsCostConfig>>()
    val creditsConfigs: LiveData<List<CreditsCostConfig>> = creditsConfigData

    /**
     * The two sample lists are filled with three string resources each in init and feed
     * loadTagList through typeSamples.
     */
    private val text2videoSamples: MutableList<String> = ArrayList<String>()
    private val image2videoSamples: MutableList<String> = ArrayList<String>()
    /**
     * fullRatios holds five ratios and shortRatios three; init marks which one is selected from
     * StyleRatioConfig.
     */
    private val fullRatios: MutableList<AiGeneratorToolRatio> = ArrayList<AiGeneratorToolRatio>()
    private val shortRatios: MutableList<AiGeneratorToolRatio> = ArrayList<AiGeneratorToolRatio>()

    /**
     * Either "memetext2video" or "memeimage2video"; it picks the sample list, whether styles are
     * fetched, and the floor list requested.
     */
    var videoType: String = "memetext2video"
        private set

    private val tagListData: MutableLiveData<List<PromptHistoryItem>> = MutableLiveData()

    /**
     * Starts at 1, which is the value fetchFloorList needs before it requests styles for the image
     * type.
     */
    var selectedIndex = 1
        private set

    /**
     * Relays the app-wide server time with postValue, so updates can come from any thread.
     */
    private val timeObserver: Observer<Long> = Observer { newTime: Long ->
        this.serverTimeData.postValue(newTime)
    }

    // Keeps only the meme configs and tags their resolution options before publishing them.
    private val creditsObserver: Observer<List<CreditsCostConfig>> =
        Observer { value: List<CreditsCostConfig> ->
            val creditsConfigList: MutableList<CreditsCostConfig> = ArrayList<CreditsCostConfig>()
            for (config in value) {
                if (config.type == "memetext2video" || config.type == "memeimage2video") {
                    creditsConfigList.add(config)
                }
            }
            // If no meme config survives the filter, nothing is posted and creditsConfigs keeps
            // its previous value.
            if (!creditsConfigList.isEmpty()) {
                for (config in creditsConfigList) {
                    val resolutionList: List<CreditsCostConfig>? = config.resolutionList
                    if (resolutionList != null) {
                        for (modeOption in resolutionList) {
                            // The options are the same objects held by the incoming list, so the
                            // tags are set in place; 512 gets an empty tag, and an option that
                            // matches none of the three keeps its current showTag.
                            if (modeOption.is512()) {
                                modeOption.showTag = ""
                            } else if (modeOption.is720()) {
                                modeOption.showTag = getApplication<Application>().getString(R.string.resolution_tag_720)
                            } else if (modeOption.is1080()) {
                                modeOption.showTag = getApplication<Application>().getString(R.string.resolution_tag_1080)
                            }
                        }
                    }
                }
                this.creditsConfigData.postValue(creditsConfigList)
            }
        }

    /**
     * observeForever has no lifecycle owner, so these two registrations stay active until
     * onCleared removes them.
     */
    init {
        AppStateHolder.getInstance().serverTime.observeForever(timeObserver)
        CreditsCostConfigHelper.config.observeForever(creditsObserver)
        text2videoSamples.add(getApplication<Application>().getString(R.string.meme_text2video_sample_1))
        text2videoSamples.add(getApplication<Application>().getString(R.string.meme_text2video_sample_2))
        text2videoSamples.add(getApplication<Application>().getString(R.string.meme_text2video_sample_3))
        image2videoSamples.add(getApplication<Application>().getString(R.string.meme_image2video_sample_1))
        image2videoSamples.add(getApplication<Application>().getString(R.string.meme_image2video_sample_2))
        image2videoSamples.add(getApplication<Application>().getString(R.string.meme_image2video_sample_3))
        fullRatios.add(AiGeneratorToolRatio(ratio = "16:9"))
        fullRatios.add(AiGeneratorToolRatio(ratio = "9:16"))
        fullRatios.add(AiGeneratorToolRatio(ratio = "3:4"))
        fullRatios.add(AiGeneratorToolRatio(ratio = "4:3"))
        fullRatios.add(AiGeneratorToolRatio(ratio = "1:1"))
        shortRatios.add(AiGeneratorToolRatio(ratio = "16:9"))
        shortRatios.add(AiGeneratorToolRatio(ratio = "9:16"))
        shortRatios.add(AiGeneratorToolRatio(ratio = "1:1"))
        // isSelected is true only on the ratio equal to the stored value; if the stored ratio is
        // none of these, no entry is selected.
        for (ratio in shortRatios) {
            ratio.isSelected = ratio.ratio == StyleRatioConfig.getShortRatio()
        }
        for (ratio in fullRatios) {
            ratio.isSelected = ratio.ratio == StyleRatioConfig.getFullRatio()
        }
    }

    /**
     * Posts an empty list when no uid is set; otherwise each sample string of the current video
     * type becomes one PromptHistoryItem, e.g. three image2video samples when videoType is
     * "memeimage2video".
     */
    fun loadTagList() {
        val promptTagList: MutableList<PromptHistoryItem> = ArrayList<PromptHistoryItem>()
        val userUid: CharSequence? = AppStateHolder.getInstance().uid

        if (!userUid.isNullOrEmpty()) {
            val samples = this.typeSamples
            if (samples != null) {
                for (i in samples) {
                    promptTagList.add(PromptHistoryItem(i))
                }
            }

            this.tagListData.postValue(promptTagList)
        } else {
            this.tagListData.postValue(promptTagList)
        }
    }

    /**
     * Cancels any pending upload and unregisters both forever observers, which would otherwise
     * keep this ViewModel reachable from the app-wide LiveData.
     */
    override fun onCleared() {
        super.onCleared()
        if (uploadCall != null) {
            uploadCall!!.cancel()
            uploadCall = null
        }
        AppStateHolder.getInstance().serverTime.removeObserver(timeObserver)
        CreditsCostConfigHelper.config.removeObserver(creditsObserver)
    }

    /**
     * Any type other than "memeimage2video" falls back to the text2video samples, so the getter
     * never returns null.
     */
    private val typeSamples: List<String>?
        get() = if (this.videoType == "memeimage2video") image2videoSamples else text2videoSamples

    fun getCreateNumber(): LiveData<Int> {
        return createNumberData
    }

    /**
     * Refreshes tags, then for the image type with selectedIndex 1 fetches styles, then fetches
     * floors; results are posted only if both requests succeeded.
     */
    fun fetchFloorList() {
        viewModelScope.launch {
            try {
                this@AiMemeToolViewModel.loadTagList()
                // Stays true when no style request is made, so in that case the floor result alone
                // decides success.
                var posseditable = true
                val styles: MutableList<Style> = ArrayList<Style>()
                if (this@AiMemeToolViewModel.videoType == "memeimage2video" && this@AiMemeToolViewModel.selectedIndex == 1) {
                    val service = NetworkClient.getInstance().createService(HomeApiService::class.java)
                    val text2videoStyle = service.getStyleList(this@AiMemeToolViewModel.videoType)

                    posseditable = text2videoStyle.isSuccess

                    // A null style list counts as empty, so a successful response with no data
                    // still posts an empty styles list.
                    styles.addAll(text2videoStyle.data ?: emptyList())
                }
                val service = NetworkClient.getInstance().createService(HomeApiService::class.java)
                val text2videoResult = service.getHomeFloorList(this@AiMemeToolViewModel.videoType)

                if (text2videoResult.isSuccess && posseditable) {
                    // Floor ids are assigned before posting, so observers receive floors that
                    // already carry them.
                    AiTaskUtils.assignTemplateFloorIds(text2videoResult.data ?: emptyList())
                    this@AiMemeToolViewModel.videoFloorData.postValue(text2videoResult.data)
                    this@AiMemeToolViewModel.styleData.postValue(styles)
                    this@AiMemeToolViewModel.loadingData.postValue(false)
                } else {
                    // An unsuccessful floor or style response posts true without reporting an
                    // error, unlike the exception path below.
                    this@AiMemeToolViewModel.loadingData.postValue(true)
                }
            } catch (e: Exception) {
                // Network or parsing exceptions go to the shared error LiveData and also set
                // loading to true.
                this@AiMemeToolViewModel.mutableErrorLiveData.postValue(e)
                this@AiMemeToolViewModel.loadingData.postValue(true)
            } finally {
                this@AiMemeToolViewModel.finishedData.postValue(false)
            }
        }
    }

    /**
     * Takes the text after the last dot and maps it to "png" or "jpg": "/a/b.PNG" gives "png",
     * "/a/b.jpeg" gives "jpg", and "photo" (no dot) gives "jpg".
     */
    private fun resolveExtension(imagePath: String): String {
        val paths: Array<String> = imagePath.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        return if (!paths[paths.size - 1].equals("png", ignoreCase = true)) "jpg" else "png"
    }

    // Uploads a local image and returns the URL it can be downloaded from.
    private suspend fun uploadPath(filePath: String): String {
        val extension = resolveExtension(filePath)
        val uploaded: Boolean
        val imageUrl: String
        try {
            // Asks the server for a signed upload URL for this extension under the "image2video"
            // scene.
            val request = UploadPathRequest(extension, "image2video")
            val service = NetworkClient.getInstance().createService(FaceApiService::class.java)
            val result = service.getCommonUploadSign(request)
            // This ApiException is thrown inside the try, so the catch below rewraps it; every
            // failure here reaches the caller with code "-218", which submitMemeImage2Video
            // reports as "submit_error".
            if (result == null || !result.isSuccess || !result.isLegal || result.data.uploadUrl.isNullOrEmpty()) {
                throw ApiException("获取模板上传地址失败！")
            }
            val uploadUrl: String = result.data.uploadUrl!!
            // Suspends until the upload callback resumes; the download URL from the same sign
            // response is the one returned.
            uploaded = uploadFile(uploadUrl, File(filePath))
            imageUrl = result.data.downloadUrl!!
        } catch (e: Exception) {
            throw ApiException("-218", "模板上传失败！error: " + e.message)
        }
        // Also reported with code "-218" when uploadFile returns false.
        if (!uploaded) {
            throw ApiException("-218", "模板上传失败！")
        }
        return imageUrl
    }

    /**
     * Bridges the callback-based uploader to a coroutine: the returned Call is stored for
     * onCleared, and UploadCallback resumes the continuation with true or an exception.
     */
    private suspend fun uploadFile(s3SignedUrl: String, path: File): Boolean {
        return suspendCancellableCoroutine { continuation ->
            uploadCall = FileUploader.upload(
                s3SignedUrl, path,
                UploadCallback(
                    path,
                    s3SignedUrl,
                    this@AiMemeToolViewModel,
                    continuation
                )
            )
        }
    }

    /**
     * Holds the continuation of one upload and clears the owning ViewModel's uploadCall when the
     * upload finishes or fails.
     */
    class UploadCallback(
        private val file: File,
        private val s3SignedUrl: String,
        private val model: AiMemeToolViewModel,
        private val continuation: CancellableContinuation<Boolean>
    ) :
        UploadListener {
        /**
         * Progress is ignored; the caller waits only for the final outcome.
         */
        override fun onProgress(progress: Long, total: Long) {
        }

        override fun onSucceed() {
            LogUtils.d("startUpload ", "onSucceed")
            model.uploadCall = null

            // Resumes only while the coroutine is still active, so a cancelled wait is left
            // untouched.
            if (!continuation.isCancelled) {
                continuation.resume(true)
            }
        }

        override fun onFailure(e: Exception) {
            e.printStackTrace()
            model.uploadCall = null

            // The original exception is only printed; the caller sees a generic message, which
            // uploadPath wraps again with code "-218".
            continuation.resumeWithException(Exception("file upload failed"))
        }
    }

    /**
     * Sends one image-to-video request and posts the resulting tasks; avatarId is sent as
     * templateId and avatarName as styleId, which is why callers pass the portrait id and the
     * style id in those slots.
     */
    private suspend fun submitMemeImage2VideoReq(
        imagePrompt: String,
        imageUrl: String,
        width: Int,
        height: Int,
        avatarId: String,
        avatarName: String,
        styleName: String
    ) {
        val request = MemeImage2VideoGeneratorReq(
            imageUrl,
            templateId = avatarId,
            prompt = imagePrompt,
            styleId = avatarName,
            craftImageWidth = width,
            craftImageHeight = height
        )
        val service = NetworkClient.getInstance().createService(FaceApiService::class.java)
        val response = service.submitMemeImageToVideo(request)
        // The HTTP Date header gives the server clock in milliseconds, which is stamped on each
        // returned item so task timing matches the server.
        val serTime = Date.parse(response.headers()["date"])
        val result = response.body()!!

        // Success needs both a success flag and at least one returned item; anything else falls
        // through to the ApiException below.
        if (result.isSuccess) {
            if (!result.data.isNullOrEmpty()) {
                for (rep in result.data!!) {
                    rep.serverTime = serTime
                }

                val tasks: List<TaskDetail> =
                    AiTaskUtils.buildMemeImage2VideoTasks(
                        request,
                        result.data!!,
                        styleName
                    )

                // After posting the tasks, credits are refreshed and the submitted flag is stored
                // before returning.
                this.taskResultData.postValue(Resource(tasks))

                AppStateHolder.getInstance().refreshCredits()
                AppPreferences.setTaskSubmitted(true)
                return
            }
        }

        throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
    }

    /**
     * Builds a text-to-video request on viewModelScope; a null createNumber falls back to the
     * createNumberData value (1 unless changed), and only then to 2.
     */
    fun submitMemeText2Video(
        createNumber: Int?, prompt: String,
        duration: String, dimension: String
    ) {
        val state = "meme_text_to_video"
        viewModelScope.launch {
            try {
                var requestNumber = createNumber
                if (requestNumber == null) {
                    requestNumber = this@AiMemeToolViewModel.getCreateNumber().value ?: 2
                }

                // A non-numeric duration throws NumberFormatException here, which the catch below
                // reports like any other submit failure.
                val videoDuration = duration.toInt()
                val request = MemeText2VideoGeneratorReq(
                    prompt,
                    dimension = dimension,
                    num = requestNumber,
                    duration = videoDuration
                )
                val service = NetworkClient.getInstance().createService(FaceApiService::class.java)
                val response = service.submitMemeTextToVideo(request)
                val serTime = Date.parse(response.headers()["date"])
                val result = response.body()!!

                if (result.isSuccess) {
                    if (!result.data.isNullOrEmpty()) {
                        for (rep in result.data!!) {
                            rep.serverTime = serTime
                        }

                        this@AiMemeToolViewModel.taskResultData
                            .postValue(
                                Resource(
                                    AiTaskUtils.buildMemeText2VideoTasks(
                                        request,
                                        result.data
                                    )
                                )
                            )

                        AppStateHolder.getInstance().refreshCredits()
                        AppPreferences.setTaskSubmitted(true)
                        // The success event records whether the prompt was non-empty; no style id
                        // applies to text-to-video, so that slot is null.
                        EventReporter.reportGenerateCallback(
                            state,
                            null,
                            state,
                            true,
                            "",
                            prompt.length > 0
                        )
                        // Returns from the launch block so the ApiException below is thrown only
                        // for an unsuccessful or empty response.
                        return@launch
                    }
                }

                throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
            } catch (e: Exception) {
                this@AiMemeToolViewModel.mutableErrorLiveData.postValue(e)
                val event: String
                if (e is ApiException && e.code == "-218") {
                    event = "submit_task"
                } else {
                    event = "submit_task"
                }

                EventReporter.reportGenerateCallback(
                    state,
                    null,
                    state,
                    false,
                    event,
                    prompt.length > 0
                )
            } finally {
                // loadingLiveData comes from the base class and is cleared on every path,
                // including success.
                this@AiMemeToolViewModel.loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Image source order: a non-empty imagePath wins, otherwise the portrait's imageUrl, otherwise
     * an empty string.
     */
    fun submitMemeImage2Video(
        imagePath: String?, portrait: MemePortrait?,
        prompt: String, width: Int, height: Int,
        styleId: String, styleName: String
    ) {
        val state = "meme_image_to_video"
        viewModelScope.launch {
            try {
                val requestNumber = this@AiMemeToolViewModel.getCreateNumber().value ?: 2

                var imageUrl: String = ""

                if (!imagePath.isNullOrEmpty()) {
                    imageUrl = imagePath
                } else {
                    imageUrl = portrait?.imageUrl ?: ""
                }

                var imageUrl2: String = imageUrl
                if (imageUrl != "" && !imageUrl.startsWith("http")) {
                    imageUrl2 = this@AiMemeToolViewModel.uploadPath(imageUrl)
                }

                this@AiMemeToolViewModel.submitMemeImage2VideoReq(
                    prompt,
                    imageUrl2,
                    width,
                    height,
                    portrait?.id ?: "",
                    styleId,
                    styleName
                )
                EventReporter.reportGenerateCallback(
                    state,
                    styleId,
                    state,
                    true,
                    "",
                    prompt.length > 0
                )
            } catch (e: Exception) {
                this@AiMemeToolViewModel.mutableErrorLiveData.postValue(e)
                val event: String
                // Upload failures carry code "-218" from uploadPath and are reported as
                // "submit_error"; every other failure is reported as "submit_task".
                if (e is ApiException && e.code == "-218") {
                    event = "submit_error"
                } else {
                    event = "submit_task"
                }

                EventReporter.reportGenerateCallback(
                    state,
                    styleId,
                    state,
                    false,
                    event,
                    prompt.length > 0
                )
            } finally {
                this@AiMemeToolViewModel.loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Resubmits from stored parameters without uploading; a null craftImage throws at the !! and
     * is reported through the catch like any other failure.
     */
    fun submitMemeImage2VideoAgain(submitParams: SubmitParams, styleName: String) {
        val state = "meme_image_to_video"
        viewModelScope.launch {
            // Captured before the try so both the success and failure events carry the same style
            // id.
            val style = submitParams.styleId
            try {
                this@AiMemeToolViewModel.submitMemeImage2VideoReq(
                    submitParams.prompt ?: "",
                    submitParams.craftImage!!,
                    submitParams.craftImageWidth,
                    submitParams.craftImageHeight,
                    submitParams.portraitsId ?: "",
                    submitParams.styleId ?: "",
                    styleName
                )
                EventReporter.reportGenerateCallback(
                    state,
                    style,
                    state,
                    true,
                    "",
                    !submitParams.prompt.isNullOrEmpty()
                )
            } catch (e: Exception) {
                this@AiMemeToolViewModel.mutableErrorLiveData.postValue(e)
                val event: String

                event = "submit_task"

                EventReporter.reportGenerateCallback(
                    state,
                    style,
                    state,
                    false,
                    event,
                    !submitParams.prompt.isNullOrEmpty()
                )
            } finally {
                this@AiMemeToolViewModel.loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Holds one fixed 16:9 ratio created once for the class.
     */
    companion object {
        private val defaultRatio: AiGeneratorToolRatio

        init {
            defaultRatio = AiGeneratorToolRatio(ratio = "16:9")
        }
    }
}
