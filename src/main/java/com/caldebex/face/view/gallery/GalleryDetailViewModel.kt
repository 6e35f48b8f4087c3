/*
 * Backs the gallery detail screens: each action sends one FaceApiService request or download on
 * requestScope and reports through its own LiveData, with loading and errorState shared by the
 * longer ones. launchParams, set by the host before a re-submit, supplies the task whose kind, sub
 * channel and settings the re-submit reuses. subChannel is filled just before a submit and then
 * names the results screen. Likes and deletes also post EventBus events so lists elsewhere follow,
 * and template prices are cached in memory for the life of this view model.
 */
package com.caldebex.face.view.gallery

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.caldebex.biz_face_api.GalleryViewModel
import com.caldebex.biz_face_api.entity.SubmitParams
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.common.Resource
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.DeleteTasksReq
import com.caldebex.face.api.entity.GeneratorTaskRep
import com.caldebex.face.api.entity.Image2VideoGeneratorReq
import com.caldebex.face.api.entity.LikeReq
import com.caldebex.face.api.entity.PublicTaskReq
import com.caldebex.face.api.entity.ReportAigcTaskReasonReq
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.common.utils.FileUtils2
import download.DownloadListener
import download.VideoDownloader
import fileutil.VideoProcessor
import fileutil.VideoResultListener
import prefs.AppPreferences
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import event.GalleryDeleteEvent
import event.GalleryLikeEvent
import kotlinx.coroutines.launch
import network.NetworkClient
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import com.caldebex.common.api.BaseResponseBean
import java.io.File

/** The single task detail: loads, likes, reports, deletes, downloads and re-submits the task it shows. */
class GalleryDetailViewModel(application: Application) : GalleryViewModel(application) {
    /**
     * Set through setLaunchData; the re-submit methods read the launched task from it and fall
     * back to defaults when it is null.
     */
    var launchParams: GalleryDetailLaunchParams? = null
    /**
     * Empty until a submit or setFeatureType fills it.
     */
    var subChannel = ""
    /** The sub channel re-submits go out on; the results screen is chosen by it. */
    val featureType: String get() = subChannel
    /**
     * The launched task's prompt, or an empty string when the params, task, submit params or
     * prompt is missing.
     */
    val randomSamplePrompt: String get() = launchParams?.taskDetail?.submitParams?.prompt.orEmpty()

    val toastLiveData = MutableLiveData<String>()
    /**
     * The tasks a re-submit created, built locally from the server's reply.
     */
    val taskDetailsLiveData = MutableLiveData<Resource<List<TaskDetail>>>()
    val likeLiveData = MutableLiveData<Resource<Int>>()
    val dislikeLiveData = MutableLiveData<Resource<Int>>()
    val closeLiveData = MutableLiveData<Resource<Boolean>>()
    val reportLiveData = MutableLiveData<Resource<Boolean>>()
    val taskDetailLiveData = MutableLiveData<Resource<TaskDetail>>()
    /**
     * True only after a task load whose response succeeded with data; any other outcome posts
     * false.
     */
    val networkErrorState = MutableLiveData<Boolean>()

    /**
     * Looked up from NetworkClient on each use rather than stored in a field.
     */
    private val api get() = NetworkClient.getInstance().createService(FaceApiService::class.java)

    fun setLaunchData(params: GalleryDetailLaunchParams?) {
        launchParams = params
    }

    fun setFeatureType(type: String) {
        subChannel = type
    }

    fun loadTaskDetail(taskId: String?) {
        // An empty or null id posts false at once and sends no request.
        if (taskId.isNullOrEmpty()) return networkErrorState.postValue(false)
        requestScope.launch {
            try {
                val resp = api.getTaskInfo(taskId)
                val task = resp.data
                networkErrorState.postValue(resp.isSuccess && task != null)
                if (resp.isSuccess && task != null) taskDetailLiveData.postValue(Resource(task))
            } catch (e: Exception) {
                networkErrorState.postValue(false)
            }
        }
    }

