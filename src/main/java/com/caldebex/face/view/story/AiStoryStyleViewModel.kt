/*
 * Drives an AI story screen: it loads a template and its styles, checks images the user picked for
 * size, aspect ratio and faces, uploads local images and submits a story-generation request. The
 * screen observes the results through LiveData (templateLive, uploadResultLive, taskDetails and
 * loading), and errors and the spinner state are posted on LiveData from the base class. Every
 * network step runs in viewModelScope on Dispatchers.IO, so each update uses postValue. Uploads go
 * through a suspend wrapper around a callback-based uploader, and the active Call is kept in a
 * field so that onCleared can cancel it.
 */
package com.caldebex.face.view.story

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.caldebex.album_api.CheckFaceUtils
import com.caldebex.biz_face_api.AiServiceHub
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.entity.TemplateStyle
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.base.BaseViewModel
import com.caldebex.common.utils.BitmapUtils
import com.caldebex.common.utils.BitmapUtils2
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.AiStoryGeneratorReq
import com.caldebex.face.api.entity.UploadPathRequest
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.view.generator.video.templateimage2video.Template2VideoImageCheckResult
import com.caldebex.evveza.utils.VideoUriResolver
import state.AppStateHolder
import prefs.AppPreferences
import app.tracking.EventReporter
import upload.FileUploader
import upload.UploadListener
import network.NetworkClient
import okhttp3.Call
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.min

class AiStoryStyleViewModel(application: Application) : BaseViewModel(application) {
    private val templateData = MutableLiveData<Template>()
    val templateLive: LiveData<Template> = templateData
    /**
     * Filled by queryTemplateStylesInner with the data field of the styles response, which may be
     * null.
     */
    private val templateStylesData = MutableLiveData<List<TemplateStyle>>()
    private val templateStylesLive: LiveData<List<TemplateStyle>> = templateStylesData

    /**
     * Stays null until queryTemplate finishes. It becomes true when the template loaded, even if
     * the styles query failed, and false when the template query threw. It is separate from the
     * loadingLiveData spinner flag.
     */
    val loading = MutableLiveData<Boolean?>(null)

    /**内部的生成任务**/
    val taskDetails = MutableLiveData<Resource<List<TaskDetail>>>()

    private val moduleName = "aiStory"

    /**
     * The upload currently in flight. uploadFile sets it, UploadCallback clears it on success or
     * failure, and onCleared cancels it.
     */
    private var call: Call? = null
    private val uploadResult = MutableLiveData<Resource<Template2VideoImageCheckResult>>()
    val uploadResultLive: LiveData<Resource<Template2VideoImageCheckResult>> = uploadResult

    /**
     * @param uploadUrl 上传url
     * @param file 要上传的文件
     * @return 上传结果
     */
    private suspend fun uploadFile(uploadUrl: String, file: File): Boolean {
        // Suspends until UploadCallback resumes the continuation, with true on success or with an
        // exception on failure.
        return suspendCancellableCoroutine { continuation ->
            call = FileUploader.upload(
                uploadUrl,
                file,
                UploadCallback(
                    file,
                    uploadUrl,
                    this,
                    continuation
                )
            )
        }
    }

    /**
     * Gets a signed upload URL from the server, uploads the file to it and returns the matching
     * download URL. Any exception inside the try block, including the missing-address one, is
     * rethrown as ApiException with code -218. submitAiStory maps that code to the "submit_error"
     * reason.
     */
    private suspend fun uploadPath(path: String): String {
        val suffix = getImageExtension(path)
        val response: Boolean
        val downloadUrl: String
        try {
            val uploadPathRequest = UploadPathRequest(suffix, "image2video")
            val apiService =
                NetworkClient.getInstance().createService(FaceApiService::class.java)
            val uploadPathResponse = apiService.getCommonUploadSign(uploadPathRequest)
            // A response counts as missing when it is null, not successful or not legal, and the
            // upload URL is then null.
            val uploadPathResponseData = uploadPathResponse.run {
                if (null == this || !this.isSuccess || !this.isLegal
                ) {
                    null
                } else {
                    this@run.data.uploadUrl
                }
            }

            if (uploadPathResponseData.isNullOrEmpty()) throw ApiException("获取模板上传地址失败！")

            response = uploadFile(uploadPathResponseData, File(path))
            // Read only after the upload has returned, so a download URL is never handed out for a
            // file that failed to upload.
            downloadUrl = uploadPathResponse!!.data.downloadUrl!!
        } catch (e: Exception) {
            throw ApiException("-218", "模板上传失败！error: ${e.message}")
        }

        if (!response) throw ApiException("-218", "模板上传失败！")
        return downloadUrl
    }

