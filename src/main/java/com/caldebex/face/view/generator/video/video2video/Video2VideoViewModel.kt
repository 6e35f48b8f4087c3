/*
 * Backs a video-to-video generation screen: it loads template floors and favorites, imports a
 * picked video into a local file, and submits a generation task from it. A submit runs on the IO
 * dispatcher and goes in order: detect audio, shrink the video into the cache work directory if
 * either edge is over 1024, upload it in parts, post the request, then publish the returned task
 * details. The UI watches LiveData for its state. Template fetches use mutableLoading and
 * mutableFailed, while submits and favorite toggles use the inherited loadingMutable and
 * errorMutable. Favorite toggles update both the floor templates and the favorites list so the two
 * agree.
 */
package com.caldebex.face.view.generator.video.video2video

import android.app.Application
import android.net.Uri
import android.util.Size
import java.util.function.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import bus.EventDispatcher
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.SubmitParams
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.FileUtils
import com.caldebex.common.utils.ToastUtils2
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.HomeApiService
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.AiVideo2VideoReq
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.FavoriteTemplatesReq
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.SplitUploadExecutor
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorViewModel
import com.caldebex.evveza.utils.VideoInfo
import event.TemplateFavoriteEvent
import fileutil.VideoProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import app.media.MediaUtils
import network.NetworkClient
import prefs.AppPreferences
import state.AppStateHolder
import java.io.File
import java.util.Date

/**
 * setupData fills the inherited ratios list with three fixed ratios, and every config posted by
 * onCreditsConfigChanged reuses that list together with numOptions.
 */
class Video2VideoViewModel(application: Application) : BaseVideoGeneratorViewModel(application) {

    companion object {
        /**
         * The same string names the cache subfolder, the feature and template type for both home
         * queries, and the work dir handed to the task builder.
         */
        private const val WORK_DIR = "video2video"
        private const val VIDEO_MAX_EDGE_LENGTH = 1024
        /**
         * Ten seconds in milliseconds, compared against VideoInfo.durationMs in handleVideoUri.
         */
        private const val VIDEO_MAX_DURATION = 10 * 1000L
    }

    val featureName: String = WORK_DIR

    private val mutableFloors = MutableLiveData<List<HomeFloor>>()
    val floors: LiveData<List<HomeFloor>> = mutableFloors

    private val mutableTemplates = MutableLiveData<MutableList<Template>>()
    /**
     * Holds the favorites list. It is mutable so updateFavoriteTemplates can insert at the head of
     * the current value.
     */
    val templates4: LiveData<MutableList<Template>> = mutableTemplates

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableFailed = MutableLiveData(false)
    val failed: LiveData<Boolean> = mutableFailed

    /**
     * A pair of two nulls tells observers that importing the picked video failed.
     */
    private val mutableLocalVideo = MutableLiveData<Pair<String?, VideoInfo?>>()
    val localVideo: LiveData<Pair<String?, VideoInfo?>> = mutableLocalVideo

    /**
     * Posted only after a successful submit, with one TaskDetail per item in the response data.
     */
    val taskDetails = MutableLiveData<Resource<List<TaskDetail>>>()

    protected val workDir = File(application.cacheDir, WORK_DIR)

    /**
     * SplitUploadExecutor hands jobs in through the Consumer passed in submitVideo2Video, and the
     * list is emptied in the finally of each submit.
     */
    protected val videoTasks = ArrayList<Job>()

    private fun clearTasks() {
        videoTasks.clear()
    }