    /** Toggles the like; a like clears a dislike on the server's side as the request says. Lists hear of a new like or dislike (GalleryLikeEvent). */
    fun likeTask(task: TaskDetail) {
        // A toggle: like 1 sends 0, anything else sends 1. Liking also sends disLike 0; unliking
        // sends the task's current disLike unchanged.
        val like = if (task.like == 1) 0 else 1
        requestScope.launch {
            runCatching { api.likeVideo(LikeReq(task.taskId, like = like, disLike = if (like == 1) 0 else task.disLike)) }
                .onSuccess {
                    if (it.isSuccess) likeLiveData.postValue(Resource(like))
                    // Only a new like is broadcast; unliking posts the LiveData but no event.
                    if (it.isSuccess && like == 1) EventBus.getDefault().post(GalleryLikeEvent(task.taskId, true))
                }
                .onFailure { errorState.postValue(it) }
        }
    }

    fun dislikeTask(task: TaskDetail) {
        // Mirrors likeTask: disLike 1 sends 0, otherwise 1, and a new dislike also sends like 0.
        val disLike = if (task.disLike == 1) 0 else 1
        requestScope.launch {
            runCatching { api.likeVideo(LikeReq(task.taskId, like = if (disLike == 1) 0 else task.like, disLike = disLike)) }
                .onSuccess {
                    if (it.isSuccess) dislikeLiveData.postValue(Resource(disLike))
                    if (it.isSuccess && disLike == 1) EventBus.getDefault().post(GalleryLikeEvent(task.taskId, false))
                }
                .onFailure { errorState.postValue(it) }
        }
    }

    fun reportTask(task: TaskDetail, reason: String = "") {
        requestScope.launch {
            runCatching { api.reportVideo(ReportAigcTaskReasonReq(task.taskId, reason)) }
                .onSuccess {
                    // Marks the given task object in memory, so callers holding it see the report
                    // without reloading.
                    if (it.isSuccess) task.report = 1
                    // Posts false when the server refused, so observers can tell refusal from
                    // success; a thrown error goes to errorState instead.
                    reportLiveData.postValue(Resource(it.isSuccess))
                }
                .onFailure { errorState.postValue(it) }
        }
    }

    /** The files a story download saved: (gallery uri, local path); empty when it failed. */
    val savedFiles = MutableLiveData<List<Pair<String, String>>>()
    val publicResult = MutableLiveData<Resource<Boolean>>()
    val successToast = MutableLiveData<Resource<Boolean>>()

    /** Publishes (or hides) the task on the server; [showToast] reports success to the user. */
    fun setPublic(task: TaskDetail, showToast: Boolean) {
        requestScope.launch {
            runCatching { api.publishTask(PublicTaskReq(task.taskId, true)) }
                .onSuccess {
                    publicResult.postValue(Resource(it.isSuccess))
                    // The toast LiveData fires only when asked for and the request succeeded.
                    if (showToast && it.isSuccess) successToast.postValue(Resource(true))
                }
                .onFailure { errorState.postValue(it) }
        }
    }

    /** A reported task is taken out of the user's gallery. */
    fun handleReportedTask(task: TaskDetail) = deleteTaskDetail(task)

    /**
     * Downloads the task's video; without a subscription (and unless the watermark was removed) the
     * saved copy carries the watermark. Posts the saved file, or an empty list on failure.
     */
    fun downloadVideo(task: TaskDetail) {
        val url = task.videoPath
        // Without a video path an empty list is posted at once and loading is never shown.
        if (url.isNullOrEmpty()) {
            savedFiles.postValue(emptyList())
            return
        }
        loading.postValue(true)
        VideoDownloader.download(getApplication(), url, object : DownloadListener {
            override fun onProgress(progress: Long, total: Long) {}

            override fun onSuccess(file: File) {
                // Gives the downloaded file an .mp4 name in the same folder, for example clip.tmp
                // becomes clip.mp4, and works on that path from here on.
                val video = File(file.parentFile, file.nameWithoutExtension + ".mp4").also { file.renameTo(it) }
                // Either a removed watermark or a subscription saves the plain video and skips the
                // processor.
                if (AppPreferences.isWatermarkRemoved() || SubscribeManager.getInstance().isSubscribed()) {
                    save(video.absolutePath)
                    return
                }
                VideoProcessor.addWatermark(getApplication(), video.absolutePath, object : VideoResultListener {
                    override fun success(outPath: String) = save(outPath)

                    override fun onFailure(reason: String) {
                        // A failed watermark pass saves nothing, not even the plain copy.
                        savedFiles.postValue(emptyList())
                        loading.postValue(false)
                    }
                })
            }

            override fun onFailure() {
                savedFiles.postValue(emptyList())
                loading.postValue(false)
            }
        })
    }

