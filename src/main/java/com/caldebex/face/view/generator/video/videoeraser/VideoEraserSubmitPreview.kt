/*
 * Runs one preview submission as a single suspend pass: copy the source video locally, cut the
 * chosen time range, scale and upload it, build and upload a mask at the scaled size, submit the
 * preview task, poll it every second, then download the result. Every failure posts a pair on
 * previewResult: first value 1 for generic failure, 2 or 3 for the matching ApiException codes, 0
 * with the enriched TaskDetail on success. A local exit flag is shared with the progress job
 * started on the view model. The finally block cancels that job and calls finishSubmit on every
 * path, early returns and cancellation included.
 */
package com.caldebex.face.view.generator.video.videoeraser

import android.app.Application
import android.graphics.Bitmap
import android.util.Log
import android.util.Size
import androidx.arch.core.util.Function
import java.util.function.Consumer
import com.caldebex.biz_face_api.entity.SubmitParams
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.VideoRemoveMetadata
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.FileUtils
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.AiVideoRemovePreviewReq
import com.caldebex.face.api.entity.DownloadVideoInfo
import com.caldebex.face.api.entity.GeneratorTaskRep
import com.caldebex.face.api.entity.LoopTasksReq
import com.caldebex.face.api.entity.MaskSection
import com.caldebex.face.utils.SplitUploadExecutor
import app.media.MediaUtils
import network.NetworkClient
import app.api.ErrorCodes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Submit the video-eraser preview job: cut the source video, upload it + the
 * eraser mask, poll the backend until the preview task finishes, download the
 * result, then post it on [VideoEraserViewModel.previewResult].
 */