    private suspend fun uploadUrls(model: AiStoryStyleViewModel, imageUrls: List<String>): List<String>? {
        if (imageUrls.isEmpty()) return null

        val imageUrlUpload = mutableListOf<String>()
        imageUrls.forEach {
            if (it.isNullOrEmpty()) return@forEach
            val url = if (model.isHttpUrl(it)) {
                it
            } else {
                /**本地文件，需要先上传**/
                model.uploadPath(it)
            }
            imageUrlUpload.add(url)
        }
        return imageUrlUpload
    }

    /**
     * 检测人脸
     *
     * return 0成功，1尺寸过小，2比例不符合
     */
    private suspend fun checkFace(
        uri: Uri,
        faceSize: Int,
        needFaceCheck: Boolean
    ): Int {
        // The size and ratio checks below run on the scaled bitmap, not on the decoded original.
        val loadBitmap = BitmapUtils2.decodeBitmap(getApplication(), uri)
        val bitmap = BitmapUtils.scaleBitmapToMax(loadBitmap, 1024)

        // The shorter side must reach faceSize. For example, 100x300 with faceSize 128 gives 100 <
        // 128, so the result is 1.
        val compressRatio = min(bitmap.width, bitmap.height)
        if (compressRatio < faceSize) return 1

        // The inclusive range 0.25 to 4.0 allows up to a 1:4 or 4:1 shape. For example, 200x900
        // gives 0.22, so the result is 2.
        val aspectRatio = bitmap.width * 1.0f / bitmap.height
        val isAspectRatioLimit = (0.25f <= aspectRatio && aspectRatio <= 4.0f)

        if (!isAspectRatioLimit) return 2

        if (needFaceCheck) {
            val detectFaceResultModel = CheckFaceUtils.checkTemplate2VideoFace(
                getApplication(),
                uri,
                bitmap,
                faceSize
            )
            if (!detectFaceResultModel.isSuccess) {
                // Maps detector result codes onto this method's codes, so callers can also get 3,
                // 4 and 5. Detector code 3 shares code 1 with the too-small case. Any other
                // failure code returns 0 and counts as a pass.
                return when (detectFaceResultModel.resultCode) {
                    1 -> 3
                    2 -> 4
                    3 -> 1
                    6 -> 5
                    else -> 0
                }
            }
        }
        return 0
    }

    /**
     * Uses the last dot-separated segment of the path. A case-insensitive "png" gives "png" and
     * anything else gives "jpg". For example, "a/b.PNG" gives png, and "photo" with no dot gives
     * jpg.
     */
    private fun getImageExtension(path: String): String {
        val array = path.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
        val suffix = array[array.size - 1]
        if (suffix.equals("png", true)) return "png"
        return "jpg"
    }