    private fun save(path: String) {
        // Any exception or a null uri from the media store counts as failure, giving an empty
        // list.
        val uri = runCatching { FileUtils2.saveVideoToGallery(getApplication(), path)?.toString() }.getOrNull()
        // Each pair is the media-store uri and the local file path it came from.
        savedFiles.postValue(if (uri == null) emptyList() else listOf(uri to path))
        loading.postValue(false)
    }

    fun deleteTaskDetail(task: TaskDetail) {
        // Loading is shown before the request and hidden after it whatever the outcome, since the
        // last step runs after runCatching.
        loading.postValue(true)
        requestScope.launch {
            runCatching { api.deleteTasks(DeleteTasksReq(listOf(task.taskId))) }
                .onSuccess {
                    closeLiveData.postValue(Resource(it.isSuccess))
                    // Lists drop the task through the event only after a successful delete; the
                    // close LiveData still posts false on refusal.
                    if (it.isSuccess) EventBus.getDefault().post(GalleryDeleteEvent(task.taskId))
                }
                .onFailure { errorState.postValue(it) }
            loading.postValue(false)
        }
    }

    /** Saves the task's video (or image) to the media store; posts the saved path, empty on failure. */
    fun downloadTaskDetail(task: TaskDetail) {
        // A text-to-image task downloads its cover; any other task downloads its video, or its
        // cover when it has no video path.
        val url = (if (task.isText2Image()) task.coverPath else task.videoPath) ?: task.coverPath
        if (url.isNullOrEmpty()) {
            // An empty string on this LiveData means failure; success posts the saved uri as text.
            toastLiveData.postValue("")
            return
        }
        loading.postValue(true)
        VideoDownloader.download(getApplication(), url, object : DownloadListener {
            override fun onProgress(progress: Long, total: Long) {}

            override fun onSuccess(file: File) {
                // The downloaded file goes to the gallery as it is, with none of the renaming or
                // watermark steps of downloadVideo.
                val saved = runCatching { FileUtils2.saveFileToGallery(getApplication(), file)?.toString() }.getOrNull()
                toastLiveData.postValue(saved.orEmpty())
                loading.postValue(false)
            }

            override fun onFailure() {
                toastLiveData.postValue("")
                loading.postValue(false)
            }
        })
    }

    fun regenerateText2Video(params: SubmitParams) {
        // A duration that is not a whole number, such as "5s", is sent as null.
        val req = Text2VideoGeneratorReq(
            prompt = params.prompt.orEmpty(), styleId = params.styleId, aspectRatio = params.dimension,
            resolution = params.resolution, duration = params.duration?.toIntOrNull(), num = params.num,
            imageUrl = params.imageUrl, displayChannel = params.displayChannel, templateId = params.templateId,
        )
        // A text-to-image task goes out again as text to image, as its results screen is chosen.
        val image = launchParams?.taskDetail?.isText2Image() == true
        // The request and the builder of local tasks follow the same choice, so the built tasks
        // match the endpoint used.
        submit({ if (image) api.submitTextToImage(req) else api.submitTextToVideo(req) }) {
            if (image) AiTaskUtils.buildText2ImageTasks(req, it) else AiTaskUtils.buildText2VideoTasks(req, it)
        }
    }

    /**
     * Keeps the old task's images, style and sizes; only the prompt and template change, and
     * sceneName is passed on to the task builder.
     */
    fun regenerateImage2Video(prompt: String, sceneName: String, sceneId: String, params: SubmitParams) {
        submitImage2Video(Image2VideoGeneratorReq(
            prompt = prompt, templateId = sceneId, craftImage = params.craftImage, firstImage = params.firstImage,
            resolution = params.resolution, duration = params.duration?.toIntOrNull(), secondImage = params.secondImage,
            styleId = params.styleId, featureType = params.featureType, num = params.num,
            craftImageWidth = params.craftImageWidth, craftImageHeight = params.craftImageHeight,
        ), sceneName)
    }

