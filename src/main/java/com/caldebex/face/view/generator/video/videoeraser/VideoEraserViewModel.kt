/*
 * Turns a chosen video and a mask bitmap into server-side video erasing jobs. Preview runs go to
 * VideoEraserSubmitPreview. Full runs go through submitFullReally, which scales the video if
 * needed, uploads a mask image and then the video, submits the erase request and posts the
 * outcome. Results reach the UI as LiveData pairs whose first value is 0 for success or 1 for
 * failure. Every submission coroutine is added to the jobs list, and a new preview first tears
 * down the earlier preview task.
 */
package com.caldebex.face.view.generator.video.videoeraser

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.util.Size
import androidx.arch.core.util.Function
import java.util.function.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import state.AppStateHolder
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.VideoRemoveMetadata
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.common.utils.BitmapUtils
import com.caldebex.common.utils.FileUtils
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.AiVideoRemovePreviewReq
import com.caldebex.face.api.entity.MaskSection
import com.caldebex.face.api.entity.UploadPathResp
import com.caldebex.face.api.entity.UploadVideoInfo
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.SplitUploadExecutor
import com.caldebex.evveza.utils.VideoInfo
import app.media.MediaUtils
import network.NetworkClient
import prefs.AppPreferences
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoEraserViewModel(application: Application) : AbsTaskVideoViewModel(application) {
    companion object {
        private const val TAG = "AiVideoRemoveViewModel2"
    }

    internal val previewResult = MutableLiveData<Pair<Int, TaskDetail?>>()
    /**
     * Gets (0, first built task) on success and (1, null) on any failure; a cancelled submission
     * posts nothing here.
     */
    private val submitResult = MutableLiveData<Pair<Int, TaskDetail?>>()
    /**
     * Holds the resolved local file path with its VideoInfo; only handleVideoUri writes it, and
     * videoInfo exposes it read-only.
     */
    internal val videoInfoMutable = MutableLiveData<Pair<String?, VideoInfo?>>()

    val videoInfo: LiveData<Pair<String?, VideoInfo?>> = videoInfoMutable

    fun isFeatureEnabled(): Boolean {
        return false
    }

    fun resetState() {
    }

    /**
     * A missing fallback cost counts as 0, so any non-negative balance passes; for example credits
     * 5 with no configured cost gives 5 >= 0, which is true.
     */
    fun hasEnoughCredits(): Boolean {
        val credits = AppStateHolder.getInstance().getCredits()
        val needCredits = CreditsCostConfigHelper.getFallbackCredits() ?: 0
        return credits >= needCredits
    }

    fun getSubmitResult(): MutableLiveData<Pair<Int, TaskDetail?>> {
        return submitResult
    }

    fun getPreviewResult(): MutableLiveData<Pair<Int, TaskDetail?>> {
        return previewResult
    }

    fun submitPreview(
        videoUri: String,
        start: Long,
        end: Long,
        videoSize: Size,
        hasUsedPreview: Boolean,
        isPremium: Boolean,
        maskBitmapSupplier: Function<Size?, Bitmap?>
    ) {
        // Runs before the launch so an earlier preview task is torn down before the new one is
        // tracked in jobs.
        destroyPreviewTask()
        jobs.add(
            uiScope.launch {
                submitPreviewTask(
                    isPremium,
                    this,
                    videoUri,
                    start,
                    end,
                    videoSize,
                    maskBitmapSupplier
                )
            }
        )
    }

    /**
     * The !! turns a null bitmap from the supplier into a NullPointerException inside the preview
     * run.
     */
    private suspend fun submitPreviewTask(
        silentRetry: Boolean, scope: CoroutineScope, videoUri: String, start: Long, end: Long,
        videoSize: Size, maskBitmapSupplier: Function<Size?, Bitmap?>
    ) = VideoEraserSubmitPreview(silentRetry, this, videoUri, start, end, videoSize) { maskBitmapSupplier.apply(it)!! }
        .execute(scope)

    /**
     * 完整视频处理
     */
    fun submitFull(taskResp: TaskDetail, durationUs: Long) {
        // Read lazily inside the coroutine, so the stored original path is used at upload time.
        val videoPathSupplier = { taskResp.localOriginVideo }
        // A missing start becomes 0, which makes submitFullReally skip the frame-range lookup and
        // send the range 0..0.
        val start: Long = taskResp.startTimestampUs ?: 0
        val videoInfo: VideoInfo? = MediaUtils.getVideoInfo(getApplication<Application>(), taskResp.localOriginVideo!!)
        // If the video info cannot be read, nothing is submitted and no result is posted.
        videoInfo?.let {
            // Rotated videos swap their sides; for example 1920x1080 with rotation 90 becomes
            // Size(1080, 1920).
            val videoSize =
                    if (it.rotation == 90 || it.rotation == 270) Size(it.height, it.width)
                    else Size(it.width, it.height)

            val videoDurationUs = durationUs
            // Reuses the task's existing mask URL, so no new mask is uploaded for this path.
            submitFullReally(
                videoSize,
                start,
                videoDurationUs,
                taskResp.taskId,
                videoPathSupplier,
                { _: Size -> taskResp.maskUrl }
            )
        }
    }

    /**
     * 使用蒙版处理完整视频
     */
    fun submitFullWithMask(
        videoUri: String, start: Long, duration: Long,
        videoSize: Size, maskBitmapSupplier: Function<Size, Bitmap?>
    ) {
        // Yields null when no local file can be obtained, and submitFullReally then posts a
        // failure.
        val videoPathSupplier = {
            val file = getLocalVideoFile(videoUri)
            if (file != null) file.getPath() else null
        }

        // Renders the mask at the size of the uploaded (possibly scaled) video and uploads it,
        // returning the stored key or null.
        val maskUrlSupplier: suspend (Size) -> String? = { size: Size ->
            val bitmap = maskBitmapSupplier.apply(size)
            uploadVideoRemoveMask(bitmap, size)
        }

        submitFullReally(
            videoSize,
            startTimestampUs = start,
            durationMs = duration,
            taskId = null,
            videoPathSupplier,
            maskUrlSupplier
        )
    }

    private fun submitFullReally(
        videoSize: Size,
        startTimestampUs: Long,
        durationMs: Long,
        taskId: String?,
        videoPathSupplier: suspend () -> String?,
        maskUrlSupplier: suspend (size: Size) -> String?
    ) {
        // Each early return posts (1, null), and the finally block always stops fake progress and
        // calls finishSubmit, whether the run succeeds, fails or is cancelled.
        jobs.add(uiScope.launch {
            var fakeJob: Job? = null
            try {
                submitProgress.postValue(Pair(0, 0))
                // Progress is reset to (0, 0) and given a short pause before fake progress starts.
                delay(300)
                // The flag is shared with the fake-progress callback and flips to true only once
                // the video upload has returned.
                val isObserveVideoUploadExecution = Ref.BooleanRef()
                fakeJob = startFakeProgress(this) {
                    isObserveVideoUploadExecution.element
                }

                //上传视频
                val videoPath = videoPathSupplier.invoke()
                if (videoPath.isNullOrEmpty()) {
                    submitResult.postValue(Pair(1, null))
                    return@launch
                }

                val file = File(videoPath)
                // The returned Size is the one later passed to the mask supplier, so the mask
                // matches the uploaded video rather than the original videoSize.
                val scaleVideo = scaleUploadVideo(file, videoSize)
                if (scaleVideo == null) {
                    submitResult.postValue(Pair(1, null))
                    return@launch
                }
                val uploadPath = scaleVideo.first.path
                val scaleFileSize = scaleVideo.second

                // Stays [0, 0] unless a start offset is given; equal start and end indices mean no
                // frames remain after the offset.
                var frameRange = IntArray(2)
                frameRange.fill(0)
                if (startTimestampUs > 0) {
                    frameRange = MediaUtils.getFrameIndexRange(
                        getApplication<Application>(), uploadPath, startTimestampUs
                    )

                    if (frameRange[0] == frameRange[1]) {
                        // 提交的视频太短了。
                        submitResult.postValue(Pair(1, null))
                        return@launch
                    }
                }
                val maskUrl = maskUrlSupplier.invoke(scaleFileSize)
                if (maskUrl.isNullOrEmpty()) {
                    submitResult.postValue(Pair(1, null))
                    return@launch
                }

                // Jobs spawned by the uploader are added to jobs, so they are cancelled with this
                // view model's other work.
                val uploadVideoResp = SplitUploadExecutor.upload(
                    getApplication<Application>(),
                    uiScope,
                    uploadPath,
                    "video-remover",
                    Consumer<Job> { job -> this@VideoEraserViewModel.jobs.add(job) }
                )
                if (uploadVideoResp == null) {
                    submitResult.postValue(Pair(1, null))
                    return@launch
                }

                isObserveVideoUploadExecution.element = true

                val metaData = VideoRemoveMetadata(
                    "${videoSize.width}:${videoSize.height}",
                    MediaUtils.hasAudio(uploadPath)
                )
                // Integer division truncates; for example 15000 becomes 15 and 1999 becomes 1.
                val videoDuration: Long = durationMs / 1000
                // A single mask section spans the whole computed frame range.
                val rectList = listOf(
                        MaskSection(maskUrl, frameRange[0], frameRange[1])
                )
                // A missing downloadUrl throws here, and the catch block turns that into a
                // failure.
                val previewRequest = AiVideoRemovePreviewReq(
                    null, uploadVideoResp.downloadUrl!!,
                    metaData, rectList, videoDuration, bestFrame = 0
                )

                val apiService = NetworkClient.getInstance().createService(FaceApiService::class.java)
                val submit = apiService.submitVideoRemover(previewRequest)
                // Date.parse returns epoch milliseconds. A missing or malformed header throws,
                // which the catch block handles as a failure.
                val serverTimeRaw = submit.headers()["date"]
                val serverTime = Date.parse(serverTimeRaw)
                val result = submit.body()!!

                if (!result.isSuccess) {
                    throw ApiException(
                        "response is not invalid! responseCode is not 000 or data is null or empty!"
                    )
                }
                // Each returned task is stamped with the server's clock rather than the device's.
                for (genTaskRep in result.data.orEmpty()) {
                    genTaskRep.serverTime = serverTime
                }
                val submitTask = AiTaskUtils.buildVideoRemoveTasks(
                    previewRequest, "videoRemover",
                    result.data.orEmpty(), startTimestampUs
                )

                // Only the first built task is posted, even if the server returns several.
                submitResult.postValue(Pair(0, submitTask.firstOrNull()))
                //刷新积分
                AppStateHolder.getInstance().refreshCredits()
                AppPreferences.setTaskSubmitted(true)
                //上报成功事件
                AigcEventTracker.reportSubmitResult(true, "")
            } catch (e: Exception) {
                Log.e(TAG, "submitFull: ", e)
                // On the JVM the coroutine cancellation type is this same class, so cancelled runs
                // skip the failure post but still report a failed event.
                if (e !is CancellationException) {
                    submitResult.postValue(Pair(1, null))
                }
                //上报失败事件
                val errorReason: String = if (e is ApiException && e.code == "-218") {
                    "submit_error"
                } else {
                    "submit_task"
                }
                AigcEventTracker.reportSubmitResult(false, errorReason)
            } finally {
                fakeJob?.cancel()
                finishSubmit()
            }
        })
    }

    fun handleVideoUri(uri: Uri) {
        // Runs off the main thread. If the file or its info cannot be obtained, it returns
        // silently and leaves videoInfo unchanged.
        viewModelScope.launch(Dispatchers.Default) {
            val videoUri = uri.toString()
            val videoFile = getLocalVideoFile(videoUri) ?: return@launch
            val info = MediaUtils.getVideoInfo(getApplication<Application>(), videoFile.path) ?: return@launch
            videoInfoMutable.postValue(Pair(videoFile.path, info))
        }
    }

    /**
     * Scales the longer side down to 1024 while keeping the aspect ratio. For example 1920x1080
     * gives ratio 1.78, so 1024x576; 1080x1920 gives 576x1024; a square 2048x2048 takes the else
     * branch and becomes 1024x1024. Returns null when scaling fails.
     */
    internal suspend fun scaleUploadVideo(uploadFile: File, fileSize: Size): Pair<File, Size>? {
        val w = fileSize.width
        val h = fileSize.height
        // Videos with both sides at most 1024 are uploaded unchanged, with their original size.
        if (w <= 1024 && h <= 1024) {
            return Pair(uploadFile, fileSize)
        }
        val scaleFile =
            File(getWorkDir(), "scale_" + System.currentTimeMillis() + ".mp4")
        // The timestamped target is cleared and recreated before scaleVideo writes into it.
        FileUtils.deleteFile(scaleFile)
        FileUtils.createFile(scaleFile)

        val ratio = w.toFloat() / h
        val newWidth = if (ratio > 1) 1024 else (1024 * ratio).toInt()
        val newHeight = if (ratio > 1) (1024 / ratio).toInt() else 1024

        val success = scaleVideo(
            uploadFile.path,
            scaleFile.path,
            Size(newWidth, newHeight)
        )
        return if (!success) {
            null
        } else Pair(scaleFile, Size(newWidth, newHeight))
    }

    internal suspend fun uploadVideoRemoveMask(bitmap: Bitmap?, fileSize: Size): String? {
        val maskLocalFile = File(getWorkDir(), "mask_" + System.currentTimeMillis() + ".jpg")
        // The mask is resized to the upload size so it lines up with the uploaded frames.
        val newBitmap = BitmapUtils.scaleBitmap(bitmap, fileSize.width, fileSize.height, BitmapUtils.ResizeMode.NONE, 0, true)
        val save2File = FileUtils.saveBitmap(maskLocalFile.path, newBitmap)
        // Only the source bitmap is recycled, and only when scaling produced a different object,
        // so the bitmap just saved to disk is left intact.
        if (bitmap != newBitmap && bitmap != null) {
            bitmap.recycle()
        }
        if (!save2File) {
            return null
        }

        val apiService = NetworkClient.getInstance().createService(FaceApiService::class.java)
        // Asks the server for a signed upload URL for a jpg; a failed or non-legal reply yields
        // null.
        val model: BaseModel<UploadPathResp> = apiService.getUploadSign("jpg")
        if (!model.isSuccess || !model.isLegal) {
            return null
        }
        val data = model.data
        val videoInfo = UploadVideoInfo().apply {
            file = maskLocalFile
            uploadUrl = data.uploadUrl!!
        }

        val success: Boolean = SplitUploadExecutor.uploadFile(videoInfo)
        // The temporary JPEG is deleted after the upload attempt whatever its outcome; the
        // returned key is what the request uses as the mask URL.
        maskLocalFile.delete()
        return if (success) data.key!! else null
    }
}