    private fun isHttpUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }

    /**
     * 查询一些请求数据
     */
    suspend fun queryTemplateStylesInner(templateId: String?) {
        val service =
            NetworkClient.getInstance().createService(FaceApiService::class.java)
        // A null templateId throws here. queryTemplate catches that and logs it.
        val templateStyleResponse = service.getTemplateStyles(templateId!!)
        templateStylesData.postValue(templateStyleResponse.data)
    }

    fun submitAiStory(
        templateId: String,
        clip: Boolean,
        samples: List<String>,
        originalImageUrls: List<String>,
        templateTitle: String?,
        nickname: String?
    ) {
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            var failedReason = ""
            try {
                // The clip flag picks the body value of the request: "part" when true, "full" when
                // false.
                val body = if (clip) "part" else "full"
                // Samples go into imageUrls and the original images into originalImageUrls. An
                // empty list becomes a null field, because uploadUrls returns null for it.
                val originalVideoUrls = uploadUrls(this@AiStoryStyleViewModel, samples)
                val uploadedImageUrls =
                    uploadUrls(this@AiStoryStyleViewModel, originalImageUrls)
                val storyRequest =
                    AiStoryGeneratorReq(prompt = "", templateId = templateId, imageUrls = originalVideoUrls, originalImageUrls = uploadedImageUrls, body = body, nickname = nickname)
                val service =
                    NetworkClient.getInstance().createService(FaceApiService::class.java)

                val response = service.submitStory(storyRequest)
                // Date.parse turns the HTTP Date header into epoch milliseconds, which is then
                // stamped on every returned task as serverTime.
                val serverTime = Date.parse(response.headers()["date"])

                val resp = response.body()!!

                // Both a failed response and an empty task list are treated as a submit failure
                // and land in the catch block.
                if (!resp.isSuccess || resp.data.isNullOrEmpty()) {
                    throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
                }

                resp.data!!.forEach { it.serverTime = serverTime }
                AiServiceHub.getInstance().setCurrentTaskType(1)
                taskDetails.postValue(
                    Resource(
                        AiTaskUtils.buildStoryTasks(
                        storyRequest,
                        resp.data!!,
                        templateTitle
                    )))
                // Credits are refreshed and the submitted flag is set only after the tasks have
                // been posted. Both steps are skipped if anything earlier threw.
                AppStateHolder.getInstance().refreshCredits()
                AppPreferences.setTaskSubmitted(true)
                // On success failedReason is still the empty string, so the event is reported with
                // no reason.
                EventReporter.reportSceneGenerateCallback(
                    "AI_FILM",
                    null,
                    templateId,
                    true,
                    clip,
                    failedReason,
                    false
                )
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
                // Only upload failures, which carry code -218 from uploadPath, map to
                // "submit_error". Server rejections, a missing body and every other exception map
                // to "submit_task".
                failedReason = when {
                    e is ApiException && e.code == "-218" -> "submit_error"
                    else -> "submit_task"
                }
                EventReporter.reportSceneGenerateCallback(
                    "AI_FILM",
                    null,
                    templateId,
                    false,
                    clip,
                    failedReason,
                    false
                )
            } finally {
                // Runs on both paths, so the spinner is always cleared once the request ends.
                loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Checks each image with a minimum short side of 128 and collects file paths only for images
     * that pass. Only the first failing code is kept. For example, results [0, 2, 3] post code 2
     * with one path.
     */
    fun updateUploadImageUris(
        uris: List<Uri>,
        faceCheck: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val uploadPaths = ArrayList<String>()
            var failedFaceCheckResult = 0
            try {
                uris.forEach { uri ->
                    val faceCheckResult = checkFace(
                        uri,
                        128,
                        faceCheck
                    )
                    if (faceCheckResult != 0) {
                        if (failedFaceCheckResult == 0) failedFaceCheckResult = faceCheckResult
                        return@forEach
                    }
                    uploadPaths.add(
                        VideoUriResolver.getPath(
                            getApplication(),
                            uri
                        )
                    )
                }

                uploadResult.postValue(
                    Resource(
                        Template2VideoImageCheckResult(
                            failedFaceCheckResult,
                            uploadPaths
                        )
                    )
                )
            } catch (e: Exception) {
                // 异常时不更新结果
            }
        }
    }

    /**
     * Cancels any upload still in flight so that its callback does not run against a cleared view
     * model.
     */
    override fun onCleared() {
        super.onCleared()
        call?.cancel()
        call = null
    }

    /**
     * Loads the template first and its styles second. A styles failure is only printed and still
     * leaves loading true, while a template failure sets loading false.
     */
    fun queryTemplate(templateId: String?) {
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val service =
                    NetworkClient.getInstance().createService(FaceApiService::class.java)
                val template = service.getTemplateInfo(templateId!!)
                // A call that succeeds but has no data is also turned into a failure, so
                // templateData is never posted null.
                if (!template.isSuccess || template.data == null) throw ApiException("获取模板失败！")
                templateData.postValue(
                    template.data
                )
                try {
                    queryTemplateStylesInner(templateId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                loading.postValue(true)
            } catch (e: Exception) {
                LogUtils.d(e)
                loading.postValue(false)
            } finally {
                loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Bridges the uploader's listener callbacks to the suspended uploadFile call. Either outcome
     * resets call before the continuation resumes.
     */
    private class UploadCallback(
        private val file: File,
        private val uploadUrl: String,
        private val model: AiStoryStyleViewModel,
        private val cont: CancellableContinuation<Boolean>
    ) : UploadListener {
        override fun onProgress(current: Long, sum: Long) {
        }

        override fun onFailure(e: Exception) {
            e.printStackTrace()
            model.call = null
            // The original exception is replaced with a generic one. uploadPath then wraps its
            // message into the -218 ApiException.
            cont.resumeWithException(Exception("file upload failed"))
        }

        override fun onSucceed() {
            LogUtils.d("startUpload ", "onSucceed")
            model.call = null

            // Skips resuming when the coroutine was cancelled while the upload was running.
            if (cont.isCancelled) return
            cont.resume(true)
        }
    }

    companion object
}
