/*
 * Base ViewModel for video generator screens: it publishes generator config, the user's current
 * selections and task results as LiveData, and uploads a local image to a signed URL before a task
 * is submitted. Upload runs uploadPath, then getCommonUploadSign, then uploadFile, which suspends
 * until the FileUploader callback fires; the pending Call is kept so onCleared can cancel it. The
 * two clone functions deep-copy credit-cost configs, then give each resolution a tag and the
 * durations allowed for it. Subclasses hook in through setupData, taskType, isCombinationDisabled
 * and initNumOptions, and the first and last of these run from the base constructor.
 */
package com.caldebex.face.view.generator.video

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.base.BaseViewModel
import com.caldebex.common.utils.FileUtils2
import com.caldebex.face.R
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.AiGeneratorNumOption
import com.caldebex.face.api.entity.AiGeneratorToolRatio
import com.caldebex.face.api.entity.AigcModel
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.api.entity.SelectedVideoGeneratorOptions
import com.caldebex.face.api.entity.UploadPathRequest
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.utils.AiTaskUtils
import config.StyleRatioConfig
import network.NetworkClient
import okhttp3.Call
import upload.FileUploader
import upload.UploadListener
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

open class BaseVideoGeneratorViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The upload in flight: set by uploadFile, reset to null in either callback, and cancelled in
     * onCleared.
     */
    private var call: Call? = null
    private val app = application
    val ratios = arrayListOf<AiGeneratorToolRatio>()
    /**
     * Filled at construction by initNumOptions; by default it holds the counts 1 to 4.
     */
    val numOptions = arrayListOf<AiGeneratorNumOption>()

    /**
     * Protected so subclasses can post config; other classes read it only through config.
     */
    protected val mutableConfig: MutableLiveData<VideoGeneratorConfig> = MutableLiveData()
    val config: LiveData<VideoGeneratorConfig>
        get() = mutableConfig

    /**
     * Holds one combined selection; each update function below replaces a single field of it.
     */
    private val mutableSelectedOptions: MutableLiveData<SelectedVideoGeneratorOptions> = MutableLiveData()
    val selectedOptions: LiveData<SelectedVideoGeneratorOptions>
        get() = mutableSelectedOptions

    protected val mutableTaskResults:MutableLiveData<Resource<List<TaskDetail>>> = MutableLiveData()
    val taskResults:LiveData<Resource<List<TaskDetail>>>
        get() = mutableTaskResults

    /**
     * These open calls run while the base class is being constructed, so an override runs before
     * the subclass's own property initializers.
     */
    init {
        setupData()
        initNumOptions()
    }

    /**
     * Turns the callback upload into a suspend call; in the code shown it resumes only with true,
     * or with an exception on failure.
     */
    private suspend fun uploadFile(url: String, file: File): Boolean {
        return suspendCancellableCoroutine { continuation ->
            call = FileUploader.upload(
                url,
                file,
                object : UploadListener {
                    override fun onProgress(current: Long, sum: Long) {

                    }

                    override fun onSucceed() {
                        com.blankj.utilcode.util.LogUtils.d("startUpload ", "onSucceed")
                        call = null
                        // If the coroutine has already been cancelled, it is not resumed.
                        if (continuation.isCancelled) return
                        continuation.resume(true)
                    }

                    override fun onFailure(e: Exception) {
                        e.printStackTrace()
                        call = null
                        continuation.resumeWithException(java.lang.Exception("file upload failed"))
                    }
                }
            )
        }
    }

    /**
     * Takes the text after the last dot, ignoring trailing empty segments: "a/photo.PNG" gives
     * "png", "a.png." also gives "png", and "a.jpeg" or "a.webp" gives "jpg".
     */
    private fun imageExtension(path: String): String {
        val parts = path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val ext = parts[parts.size - 1]
        return if (ext.equals("png", ignoreCase = true)) "png" else "jpg"
    }

    /**
     * True only when a positive time is saved and at least 604,800,000 ms (seven days) have passed
     * since it; returns false when no time is saved.
     */
    private fun isWeekOld(): Boolean {
        val lastTime = StyleRatioConfig.getSavedTime()
        if (lastTime > 0) {
            val diff = System.currentTimeMillis() - lastTime
            return diff >= 7 * 24 * 60 * 60 * 1000
        }
        return false
    }

    /**
     * Blocks on Glide's future with get(), so it must run off the main thread; it copies the file
     * into the external cache as "<currentTimeMillis>.jpg" and returns that path.
     */
    protected open fun downloadToCache(url: String): String {
        val file = Glide.with(getApplication<Application>()).asFile().load(url).submit().get()
        val path = "${getApplication<Application>().externalCacheDir?.absolutePath}${File.separator}${System.currentTimeMillis()}.jpg"
        val cacheFile = File(path)
        FileUtils2.copyFile(file, cacheFile)

        return path
    }

    /**
     * Returns null for an empty input; otherwise it works on copies, so setting showTag and
     * durationList does not change the caller's objects.
     */
    fun cloneCreditsCostConfigs(creditsCostConfigs: List<CreditsCostConfig>): List<CreditsCostConfig>? {
        if (creditsCostConfigs.isEmpty()) return null

        // The nested lists are rebuilt from copies of each element, so the later changes to each
        // resolution affect only this copy.
        val temp = creditsCostConfigs.map { it.copy(
            resolutionList = it.resolutionList?.map { resolution -> resolution.copy() },
            durationList = it.durationList?.map { duration -> duration.copy() },
            combinationList = it.combinationList?.map { combo -> combo.copy() }
        ) }
        temp.forEach {
            it.resolutionList?.forEach { resolution ->
                if (isWeekOld() || resolution.is512()) {
                    resolution.showTag = ""
                } else {
                    if (resolution.is720()) {
                        resolution.showTag = app.getString(R.string.resolution_tag_720)
                    } else if (resolution.is1080()) {
                        resolution.showTag = app.getString(R.string.resolution_tag_1080)
                    }
                }

                // Leaves only this resolution's lambda, after its tag is set, so it keeps the
                // durationList it was copied with.
                if (isCombinationDisabled()) return@forEach
                val combinationList = it.combinationList
                // Example: combinations {720,5s} and {1080,10s} with durations [5s,10s] give
                // resolution 720 only [5s]; a duration appears once for each matching combination.
                if (!combinationList.isNullOrEmpty()) {
                    val durations = arrayListOf<CreditsCostConfig>()
                    it.combinationList?.filter { combination ->
                        combination.resolution == resolution.type
                    }?.forEach { combination ->
                        val durationCombinations = it.durationList?.filter { durationCombination ->
                            durationCombination.type == combination.duration
                        }
                        durations.addAll(durationCombinations ?: emptyList())
                    }
                    resolution.durationList = durations
                } else {
                    // With no combinations, every resolution shares this config's single
                    // durationList instance.
                    resolution.durationList = it.durationList
                }
            }
        }

        // Rebuilds each entry with fresh ArrayLists for its resolutions and durations;
        // combinationList is not passed to the constructor here.
        return temp.map {
            CreditsCostConfig(
                type = it.type,
                resolutionList = ArrayList(it.resolutionList ?: emptyList()),
                durationList = ArrayList(it.durationList ?: emptyList()),
                credits = it.credits,
                showName = it.showName,
                showTag = it.showTag,
                loading = it.loading,
            )
        }
    }

    /**
     * Null entries and entries with an empty modelList are dropped, so if none are left the result
     * is an empty list, not null; badges are cleared on the input before anything is copied.
     */
    fun cloneCreditsCostV2(models: List<CreditsCostConfigV2?>?): List<CreditsCostConfigV2>? {
        if (models.isNullOrEmpty()) return null
        AiTaskUtils.clearModelNewBadges(models)
        val modelList = ArrayList<CreditsCostConfigV2>()
        models.forEach { model ->
            if (!model?.modelList.isNullOrEmpty()) {
                // The check above ensures that both model and modelList are non-null at this
                // point.
                val copyModels = model!!.modelList!!.map { configV2 ->
                    configV2.copy(
                        resolutionList = configV2.resolutionList?.map { it.copy() },
                        durationList = configV2.durationList?.map { it.copy() },
                        combinationList = configV2.combinationList?.map { it.copy() },
                        credits = configV2.credits
                    )
                }
                copyModels.forEach { configV2 ->
                    configV2.resolutionList?.forEach { resolution ->
                        if (isWeekOld() || resolution.is512()) {
                            resolution.showTag = ""
                        } else {
                            if (resolution.is720()) {
                                resolution.showTag = app.getString(R.string.resolution_tag_720)
                            } else if (resolution.is1080()) {
                                resolution.showTag = app.getString(R.string.resolution_tag_1080)
                            }
                        }

                        // Leaves only the current resolution; its copied durationList is kept.
                        if (isCombinationDisabled()) return@forEach
                        val combinationList = configV2.combinationList
                        if (!combinationList.isNullOrEmpty()) {
                            val durations = arrayListOf<CreditsCostConfig>()
                            configV2.combinationList?.filter { combination ->
                                combination.resolution == resolution.type
                            }?.forEach { combination ->
                                val durationCombinations = configV2.durationList?.filter { durationCombination ->
                                    durationCombination.type == combination.duration
                                }
                                durations.addAll(durationCombinations ?: emptyList())
                            }
                            resolution.durationList = durations
                        } else {
                            resolution.durationList = configV2.durationList
                        }
                    }
                }
                // The wrapper keeps the outer type, credits and loading and takes the processed
                // copies as its modelList.
                modelList.add(
                    CreditsCostConfigV2(
                        type = model.type,
                        modelList = copyModels,
                        credits = model.credits,
                        loading = model.loading,
                    )
                )
            }
        }
        return modelList
    }

    /**
     * Does nothing unless both the config and its creditsCostConfigV2 list are present.
     */
    fun clearConfigBadges() {
        val values = mutableConfig.value ?: return
        val configs = values.creditsCostConfigV2 ?: return
        AiTaskUtils.clearModelNewBadges(configs)
    }

    protected open fun setupData() {
    }

    /**
     * Each update starts from the current selection, or from a default one if none is set, and
     * posts a copy with one field changed; setValue means it must be called on the main thread.
     */
    fun updateSelectedConfig(config: CreditsCostConfig?) {
        val options = mutableSelectedOptions.value ?: SelectedVideoGeneratorOptions()
        mutableSelectedOptions.value = options.copy(creditsCostConfig = config)
    }

    fun updateSelectedResolution(resolution: CreditsCostConfig?) {
        val options = mutableSelectedOptions.value ?: SelectedVideoGeneratorOptions()
        mutableSelectedOptions.value = options.copy(resolution = resolution)
    }

    fun updateSelectedNumOption(numOption: AiGeneratorNumOption?) {
        val options = mutableSelectedOptions.value ?: SelectedVideoGeneratorOptions()
        mutableSelectedOptions.value = options.copy(generatorNum = numOption)
    }

    fun updateSelectedModel(model: AigcModel?) {
        val options = mutableSelectedOptions.value ?: SelectedVideoGeneratorOptions()
        mutableSelectedOptions.value = options.copy(model = model)
    }

    fun updateSelectedRatio(ratio: AiGeneratorToolRatio?) {
        val options = mutableSelectedOptions.value ?: SelectedVideoGeneratorOptions()
        mutableSelectedOptions.value = options.copy(ratio = ratio)
    }

    fun updateSelectedDuration(duration:CreditsCostConfig?) {
        val options = mutableSelectedOptions.value ?: SelectedVideoGeneratorOptions()
        mutableSelectedOptions.value = options.copy(duration = duration)
    }

    /**
     * Sends the extension and taskType to get a signed upload URL, uploads the file to it, and
     * returns the matching download URL.
     */
    protected open suspend fun uploadPath(path: String): String {
        val ext = imageExtension(path)

        val success: Boolean
        val downloadUrl: String
        try {
            val body = UploadPathRequest(ext, taskType())
            val service = NetworkClient.getInstance().createService(FaceApiService::class.java)
            val response = service.getCommonUploadSign(body)
            // A null, failed or not legal response is treated the same as a missing upload URL.
            if (response == null || !response.isSuccess || !response.isLegal) {
                throw ApiException("获取模板上传地址失败！")
            }

            val signUrl = response.data.uploadUrl
            success = if (signUrl.isNullOrEmpty()) throw ApiException("获取模板上传地址失败！")
            else uploadFile(signUrl, File(path))
            // A missing downloadUrl throws here, inside the try, so it is also reported as code
            // "-218".
            downloadUrl = response.data.downloadUrl!!
        } catch (e: Exception) {
            // Every failure inside the try, including the ApiExceptions above, is rethrown with
            // code "-218" and the cause's message.
            throw ApiException("-218", "模板上传失败！error: ${e.message}")
        }
        if (!success) {
            throw ApiException("-218", "模板上传失败！")
        }
        return downloadUrl
    }

    // "-218" marks a failed template upload
    protected open fun resolveErrorType(e: Exception): String {
        // Example: an ApiException with code "-218" maps to "submit_error"; any other exception,
        // or another code, maps to "submit_task".
        val isUploadFailed = (e is ApiException) && e.code == "-218"
        return if (isUploadFailed) "submit_error" else "submit_task"
    }

    override fun onCleared() {
        super.onCleared()
        // Stops an unfinished upload so its callbacks no longer act after the ViewModel is
        // cleared.
        call?.cancel()
    }

    /**
     * The task type sent in UploadPathRequest; subclasses override it for other generators.
     */
    protected open fun taskType():String {
        return "image2video"
    }

    /**
     * Overriding this to return true skips the per-resolution duration filtering in both clone
     * functions.
     */
    protected open fun isCombinationDisabled():Boolean {
        return false
    }

    protected open fun initNumOptions() {
        numOptions.add(
            AiGeneratorNumOption(num = 1)
        )
        numOptions.add(
            AiGeneratorNumOption(num = 2)
        )
        numOptions.add(
            AiGeneratorNumOption(num = 3)
        )
        numOptions.add(AiGeneratorNumOption(num = 4))
    }

    protected open fun isHttpUrl(url: String?): Boolean {
        return url?.startsWith("http://") == true
                || url?.startsWith("https://") == true
    }

    companion object
}
