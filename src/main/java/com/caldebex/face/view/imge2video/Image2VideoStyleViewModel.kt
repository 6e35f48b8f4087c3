package com.caldebex.face.view.imge2video

import state.AppStateHolder
import app.tracking.EventReporter
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.entity.SubmitParams
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.common.utils.BitmapUtils
import com.caldebex.common.utils.BitmapUtils2
import com.caldebex.common.utils.FileUtils
import com.caldebex.common.utils.FileUtils2
import com.caldebex.common.utils.ImageUrlResolver
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.Image2VideoGeneratorReq
import com.caldebex.face.api.entity.LivePortraitGeneratorReq
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import com.caldebex.face.api.entity.UploadPathRequest
import com.caldebex.face.api.entity.UploadPathResp
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.view.text2image.Text2ImageStyleViewModel
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import network.NetworkClient
import okhttp3.Call
import prefs.AppPreferences
import badge.BadgeStore
import upload.FileUploader
import upload.UploadListener
import java.io.File
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

open class Image2VideoStyleViewModel(application: Application) :
    Text2ImageStyleViewModel(application) {

    companion object

    /**
     * Passed as the index of every generate-result event sent from this view model.
     */
    var index = 0

    val taskDetailsLiveData = MutableLiveData<Resource<List<TaskDetail>>>()

    private var creditsObserver: Observer<List<CreditsCostConfig?>?>? = null

    private var call: Call? = null
    /**
     * Changed by generatorImage2VideoAgain. It decides the submitted feature type, the empty
     * template id case, and the event type.
     */
    open var featureType: String = "image2video"

    private val sampleImages = arrayListOf<String>()


    init {
        sampleImages.add(getApplication<Application>().getString(R.string.aigc_video_sample_1))
        sampleImages.add(getApplication<Application>().getString(R.string.aigc_video_sample_2))
        sampleImages.add(getApplication<Application>().getString(R.string.aigc_video_sample_3))
        sampleImages.add(getApplication<Application>().getString(R.string.aigc_video_sample_4))
        sampleImages.add(getApplication<Application>().getString(R.string.aigc_video_sample_5))

    }

    private fun loadBitmap(path: String): Bitmap? {
        return BitmapUtils2.decodeBitmap(
            getApplication<Application>(),
            ImageUrlResolver.getUri(getApplication<Application>(), File(path)),
            1080, 1080
        )
    }

    private fun styleIdOrDefault(styleId: String?): String {
        return styleId ?: "no_style"
    }

    private suspend fun submitImage2Video(
        templateId: String?,
        finalPrompt: String,
        width: Int,
        height: Int,
        firstImage: String?,
        secondImage: String?,
        craftImage: String?,
        floorId: String?,
        styleId: String?,
        styleName: String?,
        templateTitle: String?,
        addBgm: Boolean,
        resolution: String?,
        duration: String?,
        character2VideoAspectRatio: String?,
        aspectRatio: String?,
        promptModelId: String? = null,
        promptModelTitle: String? = null
    ) {
        // "text2image2video" submits an empty template id. The generate event below still reports
        // the original templateId as genre.
        val submitTemplateId = if (featureType == "text2image2video") "" else templateId
        val generatorReq = Image2VideoGeneratorReq(
            prompt = finalPrompt,
            templateId = submitTemplateId,
            featureType = this.featureType,
            craftImageWidth = width,
            craftImageHeight = height,
            firstImage = firstImage,
            secondImage = secondImage,
            craftImage = craftImage,
            floorId = floorId,
            styleId = styleId,
            isAddBgm = addBgm,
            resolution = resolution,
            duration = try {
                // An unparsable duration is sent as null. For example, submitTemplateImage2Video
                // passes "", and "".toInt() throws NumberFormatException.
                duration?.toInt()
            } catch (e: Exception) {
                null
            },
            modelId = promptModelId,
            modelTitle = promptModelTitle
        )

        val faceApiService =
            NetworkClient.getInstance().createService(FaceApiService::class.java)

        val result = faceApiService.submitImageToVideo(generatorReq)

        val serverTime = result.headers().get("date")
        // Date.parse returns epoch milliseconds from the HTTP Date header. Each returned task is
        // stamped with that server time.
        val date = Date.parse(serverTime)

        // A missing body throws here. The caller's catch posts the error and reports a failure
        // event.
        val response = result.body()!!
        if (response.isSuccess) {
            for (taskDetail in response.data!!) {
                taskDetail.serverTime = date
            }
            val taskDetails = response.data!!

            taskDetailsLiveData.postValue(
                Resource(
                    AiTaskUtils.buildImage2VideoTasks(
                        generatorReq,
                        featureType,
                        taskDetails,
                        styleName,
                        templateTitle,
                        character2VideoAspectRatio,
                        aspectRatio
                    )
                )
            )
            AppStateHolder.getInstance().refreshCredits()
            AppPreferences.setHasGenerateTaskNeedRefresh(true)
        } else {
            throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
        }

        EventReporter.reportGenerateCallbackBasic(
            mapTypeForEvent(),
            styleIdOrDefault(styleId),
            templateId,
            true,
            index,
            "",
            finalPrompt.isNotEmpty()
        )
    }

    private suspend fun submitLivePortrait(
        templateId: String?,
        styleId: String?,
        width: Int,
        height: Int,
        firstImage: String,
        templateTitle: String?
    ) {

        val generatorReq = LivePortraitGeneratorReq(
            featureType = "templateImage2Video",
            templateId = templateId,
            styleId = styleId,
            craftImageWidth = width,
            craftImageHeight = height,
            imageUrl = firstImage
        )

        val faceApiService =
            NetworkClient.getInstance().createService(FaceApiService::class.java)

        val result = faceApiService.submitLivePortrait(generatorReq)

        val serverTime = result.headers().get("date")
        val date = Date.parse(serverTime)

        val response = result.body()!!
        if (response.isSuccess) {
            for (taskDetail in response.data!!) {
                taskDetail.serverTime = date
            }
            val taskDetails = response.data!!

            taskDetailsLiveData.postValue(
                Resource(
                    AiTaskUtils.buildLivePortraitTasks(
                        generatorReq,
                        "livePortrait",
                        taskDetails,
                        templateTitle
                    )
                )
            )
            AppStateHolder.getInstance().refreshCredits()
            AppPreferences.setHasGenerateTaskNeedRefresh(true)
        } else {

            // As in submitImage2Video, a non-success response throws, so the caller's catch posts
            // the error and reports failure.
            throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
        }

        AigcEventTracker.reportGenerateResult(
            true, "",
            templateId, index
        )
    }

    fun generatorImage2VideoAgain(
        prompt: String,
        floorId: String?,
        templateId: String,
        submitParams: SubmitParams,
        styleName: String? = null,
        templateTitle: String? = null,
        character2VideoAspectRatio: String? = null,
        aspectRatio: String?,
        unlock: Boolean = false,
        modelId: String? = null,
        modelTitle: String? = null
    ) {
        // Loading is raised before the launch and cleared in finally, so it resets on success and
        // on failure.
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val firstImage: String? = submitParams.firstImage
                val secondImage: String? = submitParams.secondImage
                val width = submitParams.craftImageWidth
                val height = submitParams.craftImageHeight

                val craftImage = submitParams.craftImage!!
                // This overwrites the shared featureType. The new value persists for later
                // submissions and for mapTypeForEvent.
                featureType = submitParams.featureType!!

                // Without unlock, an image2video task is resubmitted as a template task
                if (featureType == "image2video" && !unlock) {
                    featureType = "templateImage2Video"
                }

                submitImage2Video(
                    templateId,
                    prompt,
                    width,
                    height,
                    firstImage,
                    secondImage,
                    craftImage,
                    floorId,
                    submitParams.styleId,
                    styleName,
                    templateTitle,
                    submitParams.isAddBgm,
                    submitParams.resolution,
                    submitParams.duration,
                    character2VideoAspectRatio,aspectRatio,
                    modelId, modelTitle
                )

            } catch (e: Exception) {
                val errorType: String = mapErrorType(e)

                // A "999" code is reported to the UI as a new ApiException with code "20011". The
                // event's errorType was computed from the original exception above.
                val isTmpProcessing = e is ApiException && e.code == "999"

                if (isTmpProcessing) {
                    errorMutable.postValue(ApiException(
                        "20011",
                        "临时兼容处理! 老用户升级版本后，老数据点导航栏的“再来一次”时，如接口返回code码为“999”时，toast提示“Resolution unavailable. please select another.”并带素材进功能页"
                    ))
                } else {
                    errorMutable.postValue(e)
                }

                AigcEventTracker.reportGenerateResult(
                    false, errorType,
                    templateId, index
                )

            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    fun generatorLivePortraitAgain(
        styleId: String,
        templateId: String,
        submitParams: SubmitParams,
        templateTitle: String?
    ) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {

                val width = submitParams.craftImageWidth
                val height = submitParams.craftImageHeight

                val craftImage = submitParams.craftImage!!

                submitLivePortrait(
                    templateId,
                    styleId,
                    width,
                    height,
                    craftImage,
                    templateTitle
                )

            } catch (e: Exception) {

                errorMutable.postValue(e)

                val errorType: String = mapErrorType(e)
                AigcEventTracker.reportGenerateResult(
                    false, errorType,
                    templateId, index
                )

            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    fun generatorText2VideoAgain(submitParams: SubmitParams) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Read outside the try so the catch block can still report isAddPrompt.
            val prompt = submitParams.prompt ?: ""
            try {
                val styleId = submitParams.styleId
                // A null dimension throws and is reported as a failed submission.
                val dimension = submitParams.dimension!!
                val resolution = submitParams.resolution ?: ""
                val duration = try {
                    submitParams.duration?.toInt()
                } catch (e: Exception) {
                    null
                }

                // 从 SubmitParams 中恢复原始的 ImageUrls
                val originalImageUrls = submitParams.imageUrls

                val generatorReq = Text2VideoGeneratorReq(
                    prompt = prompt,
                    styleId = styleId,
                    aspectRatio = dimension,
                    num = 1,
                    resolution = resolution,
                    duration = duration,
                    imageUrls = originalImageUrls?.toList(), // 复用原始的 ImageUrls
                    displayChannel = submitParams.displayChannel,
                    isAddBgm = submitParams.isAddBgm
                )

                val faceApiService = NetworkClient.getInstance().createService(FaceApiService::class.java)

                // Non-empty original image URLs route to the character-to-video endpoint; null or
                // empty URLs route to text-to-video. The same test at 394 picks the matching task
                // builder.
                val result = if (!originalImageUrls.isNullOrEmpty()) {
                    faceApiService.submitCharacterToVideo(generatorReq)
                } else {
                    faceApiService.submitTextToVideo(generatorReq)
                }

                val serverTime = result.headers()["date"]
                val date = Date.parse(serverTime)

                val response = result.body()!!
                // Text-to-video also requires a non-empty task list; an empty list is treated as
                // failure.
                if (response.isSuccess && response.data.isNotEmpty()) {
                    for (taskDetail in response.data!!) {
                        taskDetail.serverTime = date
                    }

                    val buildTasks = if (!originalImageUrls.isNullOrEmpty()) {
                        AiTaskUtils.buildText2VideoTasks(generatorReq, response.data)
                    } else {
                        AiTaskUtils.buildText2VideoWithMetadata(generatorReq, response.data)
                    }

                    taskDetailsLiveData.postValue(Resource(buildTasks))
                    AppStateHolder.getInstance().refreshCredits()
                    AppPreferences.setHasGenerateTaskNeedRefresh(true)

                    EventReporter.reportGenerateCallbackBasic(
                        "text_to_video",
                        styleId,
                        "text_to_video",
                        true,
                        index,
                        "",
                        prompt.isNotEmpty()
                    )
                } else {
                    throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
                }

            } catch (e: Exception) {
                errorMutable.postValue(e)
                // Failure here always reports style as null and errorType as "submit_task",
                // without mapErrorType.
                EventReporter.reportGenerateCallbackBasic(
                    "text_to_video",
                    null,
                    "text_to_video",
                    false,
                    index,
                    "submit_task",
                    prompt.isNotEmpty()
                )
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    /**
     * Only the exact value "image2video" maps to "image_to_video". "templateImage2Video",
     * "text2image2video" and anything else map to "text_to_image_to_video".
     */
    open fun mapTypeForEvent(): String {
        return if (featureType == "image2video")
            "image_to_video"
        else
            "text_to_image_to_video"
    }

    fun submitLivePortraitGenerate(
        styleId: String,
        templateId: String,
        firstImage: String,
        templateTitle: String?
    ) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {

                // Remote images are first copied to a local file, because the size probe and the
                // upload both need a local path.
                val localUrl = if (isRemoteUrl(firstImage)) {
                    downloadImage(firstImage)
                } else {
                    firstImage
                }

                val bitmap = File(localUrl)

                val imageSize = BitmapUtils2.getImageSize(getApplication<Application>(),
                     ImageUrlResolver.getUri(getApplication<Application>(), bitmap)
                 )

                val width = imageSize[0]
                val height = imageSize[1]

                val imageFirstUrl = uploadPath(localUrl)
            submitLivePortrait(
                    templateId,
                    styleId,
                    width,
                    height,
                    imageFirstUrl,
                    templateTitle
                )
            } catch (e: Exception) {
                errorMutable.postValue(e)

                val errorType: String = mapErrorType(e)
                AigcEventTracker.reportGenerateResult(
                    false,
                    errorType,
                    templateId,
                    index
                )
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    fun loadHistoryItems() {
        val historyItems: MutableList<PromptHistoryItem> = ArrayList()
        // Without a uid, an empty list is posted. A list is always posted, so observers are
        // notified either way.
        if (!AppStateHolder.getInstance().uid.isNullOrEmpty()) {
            val samples: List<String>? = loadSamples()
            if (samples != null) {
                for (sample in samples) {
                    historyItems.add(PromptHistoryItem(sample))
                }
            }
        }

        mutableHistoryItems.postValue(historyItems)
    }

    private fun loadSamples(): List<String>? {
        return BadgeStore.loadTexts("image2video")
    }

    fun submitTemplateImage2Video(
        prompt: String, template: Template,
        templateId: String,
        firstImage: String,
        secondImage: String?,
        styleId: String?,
        styleName: String?,
        isAddBgm: Boolean,
        resolution: String?
    ) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var firstImageUrl: String? = null
                var secondImageUrl: String? = null
                var localImage2: String? = null

                val localImage = if (isRemoteUrl(firstImage)) {
                    downloadImage(firstImage)
                } else {
                    firstImage
                }
                if (secondImage != null) {
                    localImage2 = if (isRemoteUrl(secondImage)) {
                        downloadImage(secondImage)
                    } else {
                        secondImage
                    }
                }

                val width: Int
                val height: Int

                val craftImageUrl: String
                if (isNotEmpty(localImage2)) {
                    val stitchedBitmap = stitchImages(localImage, localImage2!!)
                    // The stitched image is always 1080x1080 whatever the input sizes, so its
                    // dimensions are fixed here instead of measured.
                    width = 1080
                    height = 1080
                    craftImageUrl = uploadPath(stitchedBitmap)
                } else {
                    val bitmap = File(localImage)

                    val imageSize = BitmapUtils2.getImageSize(getApplication<Application>(),
                        ImageUrlResolver.getUri(getApplication<Application>(), bitmap)
                    )

                     width = imageSize[0]
                     height = imageSize[1]
                    craftImageUrl = uploadPath(localImage)
                }

                // With two images, three uploads run: the stitched craft image, then each
                // original. With one image, firstImageUrl and secondImageUrl stay null and only
                // the craft image is sent.
                if (isNotEmpty(localImage2)) {
                    firstImageUrl = uploadPath(localImage)
                    secondImageUrl = uploadPath(localImage2!!)
                }

                // Templates with an uploaded reference image always request a 1:1 aspect ratio.
                val character2VideoAspectRatio = if (template.isReferenceImageUploaded) {
                    "1:1"
                } else {
                    null
                }
            submitImage2Video(
                templateId = templateId,
                finalPrompt = prompt,
                width = width,
                height = height,
                firstImage = firstImageUrl,
                secondImage = secondImageUrl,
                craftImage = craftImageUrl,
                floorId = template.floorId,
                styleId = styleId,
                styleName = styleName,
                templateTitle = template.templateTitle,
                addBgm = isAddBgm,
                resolution = resolution,
                duration = "",
                character2VideoAspectRatio = character2VideoAspectRatio,
                aspectRatio = template.aspectRatio
            )
            } catch (e: Exception) {
                errorMutable.postValue(e)

                val errorType: String = mapErrorType(e)

                EventReporter.reportGenerateCallbackBasic(
                    mapTypeForEvent(),
                    styleIdOrDefault(styleId),
                    templateId,
                    false,
                    index,
                    errorType,
                    prompt.isNotEmpty()
                )
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    /**
     * 获取上传地址并上传文件，返回下载地址
     */
    protected suspend fun uploadPath(path: String): String {
        // This call sits outside the try. An extension error propagates unwrapped and is not
        // turned into "-218".
        val extension = getImageExtension(path)
        val isUpload: Boolean
        val downloadUrl: String
        // Every failure inside this block is rewrapped as code "-218", including the ApiException
        // thrown just below and a null downloadUrl. mapErrorType maps "-218" to "submit_error".
        try {
            // The upload scene is always "image2video", whatever featureType currently holds.
            val uploadPathRequest = UploadPathRequest(extension, "image2video")
            val faceApiService: FaceApiService =
                NetworkClient.getInstance().createService(FaceApiService::class.java)
            val result: BaseModel<UploadPathResp>? =
                faceApiService.getCommonUploadSign(uploadPathRequest)

            // A null result, a non-success or non-legal result, and an empty uploadUrl all count
            // as failure to get an upload address.
            if (null == result || !result.isSuccess || !result.isLegal || result.data.uploadUrl.isNullOrEmpty()) {
                throw ApiException("获取模板上传地址失败！")
            }

            val file = File(path)
            isUpload = uploadFile(result.data.uploadUrl!!, file)
            downloadUrl = result.data.downloadUrl!!
        } catch (e: Exception) {
            throw ApiException("-218", "模板上传失败！error: ${e.message}")
        }
        if (!isUpload) {
            throw ApiException("-218", "模板上传失败！")
        }
        return downloadUrl
    }

    /**
     * The text after the last dot is treated as the extension. Only "png" (any case) is kept;
     * everything else becomes "jpg". For example, "a/b.PNG" gives "png", "x.jpeg" gives "jpg", and
     * "noext" gives "jpg". Trailing empty pieces are dropped, so an empty path leaves no pieces
     * and the index lookup throws.
     */
    private fun getImageExtension(path: String): String {
        return Regex("\\.").split(path, 0)
            .dropLastWhile { it.isEmpty() }.toTypedArray()
            .let { it[it.size - 1] }.let {
            if (it.equals("png", true)) "png" else "jpg"
        }
    }

    /**
     * False for both null and "".
     */
    private fun isNotEmpty(powerImage: String?): Boolean {
        return powerImage?.isNotEmpty() ?: false
    }

    /**
     * Only an upload failure ("-218") is "submit_error". Every other exception is "submit_task".
     */
    protected fun mapErrorType(e: Exception): String {
        return if (e is ApiException && e.code == "-218") {
            "submit_error"
        } else {
            "submit_task"
        }
    }

    /**
     * The prefix test is case-sensitive; null is never remote.
     */
    protected fun isRemoteUrl(url: String?) =
        url?.let { it.startsWith("http://") || it.startsWith("https://") } ?: false

    private fun stitchImages(localImage: String, localImage2: String): String {
        val image1 = cropForStitch(localImage)
        val image2 = cropForStitch(localImage2)

        val mergedBitmap = stitchBitmaps(image1, image2)

        val cachePath = FileUtils.createTempFilePath(getApplication<Application>(), "image_${System.currentTimeMillis()}.jpg", true)
        if (!FileUtils.saveBitmap(
                cachePath,
                mergedBitmap, 70, true
            )
        ) {
            throw ApiException("save stitch Bitmap failed!")
        }

        return cachePath
    }

    /**
     * The output is always 1080x1080. image1 is scaled into the left half (x 0..540) and image2
     * into the right half (x 540..1080). Each whole source is drawn into its half, so the sources
     * must already be 1:2 to keep their proportions.
     */
    private fun stitchBitmaps(image1: Bitmap, image2: Bitmap): Bitmap {
        val result = BitmapUtils.createBitmap(1080, 1080)

        val canvas = Canvas(result)

        val src = Rect(0, 0, image1.width, image1.height)
        val dst = RectF(0f, 0f, 540f, 1080f)
        canvas.drawBitmap(image1, src, dst, null)

        src.set(0, 0, image2.width, image2.height)
        dst.set(540f, 0f, 1080f, 1080f)
        canvas.drawBitmap(image2, src, dst, null)

        return result
    }

    /**
     * Center-crops to a 1:2 width-to-height shape so each image fills one 540x1080 half in
     * stitchBitmaps without stretching. A 1080x1080 bitmap has a ratio of 1 > 0.5, so newWidth =
     * 540, left = 270 and the crop is x 270..810 over the full height. A 400x1000 bitmap has a
     * ratio of 0.4, so newHeight = 800, top = 100 and the crop is y 100..900 over the full width.
     * A ratio of exactly 0.5 takes the else branch with top = 0.
     */
    private fun cropForStitch(imageUrl: String): Bitmap {
        // A failed decode throws here. The caller's catch reports it as "submit_task", because it
        // is not a "-218" ApiException.
        val bitmap = loadBitmap(imageUrl)!!
        val targetRect = Rect()
        val ratio = bitmap.width * 1.0f / bitmap.height
        val height = bitmap.height
        val width = bitmap.width
        if (ratio > 0.5f) {
            val newWidth = (height * 0.5f).toInt()
            val left = (bitmap.width - newWidth) / 2
            val right = left + newWidth
            targetRect.set(left, 0, right, height)
        } else {
            val newHeight = (width / 0.5f).toInt()
            val top = (bitmap.height - newHeight) / 2
            val bottom = top + newHeight
            targetRect.set(0, top, width, bottom)
        }
        return BitmapUtils.cropBitmap(bitmap, targetRect)
    }

    /**
     * Suspends until UploadCallback resumes the continuation. The in-flight Call is kept in `call`
     * so onCleared can cancel it. Only the most recent upload is held.
     */
    private suspend fun uploadFile(ossUrl: String, imageFile: File): Boolean {
        return suspendCancellableCoroutine { continuation ->

            call = FileUploader.upload(ossUrl, imageFile, UploadCallback(
                imageFile, ossUrl,
                this@Image2VideoStyleViewModel, continuation
            ))
        }
    }

    /**
     * Holds the view model so that either outcome can clear its in-flight `call`.
     */
    class UploadCallback(
        private val file: File,
        private val path: String,
        private val model: Image2VideoStyleViewModel,
        private val continuation: CancellableContinuation<Boolean>) : UploadListener {

        override fun onSucceed() {
            com.blankj.utilcode.util.LogUtils.d("startUpload ", "onSucceed")
            model.call = null
            // Success after the coroutine was cancelled is dropped instead of resuming.
            if (!continuation.isCancelled) continuation.resume(true)
        }

        override fun onProgress(total: Long, current: Long) {}

        override fun onFailure(e: Exception) {
            e.printStackTrace()
            model.call = null
            // The original upload error is replaced by a generic message. uploadPath then embeds
            // that message in its "-218" exception.
            continuation.resumeWithException(Exception("file upload failed"))
        }

    }

    /**
     * Glide's submit().get() blocks, so this must run off the main thread; every caller here runs
     * it on Dispatchers.IO. The copy is always named with a ".jpg" suffix, so getImageExtension
     * later reports "jpg" for downloaded images.
     */
    protected fun downloadImage(url: String): String {
        val bitmapFile = Glide.with(getApplication<Application>())
            .asFile()
            .load(url).submit().get()

        val externalCacheDir = getApplication<Application>().externalCacheDir
        val newPath = (externalCacheDir?.absolutePath + File.separator +
                System.currentTimeMillis() + ".jpg")

        FileUtils2.copyFile(bitmapFile, File(newPath))
        return newPath
    }

    /**
     * Cancels a pending upload before the scope is torn down. The credits observer is then
     * detached if one was registered.
     */
    override fun onCleared() {
        call?.cancel()
        super.onCleared()
        creditsObserver?.let {
            CreditsCostConfigHelper.config.removeObserver(it)
            creditsObserver = null
        }
    }

    private val mutableCreditsConfig: MutableLiveData<CreditsCostConfig?> =
        MutableLiveData<CreditsCostConfig?>(null)
    val creditsConfig: LiveData<CreditsCostConfig?> = mutableCreditsConfig

    private val mutableCurrentCreditsConfig: MutableLiveData<CreditsCostConfig?> =
        MutableLiveData<CreditsCostConfig?>(null)
    val currentCreditsConfig: LiveData<CreditsCostConfig?> = mutableCurrentCreditsConfig

    private val mutableCreditsConfigList: MutableLiveData<List<CreditsCostConfig>> =
        MutableLiveData<List<CreditsCostConfig>>()
    val creditsConfigList: LiveData<List<CreditsCostConfig>> = mutableCreditsConfigList

    private val mutableSelectedCreditsConfig: MutableLiveData<CreditsCostConfig> =
        MutableLiveData<CreditsCostConfig>()
    val selectedCreditsConfig: LiveData<CreditsCostConfig> = mutableSelectedCreditsConfig

    private val mutableCreditsCount: MutableLiveData<Int> =
        MutableLiveData<Int>(CreditsCostConfigHelper.getDefaultCredits())
    val creditsCount: LiveData<Int> = mutableCreditsCount

    val taskDetails: LiveData<Resource<List<TaskDetail?>?>?>
        get() = mutableTaskDetails
    protected val mutableTaskDetails: MutableLiveData<Resource<List<TaskDetail?>?>?> =
        MutableLiveData<Resource<List<TaskDetail?>?>?>()

    private val mutableHistoryItems: MutableLiveData<List<PromptHistoryItem?>?> =
        MutableLiveData<List<PromptHistoryItem?>?>()
    val historyItems: LiveData<List<PromptHistoryItem?>?> = mutableHistoryItems
}