    /**
     * Downscales the video so that neither edge exceeds VIDEO_MAX_EDGE_LENGTH, keeping the aspect ratio.
     * Returns null when transcoding fails.
     */
    private suspend fun scaleUploadVideo(uploadFile: File, size: Size): Pair<File, Size>? {
        // Example: 1920x1080 gives scaleSize 1.777…, so the landscape branch gives 1024x576.
        // 1080x1920 gives 0.5625 and 576x1024. A square 2000x2000 has scaleSize 1, which is not
        // above 1, so it takes the else branch and gets 1024x1024.
        if (size.width > VIDEO_MAX_EDGE_LENGTH || size.height > VIDEO_MAX_EDGE_LENGTH) {
            // The timestamp name keeps repeated submits apart, and delete-then-create leaves a
            // fresh empty file for the transcoder.
            val scaleFile = File(workDir, "scale_" + "${System.currentTimeMillis()}.mp4")
            FileUtils.deleteFile(scaleFile)
            FileUtils.createFile(scaleFile)
            val scaleSize = size.width.toFloat() / size.height
            val targetSize = if (scaleSize > 1) {
                Size(VIDEO_MAX_EDGE_LENGTH, (VIDEO_MAX_EDGE_LENGTH / scaleSize).toInt())
            } else {
                Size((VIDEO_MAX_EDGE_LENGTH * scaleSize).toInt(), VIDEO_MAX_EDGE_LENGTH)
            }
            if (transcodeVideo(uploadFile.path, scaleFile.path, targetSize)) {
                return Pair(scaleFile, targetSize)
            }
        } else {
            return Pair(uploadFile, size)
        }
        // Reached only when the video needed shrinking and transcodeVideo returned false.
        return null
    }

    private fun findModels(configs: List<CreditsCostConfig>) = cloneCreditsCostConfigs(configs)

    private val creditsObserver = Observer<List<CreditsCostConfig>> { onCreditsConfigChanged(it) }

    private fun onCreditsConfigChanged(data: List<CreditsCostConfig>) {
        // Only configs flagged isStartEnd2Video are cloned into the model list.
        val video2VideoCredits = data.filter {
            it.isStartEnd2Video
        }
        val videoModels = findModels(video2VideoCredits)
        if (!videoModels.isNullOrEmpty()) {
            mutableConfig.postValue(VideoGeneratorConfig(ArrayList(videoModels), ratios, numOptions))
        } else {
            // When no matching model exists, a single default config costing 1 credit is posted,
            // so observers always receive a config.
            val defaultConfig = CreditsCostConfig("text2image2video", emptyList(), emptyList(), credits = 1)
            mutableConfig.postValue(VideoGeneratorConfig(arrayListOf(defaultConfig), ratios, numOptions))
        }
    }

    override fun onCleared() {
        super.onCleared()
        CreditsCostConfigHelper.config.removeObserver(creditsObserver)
    }

    override fun setupData() {
        ratios.add(AiGeneratorToolRatio(ratio = "16:9"))
        ratios.add(AiGeneratorToolRatio(ratio = "9:16"))
        ratios.add(AiGeneratorToolRatio(ratio = "1:1"))
    }

    private suspend fun submitVideoRequest(videoUrl: String, templateId: String, ratio: String, originalVideoHasAudio: Boolean, templateTitle: String) {
        val videoToVideoReq = AiVideo2VideoReq(videoUrl, templateId, ratio, originalVideoHasAudio)
        val response = NetworkClient.getInstance().createService(FaceApiService::class.java).submitVideoToVideo(videoToVideoReq)
        // The server's Date header is parsed to epoch milliseconds and stamped on each returned
        // task, so task timing follows the server clock.
        val serverTime = Date.parse(response.headers()["date"])
        val result = response.body()!!
        if (result.isSuccess) {
            result.data!!.forEach { it.serverTime = serverTime }
            taskDetails.postValue(Resource(AiTaskUtils.buildVideo2VideoTasks(videoToVideoReq, WORK_DIR, result.data!!, templateTitle)))
            // On success this refreshes the credit balance and sets the flag marking that generate
            // tasks need a refresh.
            AppStateHolder.getInstance().refreshCredits()
            AppPreferences.setHasGenerateTaskNeedRefresh(true)
            AigcEventTracker.trackSubmitResult(true, "", templateId)
        } else {
            // A non-success result turns into an ApiException, which the caller's catch reports
            // and tracks as a failed submit.
            throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
        }
    }

