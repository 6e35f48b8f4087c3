/*
 * Builds and sends a user feedback report. The chosen images are re-encoded, zipped and uploaded
 * to a server-provided URL, and then the text, device details and file URL go to the feedback
 * endpoint. uploadZipSuspend turns the callback-based FileUploader into a suspending call through
 * FeedBackUploadCallback, which stores the in-flight Call on the view model so onCleared can
 * cancel it. loadingLiveData is on for the whole submission, and uploadingLiveData turns true when
 * the feedback request succeeds. updateUploadImageUris works separately, resolving picked URIs to
 * file paths for the UI.
 */
package com.caldebex.setting.feedback

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ZipUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.base.BaseViewModel
import com.caldebex.evveza.utils.ImageFileUtils
import com.caldebex.evveza.utils.VideoUriResolver
import com.caldebex.setting.R
import state.AppStateHolder
import device.AppInfo
import upload.FileUploader
import upload.UploadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import app.api.ApiService
import network.NetworkClient
import device.DeviceIds
import java.io.File

class FeedBackViewModel(application: Application) : BaseViewModel(application) {
    private val tag = "FeedBackViewModel"

    /**
     * Set to true only after the feedback request succeeds; this class never posts false to it.
     */
    private val uploadingLiveData = MutableLiveData<Boolean>()
    fun getUploadingLiveData(): MutableLiveData<Boolean> {
        return uploadingLiveData
    }

    /**
     * Posted from the IO dispatcher by updateUploadImageUris; nothing is posted when resolving
     * throws.
     */
    private val _pathsLiveData = MutableLiveData<Resource<List<String>>>()
    private val pathsLiveData: LiveData<Resource<List<String>>> = _pathsLiveData

    fun getPathsLiveData(): LiveData<Resource<List<String>>> = pathsLiveData

    /**
     * The upload in flight; the callback clears it when the upload ends, and onCleared cancels
     * whatever is still stored.
     */
    private var call: Call? = null
    override fun onCleared() {
        super.onCleared()
        call?.cancel()
        call = null
    }

    fun setCall(call: Call?) {
        this.call = call
    }

    /**
     * Suspends until FeedBackUploadCallback resumes it, either with true or with an ApiException.
     * The returned Call is stored so onCleared can cancel it.
     */
    private suspend fun uploadZipSuspend(url: String, file: File): Boolean =
        suspendCancellableCoroutine { coroutine ->
            val uploadCall = FileUploader.upload(url, file, FeedBackUploadCallback(coroutine, this))
            setCall(uploadCall)
        }

