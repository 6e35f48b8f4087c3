/*
 * Backs the digital-human video screen. It checks a face photo, prepares one or two audio tracks
 * within a shared seconds budget, turns prompts into speech, keeps a prompt history and starts the
 * generation submit. Most work runs in viewModelScope on Dispatchers.IO and reports back by
 * posting to LiveData, with loading and errors going through the base class's loadingMutable and
 * errorMutable. Callback APIs (ML Kit face detection, audio cutting, media cache downloads) are
 * wrapped in suspendCancellableCoroutine through small listener objects that resume the waiting
 * coroutine. trimAudio cuts audio to getRemainingSeconds, which subtracts both audio LiveData
 * durations from a limit that setLongVideoMode switches when cropFace finds two faces.
 */
package com.caldebex.face.view.generator.video.digitalpersion

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import java.util.function.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils
import com.caldebex.album_api.AlbumLaunchReturnParams
import com.caldebex.album_api.CheckFaceUtils
import com.caldebex.album_api.DigitalHumanCheckFaceResult
import com.caldebex.biz_face_api.entity.UserParams
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.BitmapUtils
import com.caldebex.common.utils.BitmapUtils2
import com.caldebex.common.utils.FileUtils
import com.caldebex.common.utils.ToastUtils2
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.DigitalHumanAudioStyle
import com.caldebex.face.api.entity.PromptHistoryItem
import com.caldebex.face.api.entity.PromptToAudioReq
import com.caldebex.face.api.entity.UploadVideoResp
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.utils.AigcEventTracker
import com.caldebex.face.utils.SplitUploadExecutor
import com.caldebex.face.utils.UIUtils
import com.blankj.utilcode.util.ToastUtils
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.face.Face
import app.media.MediaUtils
import kotlinx.coroutines.CancellableContinuation
import com.caldebex.face.view.generator.video.BaseVideoGeneratorViewModel
import com.caldebex.evveza.utils.MediaCacheManager
import com.caldebex.evveza.utils.StoragePaths
import com.caldebex.evveza.utils.VideoDurationUtils
import com.caldebex.evveza.utils.VideoInfo
import com.caldebex.evveza.utils.VideoUriResolver
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import fileutil.VideoProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import network.NetworkClient
import okhttp3.Call
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import badge.BadgeStore
import state.AppStateHolder

@UnstableApi
internal class DigitalHumanViewModel(application: Application) : BaseVideoGeneratorViewModel(application) {

    companion object {
        /**
         * Number of prompt entries addHistory keeps; anything past this count is dropped from the
         * end.
         */
        private const val HISTORY_SIZE_MAX = 10
    }

    /**
     * Set by cropFace from the face count; when true, getMaxDurationSeconds allows 12 seconds of
     * audio instead of 30.
     */
    private var isLongVideoMode = false
    /**
     * Held in a field so onCleared can unregister a download listener that is still pending; each
     * downloadAudioFile call replaces it.
     */
    private var downloadCallback: MediaCacheManager.DownloadListener? = null
    private var audioCall: Call? = null

    private val historyLive = MutableLiveData<List<PromptHistoryItem>>()
    val history: LiveData<List<PromptHistoryItem>> = historyLive

    private val styleLoadingLive = MutableLiveData<Boolean>()
    val styleLoading: LiveData<Boolean> = styleLoadingLive

    private val styleLoadFailedLive = MutableLiveData<Boolean>()
    val styleLoadFailed: LiveData<Boolean> = styleLoadFailedLive

    private val audioStylesLive = MutableLiveData<List<DigitalHumanAudioStyle>>()
    val audioStyles: LiveData<List<DigitalHumanAudioStyle>> = audioStylesLive

    private val albumParamsLive = MutableLiveData<AlbumLaunchReturnParams?>()
    val albumParams: LiveData<AlbumLaunchReturnParams?> = albumParamsLive

    /**
     * Public and mutable so callers can set or clear it directly; getRemainingSeconds sums its
     * duration with secondaryAudioLive's.
     */
    val primaryAudioLive = MutableLiveData<AudioParams?>()
    val primaryAudio: LiveData<AudioParams?> = primaryAudioLive

    val secondaryAudioLive = MutableLiveData<AudioParams?>()
    val secondaryAudio: LiveData<AudioParams?> = secondaryAudioLive

    /**
     * Carries file paths of face crops or masks posted by both cropFace overloads;
     * clearRecentPrompts empties it.
     */
    private val recentPromptsLive = MutableLiveData<List<String>>()
    val recentPrompts: LiveData<List<String>> = recentPromptsLive