    /**
     * Builds a fresh request from new images, taking only resolution and feature type from the
     * launched task; floorId reaches the builder as the scene name.
     */
    fun createImage2Video(prompt: String, floorId: String, templateId: String, firstPath: String, secondPath: String?) {
        val task = launchParams?.taskDetail
        submitImage2Video(Image2VideoGeneratorReq(
            prompt = prompt, templateId = templateId, firstImage = firstPath, secondImage = secondPath,
            resolution = task?.submitParams?.resolution, featureType = task?.submitParams?.featureType,
        ), floorId)
    }

    private fun submitImage2Video(req: Image2VideoGeneratorReq, sceneName: String) {
        val task = launchParams?.taskDetail
        // Set before submit runs, so the empty check there never replaces it; a launch with no
        // task uses IMAGE2VIDEO.
        subChannel = task?.subChannel ?: TaskDetail.IMAGE2VIDEO
        submit({ api.submitImageToVideo(req) }) {
            // featureType reads subChannel, which the line above has just set.
            AiTaskUtils.buildImage2VideoTasks(req, featureType, it, task?.styleTitle, sceneName, task?.character2VideoAspectRatio, task?.aspectRatio)
        }
    }

    private fun submit(call: suspend () -> Response<BaseResponseBean<List<GeneratorTaskRep>>>, build: (List<GeneratorTaskRep>) -> List<TaskDetail>) {
        // Keeps an earlier value from setFeatureType or an image-to-video submit; otherwise takes
        // the launched task's sub channel, or empty.
        if (subChannel.isEmpty()) subChannel = launchParams?.taskDetail?.subChannel.orEmpty()
        loading.postValue(true)
        requestScope.launch {
            runCatching {
                val body = call().body()
                // A missing body, a refused reply or no task data all throw here, so runCatching
                // routes them to errorState like a network error.
                if (body == null || !body.isSuccess || body.data.isNullOrEmpty()) error("submit failed")
                // build runs inside runCatching, so its exceptions also end in errorState.
                build(body.data!!)
            }.onSuccess { taskDetailsLiveData.postValue(Resource(it)) }
                .onFailure { errorState.postValue(it) }
            // Runs after success or failure, so the spinner never stays up.
            loading.postValue(false)
        }
    }

    // The video detail pager (AiVideoDetailActivity): template prices, digital-human remix
    private val templateCredits = mutableMapOf<String, Int>()
    private val templateDetailLiveData = MutableLiveData<Template>()
    private val digitalHumanRemixLiveData = MutableLiveData<Resource<DigitalHumanRemix>>()

    fun templateDetail(): LiveData<Template> = templateDetailLiveData

    fun digitalHumanRemix(): LiveData<Resource<DigitalHumanRemix>> = digitalHumanRemixLiveData

    /**
     * Null until saveTemplateCredits has stored a price for this id; the cache lives only as long
     * as this view model.
     */
    fun getTemplateCredits(templateId: String): Int? = templateCredits[templateId]

    fun saveTemplateCredits(templateId: String, credits: Int) {
        templateCredits[templateId] = credits
    }

    /** Loads the template's info (its price among it); [showLoading] shows the progress while it loads. */
    fun loadTemplate(templateId: String, showLoading: Boolean) {
        // Without showLoading the load runs quietly and leaves loading untouched.
        if (showLoading) loading.postValue(true)
        requestScope.launch {
            runCatching { api.getTemplateInfo(templateId) }
                .onSuccess { resp -> resp.data?.takeIf { resp.isSuccess }?.let { templateDetailLiveData.postValue(it) } }
            if (showLoading) loading.postValue(false)
        }
    }

    fun prepareDigitalHuman(params: SubmitParams, fromMore: Boolean) {
        // Uses setValue, so this must be called on the main thread; imageUrl, resolution and
        // duration are read from the same params.
        digitalHumanRemixLiveData.value = Resource(DigitalHumanRemix(params, params.imageUrl, params.resolution, params.duration, fromMore))
    }
}