    /**
     * 提交视频转视频请求
     */
    fun submitVideo2Video(videoPath: String, templateId: String, templateTitle: String, videoSize: Size) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The ratio comes from the original size, not the scaled one. For example,
                // 1920x1080 gives "1920:1080" even though the upload is 1024x576.
                val ratio = "${videoSize.width}:${videoSize.height}"
                // Audio is detected on the original file before any transcoding.
                val originalVideoHasAudio = MediaUtils.hasAudio(videoPath)
                // A null scaling result throws here and ends up in the catch below as a
                // submit_task failure.
                val scaleRs = scaleUploadVideo(File(videoPath), videoSize)!!
                val uploadVideoResp = SplitUploadExecutor.upload(getApplication(),
                        networkScope,
                        scaleRs.first.absolutePath,
                        "video-to-video", Consumer { videoTasks.add(it) }, null)

                // A null upload response is turned into an ApiException so it follows the same
                // failure path.
                if (uploadVideoResp != null) {
                    submitVideoRequest(uploadVideoResp.downloadUrl, templateId, ratio, originalVideoHasAudio, templateTitle)
                } else {
                    throw ApiException("视频上传失败！")
                }
            } catch (e: Exception) {
                errorMutable.postValue(e)
                var statusStr = "submit_task"
                // Only ApiException code "-218" is tracked as submit_error, and every other
                // exception is tracked as submit_task.
                if (e is ApiException && e.code == "-218") {
                    statusStr = "submit_error"
                }
                AigcEventTracker.trackSubmitResult(false, statusStr, templateId)
            } finally {
                // Runs after both success and failure, so the loading flag is always reset.
                clearTasks()
                loadingMutable.postValue(false)
            }
        }
    }

    fun submitVideo2VideoAgain(submitParams: SubmitParams, templateTitle: String) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A resubmit skips scaling and uploading because videoUrl is already remote. A
                // missing aspectRatio falls back to "1:1", a missing audio flag to false, and a
                // missing templateId to an empty string.
                val ratio = submitParams.aspectRatio ?: "1:1"
                val originalVideoHasAudio = submitParams.originalVideoHasAudio ?: false
                val videoUrl = submitParams.videoUrl!!
                val templateId = submitParams.templateId ?: ""
                submitVideoRequest(videoUrl, templateId, ratio, originalVideoHasAudio, templateTitle)
            } catch (e: Exception) {
                errorMutable.postValue(e)
                var statusStr = "submit_task"
                if (e is ApiException && e.code == "-218") {
                    statusStr = "submit_error"
                }
                AigcEventTracker.trackSubmitResult(false, statusStr, submitParams.templateId ?: "")
            } finally {
                clearTasks()
                loadingMutable.postValue(false)
            }
        }
    }

    protected suspend fun transcodeVideo(inputFile: String, outFile: String, outputSize: Size): Boolean {
        return VideoProcessor.scaleVideoSuspend(inputFile, outFile, outputSize.width, outputSize.height)
    }

    fun fetchTemplateList() {
        mutableLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The two calls run one after the other. An exception in either call sends control
                // to the catch and marks the whole load as failed.
                val text2videoResult = NetworkClient.getInstance().createService(HomeApiService::class.java)
                        .getHomeFloorList(featureName, allTemplateType = WORK_DIR)
                val favoriteTemplatesResult = NetworkClient.getInstance().createService(HomeApiService::class.java)
                        .getFavoriteTemplateList(templateType = WORK_DIR)
                // Only the floors result is checked for success. Favorites data is used only when
                // it is non-null.
                if (text2videoResult.isSuccess) {
                    // Mark templates in the floors that are also in the favorites list
                    favoriteTemplatesResult.data?.forEach { favoriteTemplate ->
                        text2videoResult.data?.forEach { floor ->
                            floor.templates?.forEach { template ->
                                if (template.templateId == favoriteTemplate.templateId) {
                                    template.favorite = true
                                    favoriteTemplate.favorite = true
                                }
                            }
                        }
                    }
                    mutableTemplates.postValue(favoriteTemplatesResult.data.orEmpty().toMutableList())
                    // Floor ids are assigned before the floors are posted, so observers see them
                    // already set.
                    AiTaskUtils.assignTemplateFloorIds(text2videoResult.data.orEmpty())
                    mutableFloors.postValue(text2videoResult.data)
                    mutableFailed.postValue(false)
                } else {
                    // A non-success floors response leaves the current floors and templates
                    // unchanged and only raises the failed flag.
                    mutableFailed.postValue(true)
                }
            } catch (e: Exception) {
                errorMutable.postValue(e)
                mutableFailed.postValue(true)
            } finally {
                mutableLoading.postValue(false)
            }
        }
    }

    fun refreshTasksFromFloors() {
        // Does nothing when floors have not been loaded yet.
        mutableFloors.value?.let {
            AiTaskUtils.clearTemplateNewBadges(it)
        }
    }

    fun handleVideoUri(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var videoPath = uri.toString()
                val videoInfo = MediaUtils.getVideoInfo(getApplication(), videoPath)!!
                // Example: a clip of 12000 ms is over 10000, so a toast is shown and the throw
                // leads the catch to post a pair of two nulls.
                if (videoInfo.durationMs > VIDEO_MAX_DURATION) {
                    ToastUtils2.show(R.string.n3, 10L)
                    throw ApiException("视频过长！")
                }
                // A content URI is copied into a cache file so later steps get a plain file path.
                // Any other string is used as given.
                if (MediaUtils.isContentUri(videoPath)) {
                    val cacheFile = FileUtils.getCacheFilePath(getApplication(), "copy_${System.currentTimeMillis()}")
                    val outputFile = File(cacheFile)
                    FileUtils.createFile(outputFile)
                    // When openInputStream returns null, nothing is copied and the path points to
                    // the empty file created above.
                    getApplication<Application>().contentResolver.openInputStream(Uri.parse(videoPath))?.use { inputStream ->
                        outputFile.outputStream().use {
                            inputStream.copyTo(it)
                        }
                    }
                    videoPath = outputFile.absolutePath
                }
                mutableLocalVideo.postValue(Pair(videoPath, videoInfo))
            } catch (e: Exception) {
                mutableLocalVideo.postValue(Pair(null, null))
            }
        }
    }

    fun favoriteTemplate(template: Template, favorite: Boolean) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val req = FavoriteTemplatesReq(listOf(template.templateId), if (favorite) "add" else "cancel")
                val result = NetworkClient.getInstance().createService(HomeApiService::class.java).addFavoriteTemplate(req)
                if (result.isSuccess) {
                    UIUtils.showFavoriteToast(favorite)
                    // The floor list is changed in place and then reposted, so observers are
                    // notified about the same list object.
                    mutableFloors.value?.let {
                        AiTaskUtils.setTemplateFavorite(it, template.templateId, favorite)
                    }
                    mutableFloors.postValue(mutableFloors.value)
                    updateFavoriteTemplates(favorite, template)
                    // The template's own flag is set after both lists are updated, and the event
                    // lets other listeners pick up the change.
                    template.favorite = favorite
                    EventDispatcher.getDefault().post(TemplateFavoriteEvent(template))
                }
            } catch (e: Exception) {
                errorMutable.postValue(e)
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    private fun updateFavoriteTemplates(favorite: Boolean, template: Template) {
        var value = mutableTemplates.value
        if (value == null) {
            value = ArrayList()
        }
        if (favorite) {
            // Favoriting puts the template at the head of the list. Unfavoriting builds a new list
            // without any entry that has the same templateId.
            value.add(0, template)
        } else {
            value = value.filter { it.templateId != template.templateId }.toMutableList()
        }
        mutableTemplates.postValue(value)
    }

    fun clearWorkDir() {
        // Deletes the whole video2video cache folder, including every scaled upload file written
        // by scaleUploadVideo.
        networkScope.launch {
            FileUtils.deleteFile(workDir)
        }
    }
}