    /**
     * Pairs an audio style id with whether a conversion or download for that style is running;
     * true is posted at the start and false in finally.
     */
    private val audioConvertStateLive = MutableLiveData<Pair<String, Boolean>>()
    val audioConvertState: LiveData<Pair<String, Boolean>> = audioConvertStateLive

    /**
     * Extracted audio path plus the source video's info from handleVideoUri, or (null, null) when
     * any check or step fails.
     */
    private val uploadResultLive = MutableLiveData<Pair<String?, VideoInfo?>>()
    val uploadResult: LiveData<Pair<String?, VideoInfo?>> = uploadResultLive

    /**
     * Constructed as a DigitalHumanUseCase, which is what lets saveMaskBitmap cast it back.
     */
    private val useCase: GeneratorUseCase = DigitalHumanUseCase()

    /**
     * Every Job that SplitUploadExecutor hands to uploadMp3Path's consumer is appended here.
     */
    private var uploadJobs = arrayListOf<Job>()
    /**
     * In-memory text-to-speech results, looked up by prompt and style id; entries are appended and
     * removed only when convertPromptToAudio finds the audio too short.
     */
    private var aiAudioCaches = arrayListOf<AiAudioCache>()

    /**
     * Turns an ML Kit detection failure into an ApiException thrown from the suspended checkFace
     * call.
     */
    internal class FaceCheckFailureListener(
        private val continuation: CancellableContinuation<Pair<Size, DigitalHumanCheckFaceResult>>
    ) : OnFailureListener {
        override fun onFailure(throwable: Exception) {
            throwable.printStackTrace()
            continuation.resumeWithException(ApiException("face check failed!"))
        }
    }

    /**
     * Resumes checkFace with the original bitmap's dimensions and the digital-human filter result.
     * The filter receives both the detected faces and the two bitmaps. The size reported is the
     * full image's, not the compressed copy's.
     */
    internal class FaceCheckSuccessListener(
        private val originBitmap: Bitmap,
        private val compressBitmap: Bitmap,
        private val continuation: CancellableContinuation<Pair<Size, DigitalHumanCheckFaceResult>>
    ) : OnSuccessListener<List<Face>> {
        override fun onSuccess(faces: List<Face>) {
            // Filtering runs in a new IO scope instead of on the thread that delivered the
            // detector callback.
            CoroutineScope(Dispatchers.IO).launch {
                val result = CheckFaceUtils.filterFacesForDigitalHuman(
                    faces,
                    originBitmap,
                    compressBitmap
                )
                continuation.resume(Pair(Size(originBitmap.width, originBitmap.height), result))
            }
        }
    }

    /**
     * Cuts each rect out of the image at originPath and saves it as a JPEG at quality 70 under the
     * digital_person directory, named by the current millisecond time. Only crops that save
     * successfully are listed. With two rects and one failed save, a one-path list is posted. An
     * empty rects list posts an empty list.
     */
    fun cropFace(originPath: String?, rects: List<Rect>) {
        viewModelScope.launch(Dispatchers.IO) {
            val originBitmap = BitmapUtils2.decodeFile(originPath)
            val imagePathList = ArrayList<String>()
            for (rect in rects) {
                val cutBitmap = BitmapUtils.cropBitmap(originBitmap, rect)
                val filePath =
                    FileUtils.getDirectory(getApplication(), "digital_person").absolutePath +
                            File.separator + System.currentTimeMillis() + ".jpg"
                val success = FileUtils.saveBitmap(filePath, cutBitmap, 70)
                if (success) {
                    imagePathList.add(filePath)
                }
            }
            recentPromptsLive.postValue(imagePathList)
        }
    }