    fun submitToServer(context: Context, email: String?, content: String?, type: String, images: List<FeedBackImage>?) {
        networkScope.launch {
            loadingLiveData.postValue(true)
            // Stays empty unless the zip upload succeeds, and an empty string is then sent as the
            // file URL.
            var fileUrl: String? = ""
            if (!images.isNullOrEmpty()) {
                val imagePaths = arrayListOf<String>()
                images.forEach { image ->
                    val imagePath = ImageFileUtils.getFeedbackImagePath(getApplication())
                    // get() blocks this coroutine's thread until the image loads, and a load
                    // failure yields a null bitmap.
                    val bitmap: Bitmap? = try { Glide.with(context)
                        .asBitmap()
                        .load(image.imagePath)
                        .apply(RequestOptions.timeoutOf(2000).dontTransform().dontAnimate())
                        .submit()
                        .get() } catch (e: Exception) { null }
                    // Only images that saveBitmapToPath reports as saved are added to the list
                    // that gets zipped.
                    if (ImageFileUtils.saveBitmapToPath(imagePath, bitmap, 80, true)) {
                        imagePaths.add(imagePath)
                    }
                }
                val tmpZipPath = ImageFileUtils.getFeedbackZipPath(getApplication())
                // Removes any zip left at the same path by an earlier submission before zipFiles
                // writes a new one.
                FileUtils.delete(tmpZipPath)
                if (ZipUtils.zipFiles(imagePaths, tmpZipPath)) {
                    // The server returns the URL that the zip is uploaded to; that same URL,
                    // without its query, is later sent as the file URL.
                    val uploadResponse =
                        NetworkClient.getInstance().createService(ApiService::class.java)
                            .getFeedBackFileUrl(DeviceIds.getDeviceId(), "feed_back.zip")
                    if (uploadResponse.isSuccess) {
                        Log.d(tag, "submitToServer() called 上传地址=${uploadResponse.data} tmpZipPath=${tmpZipPath}")
                        uploadResponse.data?.let { url ->
                            val upload = try { uploadZipSuspend(url, File(tmpZipPath)) } catch (e: ApiException) { false }
                            if (upload) {
                                fileUrl = url
                                LogUtils.d(tag, "submitToServer() called 上传zip 成功 fileUrl=$fileUrl")
                            }
                        }
                    }
                }
            }
            //获取手机品牌型号信息
            val osVersion = Build.VERSION.SDK_INT
            val deviceBrandModel = Build.MODEL
            val appVersion = AppInfo.getVersionName(context)
            // A header line from resources, followed by key:value lines that each end in a
            // newline; the Number line appears only when the user has a uid.
            val sb = StringBuilder(context.getString(R.string.feedback_info_title)).append("\n")
            val userService = AppStateHolder.getInstance().userService
            if (!TextUtils.isEmpty(userService.uid)) {
                sb.append("Number:").append(userService.uid).append("\n")
            }
            sb.append("Device:").append(deviceBrandModel).append("\n")
                .append("deviceId:").append(DeviceIds.getDeviceId()).append("\n")
                .append("OS Version:").append(osVersion).append("\n")
                .append("App Version:").append(appVersion).append("\n")
            // drop the query part of the uploaded file url
            val index = fileUrl?.indexOf("?") ?: -1
            val cleanFileUrl = if (index > -1) fileUrl?.subSequence(0, index) else fileUrl
            val feedbackResponse =
                NetworkClient.getInstance().createService(ApiService::class.java).feedBackServer(
                    email ?: "", content ?: "", cleanFileUrl?.toString() ?: "", sb.toString(), type = type
                )
            // Only a success response sets uploadingLiveData, while the loading flag below is
            // cleared for both success and failure responses.
            if (feedbackResponse.isSuccess) {
                uploadingLiveData.postValue(true)
            }
            loadingLiveData.postValue(false)
        }
    }

    /**
     * Resolves each URI to a path on the IO dispatcher and posts the whole list. The catch is
     * outside the map, so one URI that throws drops the whole batch.
     */
    fun updateUploadImageUris(uris: List<Uri>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val paths = uris.map { uri ->
                    val path = VideoUriResolver.getPath(getApplication(), uri)
                    path
                }
                _pathsLiveData.postValue(Resource(paths))
            } catch (e: Exception) {
                // failures are ignored
            }
        }
    }

    /**
     * Adapts FileUploader's listener to the waiting coroutine and clears the view model's stored
     * Call once the upload ends.
     */
    class FeedBackUploadCallback(
        val continuation: CancellableContinuation<Boolean>,
        val viewModel: FeedBackViewModel
    ) : UploadListener {
        override fun onSucceed() {
            LogUtils.d("upload ", "onSucceed")
            // Skips resuming a coroutine that has already been cancelled.
            if (!continuation.isCancelled) {
                continuation.resume(true)
            }
            viewModel.setCall(null)
        }

        override fun onProgress(current: Long, total: Long) {
        }

        override fun onFailure(e: Exception) {
            e.printStackTrace()
            LogUtils.d("upload", "upload failed", e.localizedMessage)
            // The original exception is only logged; the waiting coroutine gets a fixed
            // ApiException, which submitToServer maps to false.
            continuation.resumeWithException(ApiException("-218", "file upload failed"))
            viewModel.setCall(null)
        }
    }
}