internal class VideoEraserSubmitPreview(
    private val silentRetry: Boolean,
    private val viewModel: VideoEraserViewModel,
    private val videoUri: String,
    private val startTimeUs: Long,
    private val endTimeUs: Long,
    private val videoSize: Size,
    private val maskBitmapSupplier: Function<Size, Bitmap>,
) {
    suspend fun execute(scope: CoroutineScope) {
        val viewModel = viewModel
        var fetchJob: Job? = null
        try {
            // A silent retry skips all progress posting, so fetchJob stays null and the finally
            // block has nothing to cancel.
            if (!silentRetry) {
                viewModel.submitProgress.postValue(Pair(0, 0))
                delay(50)
            }
            var exit = false
            fetchJob = if (silentRetry) {
                null
            } else {
                // The lambda captures the local exit variable by reference, so the progress job
                // sees it become true once the preview task has succeeded.
                viewModel.startFakeProgress(scope) { exit }
            }

            //copy video to local
            val videoFile = viewModel.getLocalVideoFile(videoUri)
            // Failure at this step and every later step posts (1, null) and returns. The finally
            // block still runs finishSubmit.
            if (videoFile == null) {
                Log.e("AiVideoRemoveViewModel2", "submitPreview: copyResult=false")
                viewModel.previewResult.postValue(Pair(1, null))
                return
            }

            //cut video
            val tempCut =
                File(viewModel.getWorkDir(), "cut_" + System.currentTimeMillis() + ".mp4")
            // The millisecond timestamp makes the name unique per run. Deleting and then creating
            // the file means the cut always writes into a fresh, empty file.
            FileUtils.deleteFile(tempCut)
            FileUtils.createFile(tempCut)
            val cutResult = viewModel.cutVideo(
                videoFile.path,
                tempCut.path,
                startTimeUs,
                endTimeUs,
            )
            if (!cutResult) {
                viewModel.previewResult.postValue(Pair(1, null))
                return
            }

            //upload video
            val uploadTarget = viewModel.scaleUploadVideo(tempCut, videoSize) ?: run {
                viewModel.previewResult.postValue(Pair(1, null))
                return
            }
            val targetVideo = uploadTarget.first
            val targetSize = uploadTarget.second

            Log.d("AiVideoRemoveViewModel2", "submitPreview: cut " + Thread.currentThread().id)
            val uploadVideoResp = SplitUploadExecutor.upload(
                viewModel.getApplication<Application>(),
                viewModel.uiScope,
                targetVideo.path,
                "video-remover",
                Consumer { viewModel.jobs.add(it) },
                null
            )
            if (uploadVideoResp == null) {
                viewModel.previewResult.postValue(Pair(1, null))
                return
            }

            //upload mask
            val maskBmp = maskBitmapSupplier.apply(targetSize)
            val maskUrl = viewModel.uploadVideoRemoveMask(maskBmp, targetSize)
            if (maskUrl.isNullOrEmpty()) {
                viewModel.previewResult.postValue(Pair(1, null))
                return
            }

            //start preview
            val aspectRatio = videoSize.width.toString() + ":" + videoSize.height
            val hasAudio = MediaUtils.hasAudio(
                targetVideo.absolutePath
            )
            val metadata = VideoRemoveMetadata(aspectRatio, hasAudio)
            val previewReq = AiVideoRemovePreviewReq(
                videoUrl = uploadVideoResp.downloadUrl!!,
                metadata = metadata,
                maskSections = listOf(
                    MaskSection(
                        maskUrl
                    )
                ),
                preview = 1
            )
            val api = NetworkClient.getInstance()
                .createService(FaceApiService::class.java)
            val preTaskResp = api.submitVideoRemoverSync(previewReq)
            // A response can be successful but not legal. That case posts code 1 directly instead
            // of throwing.
            val taskExisted = preTaskResp.isSuccess && preTaskResp.isLegal
            if (!taskExisted) {
                // An error answer goes to the catch below with its code (VIP-required, insufficient credits).
                if (!preTaskResp.isSuccess) throw ApiException(preTaskResp.code, preTaskResp.msg)
                viewModel.previewResult.postValue(Pair(1, null))
                return
            }
            // Only the first returned task is tracked. An empty list makes first() throw, and the
            // catch below maps that to code 1.
            val taskId = (preTaskResp.data as List<GeneratorTaskRep>).first().taskId
            var taskDetail: TaskDetail?
            taskDetail = null
            while (scope.isActive) {
                val detailsResp = NetworkClient.getInstance()
                    .createService(FaceApiService::class.java)
                    .submitLoopTasks(
                        LoopTasksReq(
                            listOf(
                                taskId
                            )
                        )
                    )
                taskDetail = (detailsResp.data as List<TaskDetail>).firstOrNull()
                // Polling stops only when the call succeeded, a detail came back and it is no
                // longer waiting. A failed poll or an empty list just waits one more second.
                if (detailsResp.isSuccess && taskDetail != null && !taskDetail.isWaiting()) {
                    break
                }
                delay(1000)
            }
            // Cancellation of the scope ends the pass without posting any result. finishSubmit
            // still runs in the finally block.
            if (!scope.isActive) {
                return
            }

            //preview result
            if (taskDetail != null && taskDetail.isSuccess()) {
                val previewFile = File(
                    viewModel.getWorkDir(),
                    "preview_" + System.currentTimeMillis() + ".mp4"
                )
                val downloadVideoInfo = DownloadVideoInfo()
                downloadVideoInfo.setDownloadUrl(taskDetail.videoPath)
                downloadVideoInfo.setFile(previewFile)
                // Set before the download starts, so the progress lambda reads true from here on.
                exit = true

                //down load preview video
                var downloadResult = false
                var count = 3
                // The post-decrement gives at most three attempts: count goes 3, 2, 1 through the
                // loop, and the test 0 > 0 ends it. A success on any attempt stops the loop early.
                while (!downloadResult && count-- > 0) {
                    downloadResult = SplitUploadExecutor.download(downloadVideoInfo, null)
                }
                if (!downloadResult) {
                    viewModel.previewResult.postValue(Pair(1, null))
                    return
                }
                val previewMetadata = VideoRemoveMetadata(
                    metadata.aspectRatio,
                    metadata.originalVideoHasAudio
                )
                // Reuses the uploaded cut video's URL and a copy of the preview metadata. These
                // are stored on the TaskDetail below for whatever reads previewResult.
                val previewParams = SubmitParams(
                    1, 1,
                    videoUrl = previewReq.videoUrl,
                    metadata = previewMetadata
                )
                // Local paths, the mask URL and the start time are attached so the receiver of the
                // result has the cut and preview files without recomputing them.
                taskDetail.maskUrl = maskUrl
                taskDetail.localOriginVideo = videoFile.path
                taskDetail.localCutVideo = tempCut.path
                taskDetail.startTimestampUs = startTimeUs
                taskDetail.localPreviewVideo = previewFile.path
                taskDetail.subChannel = "videoRemover"
                taskDetail.submitParams = previewParams
                viewModel.previewResult.postValue(Pair(0, taskDetail))
            } else {
                Log.e("AiVideoRemoveViewModel2", "submitPreview: preview task=" + taskDetail?.status)
                viewModel.previewResult.postValue(Pair(1, null))
            }
        } catch (e: Exception) {
            Log.e("AiVideoRemoveViewModel2", "submitPreview: ", e)
            // Cancellation is logged but posts nothing, matching the inactive-scope return above.
            if (e is CancellationException) {
                return
            }
            // VIP-required codes map to 2 and insufficient-credit codes map to 3. Any other
            // exception, including non-API ones, maps to 1.
            if (e is ApiException && ErrorCodes.isVipRequired(e.code)) {
                viewModel.previewResult.postValue(Pair(2, null))
            } else if (e is ApiException && ErrorCodes.isInsufficient(e.code)) {
                viewModel.previewResult.postValue(Pair(3, null))
            } else {
                viewModel.previewResult.postValue(Pair(1, null))
            }
        } finally {
            // Runs after every outcome. fetchJob is null when silentRetry is true or when an
            // exception was thrown before it was assigned.
            fetchJob?.cancel()
            viewModel.finishSubmit()
        }
    }
}