    /**
     * Adapts VideoProcessor.extractAudio's Boolean completion to the coroutine: true resumes with
     * the cut file's path, false throws in the suspended cutAudioFile caller.
     */
    internal class CutAudioCallback(
        private val continuation: CancellableContinuation<String>,
        private val cutPath: File
    ) : Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) {
            if (p1) {
                continuation.resume(cutPath.absolutePath)
            } else {
                continuation.resumeWithException(Exception("audio cut failed"))
            }
        }
    }

    /**
     * Copies and trims the audio at uri into the given LiveData; a null uri clears that LiveData
     * instead. Loading is shown only for a non-null uri, but it is always hidden in finally.
     */
    fun handleAudio(
        uri: Uri?,
        audioUri1LiveData: MutableLiveData<AudioParams?>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (uri != null) { //允许为空，需要置空
                    loadingMutable.postValue(true)
                    val tempFile = copyToTempFile(getApplication(), uri)
                    val result = trimAudio(tempFile.absolutePath)

                    // -1 is trimAudio's marker for audio under one second.
                    if (result.second == -1) {
                        throw ApiException(
                            "20010",
                            "audio duration is too short!"
                        )
                    }
                    audioUri1LiveData.postValue(AudioParams(result.first, result.second))
                } else {
                    audioUri1LiveData.postValue(null)
                }
            } catch (e: Exception) {
                errorMutable.postValue(e)
                e.printStackTrace()
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    /**
     * Kept as one instance so onCleared can remove exactly the observer that observeCreditsConfig
     * registered with observeForever.
     */
    private val creditsObserver = Observer<List<CreditsCostConfig>> { onCreditsConfigChanged(it) }

    val faceCheckLive = MutableLiveData<DigitalHumanCheckFaceResult>()

    /** The tasks the last submit made, as the use case posts them. */
    val statusLive = MutableLiveData<Resource<List<TaskDetail>?>>()
    /**
     * Give code elsewhere in the module access to viewModelScope, the base class's error and
     * loading LiveData, and the use case.
     */
    internal val scope: CoroutineScope get() = viewModelScope
    internal val errorLive: MutableLiveData<Throwable> get() = errorMutable
    internal val loadingLive: MutableLiveData<Boolean> get() = loadingMutable
    internal fun getUseCase(): GeneratorUseCase = useCase

    /**
     * Subscribes to the shared config LiveData, then asks the helper to fetch; each emission goes
     * to onCreditsConfigChanged. observeForever must run on the main thread, and the subscription
     * lasts until onCleared removes it.
     */
    fun observeCreditsConfig() {
        val helper = CreditsCostConfigHelper
        helper.config.observeForever(creditsObserver)
        helper.fetchAiCostConfig()
    }

    /**
     * Keeps only digital-human entries, copies them through cloneCreditsCostConfigs and posts them
     * as the config for type digitalhuman-lipsync.
     */
    private fun onCreditsConfigChanged(value: List<CreditsCostConfig>) {
        val creditsLimitConfigs = cloneCreditsCostConfigs(filterDigitalHumanConfigs(value))
        if (!creditsLimitConfigs.isNullOrEmpty()) {
            mutableConfig.postValue(
                VideoGeneratorConfig(ArrayList(creditsLimitConfigs), generatorType = getConfigType())
            )
        } else {
            // Fall back to a single default config when the server has none for digital humans
            val config = CreditsCostConfig(getConfigType(), emptyList(), emptyList(), credits = 1)
            mutableConfig.postValue(
                VideoGeneratorConfig(ArrayList(listOf(config)), generatorType = getConfigType())
            )
        }
    }

    fun filterDigitalHumanConfigs(value: List<CreditsCostConfig>): List<CreditsCostConfig> {
        return value.filter { it.isDigitalHuman() }
    }

    /**
     * Returns the same string as getBizType; this one labels credit configs, while getBizType keys
     * the stored prompt history.
     */
    fun getConfigType(): String {
        return "digitalhuman-lipsync"
    }

    fun getBizType(): String {
        return "digitalhuman-lipsync"
    }

    /**
     * Both report a submit event through AigcEventTracker with the matching success flag; the
     * success report sends an empty reason.
     */
    fun reportFailure(module: String?, failReason: String) {
        AigcEventTracker.trackSubmit(module, false, failReason, true, null, null)
    }

    fun reportSuccess(module: String?) {
        AigcEventTracker.trackSubmit(module, true, "", true, null, null)
    }

    fun onResetState() {}

    /**
     * 上传视频提取音频
     */
    fun handleVideoUri(uri: Uri) {
        // Loading is posted before the coroutine starts and cleared in finally, whatever the
        // outcome.
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val path = uri.toString()
                // The !! turns a missing video info into an exception, which lands in the catch
                // and posts (null, null).
                val videoInfo = MediaUtils.getVideoInfo(getApplication(), path)!!
                val videoDuration = videoInfo.durationMs
                // Accepts 1000 to 300000 ms inclusive. A 300001 ms clip fails as too long and a
                // 999 ms clip as too short, each after its toast. A video without an audio track
                // also fails.
                if (videoDuration > 300000L) {
                    ToastUtils2.show(
                        R.string.n3,
                        300
                    )
                    throw ApiException("视频过长！")
                } else if (videoDuration < 1000L) {
                    ToastUtils.showShort(
                        R.string.o3,
                        "1"
                    )
                    throw ApiException("视频过短！")
                } else if (!videoInfo.hasAudio) {
                    ToastUtils.showShort(R.string.r3)
                    throw ApiException("视频没有声音！")
                } else {
                    // 如果是 uri，需要复制到本地
                    var videoPath = path
                    // A content URI is copied to a temp file so that exportAudio receives a local
                    // file path.
                    if (MediaUtils.isContentUri(path)) {
                        val copyVideoFile = File(
                            FileUtils.createTempFilePath(
                                getApplication(),
                                "copy_" + System.currentTimeMillis()
                            )
                        )
                        FileUtils.createFile(copyVideoFile)
                        getApplication<Application>().contentResolver.openInputStream(Uri.parse(path))
                            ?.use { inputStream ->
                                FileOutputStream(copyVideoFile).use { outputStream ->
                                    inputStream.copyTo(outputStream)
                                }
                            }
                        videoPath = copyVideoFile.absolutePath
                    }
                    // A timestamped name in cacheDir keeps successive extractions from writing to
                    // the same file.
                    val outputAudioFile =
                        File(
                            getApplication<Application>().cacheDir,
                            "audio_" + System.currentTimeMillis() + ".mp3"
                        )

                    val audioPath = outputAudioFile.absolutePath
                    VideoProcessor.exportAudio(videoPath, audioPath)
                    uploadResultLive.postValue(Pair(audioPath, videoInfo))
                }
            } catch (e: Exception) {
                // Every failure, including the length and audio checks above, ends here as (null,
                // null); errorMutable is not used.
                uploadResultLive.postValue(Pair(null, null))
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any pending call, then drops the credits observer and any download listener
        // still registered with the shared MediaCacheManager.
        audioCall?.cancel()
        CreditsCostConfigHelper.config.removeObserver(creditsObserver)
        if (downloadCallback != null) {
            MediaCacheManager.getInstance().removeListener(downloadCallback!!)
        }
    }

    /**
     * The callback resumes the coroutine with the cut file or the failure. The output gets a fresh timestamped name in the cache
     * directory, so repeated cuts do not overwrite each other.
     */
    private suspend fun cutAudioFile(uri: Uri, durationSeconds: Int): String =
        suspendCancellableCoroutine { continuation ->
            val cutPath = File(Utils.getApp().cacheDir, "audio_${System.currentTimeMillis()}.mp3")
            VideoProcessor.extractAudio(
                uri.toString(), durationSeconds, cutPath.absolutePath, CutAudioCallback(continuation, cutPath))
        }

    /**
     * Suspends until MediaCacheManager reports on uri. On completion, it copies the cached media
     * into a fresh timestamped mp3 in cacheDir and resumes with that path. A failed download
     * resumes with an exception. In both cases the listener unregisters itself.
     */
    private suspend fun downloadAudioFile(uri: Uri): String =
        suspendCancellableCoroutine { continuation ->
            val file = File(Utils.getApp().cacheDir, "audio_${System.currentTimeMillis()}.mp3")

            downloadCallback = object : MediaCacheManager.DownloadListener {
                override fun onDownloadCompleted(uri: Uri) {
                    val manager = MediaCacheManager.getInstance()
                    // The copy finishes before resume, so the caller only receives the path once
                    // the file is written.
                    manager.copyToFile(getApplication(), uri, file)
                    continuation.resume(file.absolutePath)
                    manager.removeListener(this)
                }

                override fun onDownloadFailed(uri: Uri) {
                    continuation.resumeWithException(Exception("download audio file failed"))
                    MediaCacheManager.getInstance().removeListener(this)
                }
            }
            MediaCacheManager.getInstance().download(getApplication(), uri, downloadCallback)
        }

    /**
     * Checks the face in the image at path and, when detection passes, publishes the face result
     * and album params built from it. isLocalPath is true for http URLs, so uploadPath is the
     * cache copy for remote images and the unchanged path otherwise. That value fills all three
     * path fields of the params. Failures other than a non-zero result code are only printed, so
     * no loading or error state is posted.
     */
    fun updateUploadPath(path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val uploadPath = if (path.isLocalPath()) {
                    path.uploadLocalImage()
                } else {
                    path
                }

                val pair = checkFace(uploadPath)
                val faceCheckResult = pair.second

                // Check if face detection passed the validation
                if (faceCheckResult.resultCode == 0) {
                    val faceRects = ArrayList<Rect>()
                    // Copies each bounding box into a new Rect for the params.
                    for (face in faceCheckResult.faces) {
                        faceRects.add(
                            Rect(
                                face.boundingBox.left,
                                face.boundingBox.top,
                                face.boundingBox.right,
                                face.boundingBox.bottom
                            )
                        )
                    }

                    faceCheckLive.postValue(faceCheckResult)

                    val params = AlbumLaunchReturnParams(
                        uploadPath, uploadPath, uploadPath,
                        width = pair.first.width, height = pair.first.height,
                        faces = faceRects
                    )
                    albumParamsLive.postValue(params)
                } else {
                    // Face detection failed with specific error code
                    showUploadError(faceCheckResult.resultCode)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs detection on a copy scaled to at most 1024 px, while the filter also gets the full-size
     * bitmap decoded separately. The face-check directory is created if missing and emptied on
     * every call.
     */
    private suspend fun checkFace(path: String): Pair<Size, DigitalHumanCheckFaceResult> =
        suspendCancellableCoroutine { continuation ->
            getApplication<Application>()
            com.blankj.utilcode.util.FileUtils.createOrExistsDir(StoragePaths.getFaceCheckFilePath())
            com.blankj.utilcode.util.FileUtils.deleteAllInDir(StoragePaths.getFaceCheckFilePath())
            val compressBitmap = BitmapUtils.scaleBitmapToMax(BitmapUtils2.decodeFile(path), 1024)

            val inputImage = InputImage.fromBitmap(compressBitmap, 0)
            val originalBitmap = BitmapUtils2.decodeFile(path)

            val detector = FaceDetection.getClient(CheckFaceUtils.getFaceCheckOption().build())
            detector.process(inputImage)
                .addOnSuccessListener(FaceCheckSuccessListener(originalBitmap, compressBitmap, continuation))
                .addOnFailureListener(FaceCheckFailureListener(continuation))
        }

    /**
     * Runs on the caller's thread up to updateUploadPath. Non-video URIs are ignored, and a
     * failing resolve or a null path is only printed.
     */
    fun processSelectedVideo(videoUri: Uri) {
        try {
            if (UIUtils.isVideoUri(getApplication(), videoUri)) {
                updateUploadPath(VideoUriResolver.resolve(getApplication(), videoUri).path!!)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Starts the submit (SubmitDigitalHumanGen.kt) off the main thread; loading shows until it ends.
     */
    fun submitDigitalHumanGen(
        photoParams: AlbumLaunchReturnParams,
        digitalHumanParams1: DigitalHumanParams,
        digitalHumanParams2: DigitalHumanParams
    ) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            submitDigitalHumanTask(photoParams, digitalHumanParams1, digitalHumanParams2)
        }
    }

    /**
     * Uploads the file at audioPath through SplitUploadExecutor in the given scope and returns the
     * response's download URL. A null response becomes an ApiException.
     */
    private suspend fun uploadMp3Path(audioPath: String, scope: CoroutineScope): String {
        val resp: UploadVideoResp? = SplitUploadExecutor.upload(
            Utils.getApp(), scope, audioPath, "digitalHuman", Consumer<Job> {
                uploadJobs.add(it)
            }, null
        )
        if (resp == null) {
            throw ApiException("音频上传失败！")
        }
        return resp.downloadUrl!!
    }

    /**
     * A non-content URI is treated as a file path and returned as is. A content URI is copied into
     * a new audio_input_ temp file in cacheDir. If the stream cannot be opened, the temp file is
     * returned empty.
     */
    @Throws(java.io.IOException::class)
    private fun copyToTempFile(context: Context, uri: Uri): File {
        if (uri.scheme != "content") {
            return File(uri.toString())
        }
        val inputStream = context.contentResolver.openInputStream(uri)
        val tempFile = File.createTempFile("audio_input_", ".mp3", context.cacheDir)
        FileOutputStream(tempFile).use { output ->
            if (inputStream != null) {
                inputStream.copyTo(output)
            }
        }
        inputStream?.close()
        return tempFile
    }

    /**
     * Both go through the private three-argument handleAudio, where a null uri is reported as an
     * error, unlike the public two-argument overload.
     */
    fun loadPrimaryAudio(uri: Uri?, isOriginal: Boolean = true) {
        handleAudio(uri, this.primaryAudioLive, isOriginal)
    }

    fun loadSecondaryAudio(uri: Uri?, isOriginal: Boolean = true) {
        handleAudio(uri, this.secondaryAudioLive, isOriginal)
    }

    /**
     * A null uri throws at uri!!, and that is reported through errorMutable. Too-short audio is
     * reported the same way, with code "20010".
     */
    private fun handleAudio(
        uri: Uri?,
        audioParams: MutableLiveData<AudioParams?>,
        isOriginal: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val inputFile = copyToTempFile(getApplication(), uri!!)
                val (audioPath, durationSeconds) = trimAudio(inputFile.absolutePath)
                if (durationSeconds == -1) {
                    throw ApiException("20010", "audio duration is too short!")
                }
                audioParams.postValue(AudioParams(audioPath, durationSeconds))
            } catch (e: Exception) {
                e.printStackTrace()
                errorMutable.postValue(e)
            }
        }
    }

    /**
     * Returns the path and whole-second duration of the audio to use. Audio under one second gives
     * ("", -1). Audio longer than the remaining budget is cut to fit, and a toast shows the new
     * length.
     */
    private suspend fun trimAudio(downloadPath: String): Pair<String, Int> {
        val audioDurationMs = VideoDurationUtils.getVideoDuration(getApplication(), Uri.parse(downloadPath))
        LogUtils.d("audioDurationMs = $audioDurationMs")
        // Audio shorter than one second is rejected
        if (audioDurationMs < 1000L) {
            return Pair("", -1)
        }

        var currentAudioPath = downloadPath
        // Integer division truncates: 12800 ms gives 12 seconds.
        var audioDuration = (audioDurationMs / 1000).toInt()

        // With a 30-second limit and 10 seconds on the other track, 20 seconds remain. A 25-second
        // clip is then cut to 20 seconds, and the toast shows 20.
        if (audioDuration > getRemainingSeconds()) {
            audioDuration = getRemainingSeconds()
            currentAudioPath = cutAudioFile(Uri.parse(downloadPath), getRemainingSeconds())
            ToastUtils2.show(R.string.D1, audioDuration.toString())
        }

        return Pair(currentAudioPath, audioDuration)
    }

    /**
     * 12 seconds when cropFace found two faces, otherwise 30.
     */
    fun getMaxDurationSeconds(): Int {
        return if (isLongVideoMode) 12 else 30
    }

    /**
     * Example: limit 30, primary 12, secondary unset counts as 0, so 18 seconds remain.
     */
    fun getRemainingSeconds(): Int {
        val primaryDuration = primaryAudioLive.value?.duration ?: 0
        val usedSeconds = primaryDuration + (secondaryAudioLive.value?.duration ?: 0)
        return getMaxDurationSeconds() - usedSeconds
    }

    /**
     * Turning the mode on lowers the limit to 12 seconds, so chosen audio is reloaded and cut
     * again. Only the primary is reloaded when it has a path; otherwise the secondary is. Setting
     * .value directly requires the main thread.
     */
    fun setLongVideoMode(isLongVideoMode: Boolean) {
        this.isLongVideoMode = isLongVideoMode
        if (isLongVideoMode) {
            // Reload the already chosen audio so it is cut to the new limit
            if (!primaryAudioLive.value?.path.isNullOrEmpty()) {
                val path = primaryAudioLive.value?.path
                // Clearing first keeps this track's old duration out of getRemainingSeconds while
                // it is reloaded.
                primaryAudioLive.value = null
                loadPrimaryAudio(Uri.parse(path))
            } else if (!secondaryAudioLive.value?.path.isNullOrEmpty()) {
                val path = secondaryAudioLive.value?.path
                secondaryAudioLive.value = null
                loadSecondaryAudio(Uri.parse(path))
            }
        }
    }

    /**
     * Exactly two faces turn long-video mode on and produce one mask file per face. One face or
     * three faces switch the mode off and return without posting. A null or empty list leaves the
     * mode unchanged and empties recentPrompts.
     */
    fun cropFace(faceRects: List<Rect>?, path: String?) {
        if (!faceRects.isNullOrEmpty()) {
            setLongVideoMode(faceRects.size == 2)
            if (faceRects.size != 2) {
                return
            }
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val bitmap = BitmapUtils2.decodeFile(path)
                    val maskPaths = ArrayList<String>()
                    for (rect in faceRects) {
                        maskPaths.add(saveMaskBitmap(bitmap, rect))
                    }
                    recentPromptsLive.postValue(maskPaths)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        clearRecentPrompts()
    }

    /**
     * Puts text first, drops any older entry with the same text, caps the list at
     * HISTORY_SIZE_MAX, then persists and posts it. Empty text is ignored.
     */
    fun addHistory(historyList: List<PromptHistoryItem>, text: String) {
        if (text.isEmpty()) {
            return
        }
        val histories = arrayListOf(PromptHistoryItem(text))

        for (item in historyList) {
            if (item.text != text) {
                histories.add(item)
            }
        }

        // A 10-item history without the new text grows to 11; subList keeps the first 10, so the
        // oldest entry at the end is dropped.
        if (histories.size > HISTORY_SIZE_MAX) {
            val truncatedList = histories.subList(0, HISTORY_SIZE_MAX)
            saveHistory(truncatedList)
            historyLive.postValue(truncatedList)
        } else {
            saveHistory(histories)
            historyLive.postValue(histories)
        }
    }

    fun clearHistory() {
        val emptyList = ArrayList<PromptHistoryItem>()
        historyLive.postValue(emptyList)
        saveHistory(emptyList)
    }

    /**
     * Drops every entry with that text, then persists and posts the remainder.
     */
    fun removeHistoryEntry(historyList: List<PromptHistoryItem>, text: String) {
        val updatedList = historyList.filter { it.text != text }
        saveHistory(updatedList)
        historyLive.postValue(updatedList.toMutableList())
    }

    /**
     * With no signed-in uid, an empty history is posted and storage is not read.
     */
    fun loadHistory() {
        val historyList = ArrayList<PromptHistoryItem>()

        if (AppStateHolder.getInstance().uid.isEmpty()) {
            historyLive.postValue(historyList)
            return
        }
        for (prompt in loadRecentPrompts()) {
            historyList.add(PromptHistoryItem(prompt))
        }
        historyLive.postValue(historyList)
    }

    private fun loadRecentPrompts(): List<String> {
        return BadgeStore.loadTexts(getBizType())
    }

    /**
     * Stores only the texts, in the given order, under the key from getBizType.
     */
    private fun saveHistory(historyList: List<PromptHistoryItem>) {
        val promptStrings = ArrayList<String>()
        for (item in historyList) {
            promptStrings.add(item.text)
        }
        BadgeStore.saveTexts(getBizType(), promptStrings)
    }

    fun clearRecentPrompts() {
        recentPromptsLive.postValue(emptyList())
    }

    /**
     * Builds the mask for rect with the use case and saves it as a JPEG at quality 70 in a
     * timestamped temp file, returning that path.
     */
    private fun saveMaskBitmap(bitmap: Bitmap, rect: Rect): String {
        val maskBitmap = (this.useCase as DigitalHumanUseCase).createMaskBitmap(bitmap, rect)
        val maskPath = FileUtils.createTempFilePath(getApplication(), "temp_" + System.currentTimeMillis(), false)
        FileUtils.saveBitmap(maskPath, maskBitmap, 70)
        return maskPath
    }

    private fun showUploadError(errorCode: Int) {
        // Codes 2 and 4 show the same message; codes outside 1 to 4 show nothing.
        when (errorCode) {
            1 -> ToastUtils2.show(R.string.L2)
            2 -> ToastUtils2.show(R.string.J2)
            3 -> ToastUtils2.show(R.string.O1)
            4 -> ToastUtils2.show(R.string.J2)
        }
    }

    /**
     * Loads the audio styles from the API and marks every returned style enabled before posting
     * it. A non-success response only sets the failed flag and leaves the previous list. An
     * exception also goes to errorMutable. Loading ends in finally either way.
     */
    fun fetchImage2VideoStyles() {
        styleLoadingLive.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val apiService = NetworkClient.getInstance().createService(FaceApiService::class.java)
                val image2videoStyles = apiService.getDigitalHumanAudioStyleList()

                if (image2videoStyles.isSuccess) {
                    for (style in image2videoStyles.data.orEmpty()) {
                        style.enable = true
                    }
                    audioStylesLive.postValue(image2videoStyles.data.orEmpty())
                    styleLoadFailedLive.postValue(false)
                } else {
                    styleLoadFailedLive.postValue(true)
                }
            } catch (e: Exception) {
                errorMutable.postValue(e)
                styleLoadFailedLive.postValue(true)
            } finally {
                styleLoadingLive.postValue(false)
            }
        }
    }

    /**
     * Returns the first cached entry matching both prompt and style id, or null.
     */
    fun findAiAudioCache(prompt: String, styleId: String): AiAudioCache? {
        return aiAudioCaches.firstOrNull { it.prompt == prompt && it.audioStyleMode == styleId }
    }

    fun addAiAudioCache(aiAudioCache: AiAudioCache) {
        aiAudioCaches.add(aiAudioCache)
    }

    /**
     * The downloaded file becomes the local path but is not trimmed, so duration keeps whatever value
     * the entry already had.
     */
    fun downloadAiAudio(aiAudioCache: AiAudioCache) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The state flag brackets the download under the entry's style id.
                audioConvertStateLive.postValue(Pair(aiAudioCache.audioStyleMode, true))
                aiAudioCache.localPath = downloadAudioFile(Uri.parse(aiAudioCache.path))
            } catch (e: Exception) {
                e.printStackTrace()
                errorMutable.postValue(e)
            } finally {
                audioConvertStateLive.postValue(Pair(aiAudioCache.audioStyleMode, false))
            }
        }
    }

    /**
     * Requests text-to-speech for the prompt in the given style, caches the result URL, downloads
     * the audio and trims it to the remaining budget. The local path and duration are filled in on
     * the cache entry only after the trim.
     */
    fun convertPromptToAudio(prompt: String, audioStyleModel: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                audioConvertStateLive.postValue(Pair(audioStyleModel, true))
                val req = PromptToAudioReq(prompt, audioStyleModel)
                val result = NetworkClient.getInstance().createService(FaceApiService::class.java).submitTextToSpeech(req)
                if (!result.isSuccess || result.data.resultUrl.isNullOrEmpty()) {
                    throw Exception("prompt covert to audio failed")
                }
                val aiAudioCache = AiAudioCache(prompt, result.data.resultUrl!!, audioStyleModel)
                // The entry is cached before the download, so a failed download leaves it without
                // a local path, and downloadAiAudio can fetch it again.
                addAiAudioCache(aiAudioCache)
                val downloadPath = downloadAudioFile(Uri.parse(result.data.resultUrl!!))
                val cutResult = trimAudio(downloadPath)
                if (cutResult.second == -1) {
                    // Too-short audio is taken out of the cache so that a later lookup for this
                    // prompt and style misses.
                    aiAudioCaches.remove(aiAudioCache)
                    throw ApiException("20010", "audio duration is too short!")
                }
                aiAudioCache.localPath = cutResult.first
                aiAudioCache.duration = cutResult.second
            } catch (e: Exception) {
                e.printStackTrace()
                errorMutable.postValue(e)
            } finally {
                audioConvertStateLive.postValue(Pair(audioStyleModel, false))
            }
        }
    }

    fun clearAlbumParams() {
        albumParamsLive.postValue(null)
    }

    fun setAlbumParams(params: AlbumLaunchReturnParams?) {
        albumParamsLive.postValue(params)
    }

    /**
     * Local audio and an original style both use the F1 string. Text with a style uses the style's
     * title. Anything else gives null.
     */
    private fun getAudioTitle(voiceParams: DigitalHumanParams): String? {
        return if (voiceParams.localPath != null) {
            getApplication<Application>().getString(R.string.F1)
        } else if (voiceParams.style?.isOriginal == true) {
            getApplication<Application>().getString(R.string.F1)
        } else if (!voiceParams.text.isNullOrEmpty() && voiceParams.style != null) {
            voiceParams.style!!.title
        } else {
            null
        }
    }

    /**
     * Extension form of getAudioTitle for callers that hold DigitalHumanParams.
     */
    internal fun DigitalHumanParams.resolveAudioTitle(): String? = getAudioTitle(this)

    /**
     * One person: the face crop at imageUrl speaks the audio at audioUrl. Local audio sends empty
     * text and no style mode. Duration is read from params.path and truncated to whole seconds.
     */
    internal fun buildUserParams(imageUrl: String, voiceParams: DigitalHumanParams, audioUrl: String?): UserParams {
        val audioTitle = getAudioTitle(voiceParams)
        val audioUseContent = if (voiceParams.localPath == null) voiceParams.text else ""
        val styleMode = if (voiceParams.localPath == null) voiceParams.style?.mode else null

        // A 12.8-second file gives 12; a null or empty path gives 0.
        val secondsDuration =
            if (voiceParams.path.isNullOrEmpty()) 0
            else (VideoDurationUtils.getVideoDuration(getApplication(), Uri.parse(voiceParams.path)) / 1000).toInt()

        // The style mode fills both mode and voiceId.
        return UserParams(
            mode = styleMode, imageUrl = imageUrl, audioUrl = audioUrl, voiceId = styleMode,
            text = audioUseContent, title = audioTitle, duration = secondsDuration
        )
    }

    /**
     * A remote (http) path: it is fetched to a local file before it is checked or cropped, and
     * is sent as it is.
     */
    internal fun String.isLocalPath(): Boolean = isHttpUrl(this)

    /**
     * Returns downloadToCache's result for this string; updateUploadPath calls it only for http
     * paths.
     */
    internal fun String.uploadLocalImage(): String = downloadToCache(this)

    /** The URL the server loads this file from: local files are uploaded, remote ones kept. */
    internal suspend fun String.loadPathOf(): String = if (isHttpUrl(this)) this else uploadPath(this)

    /**
     * Uploads this local mp3 in scope through uploadMp3Path and returns its download URL.
     */
    internal suspend fun String.uploadLocalAudio(scope: CoroutineScope): String = uploadMp3Path(this, scope)

    /** Saves the face at rect, cut from bitmap, to a file and returns its path. */
    internal fun bitmapCrop(bitmap: Bitmap, rect: Rect): String {
        val cutBitmap = BitmapUtils.cropBitmap(bitmap, rect)
        val filePath = FileUtils.getDirectory(getApplication(), "digital_person").absolutePath +
                File.separator + System.currentTimeMillis() + ".jpg"
        // Unlike the loop in cropFace, the path is returned without checking the save result.
        FileUtils.saveBitmap(filePath, cutBitmap, 70)
        return filePath
    }
}
