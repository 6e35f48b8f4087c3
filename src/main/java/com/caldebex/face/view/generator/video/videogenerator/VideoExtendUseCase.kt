/*
 * Turns a local or remote video into a server-side "videoExtend" generation request and posts the
 * resulting tasks to a LiveData. submitGen drives the flow: a remote video is first copied from
 * the media cache or downloaded, then checked against a 20 MB limit, downscaled when its longer
 * side exceeds maxSideLength, and uploaded through SplitUploadExecutor. The upload returns a URL,
 * which goes into an AiExtendReq together with the aspect ratio and an audio flag. The server's
 * reply is stamped with the server's clock and converted into task objects. Upload jobs are
 * recorded in pendingJobs, which cancelAll empties.
 */
package com.caldebex.face.view.generator.video.videogenerator

import android.content.Context
import android.net.Uri
import android.util.Size
import androidx.annotation.OptIn
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.ContentMetadata
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.VideoRemoveMetadata
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.FileUtils
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.AiExtendReq
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.SplitUploadExecutor
import com.caldebex.evveza.utils.MediaCacheManager
import download.DownloadListener
import download.VideoDownloader
import app.media.MediaUtils
import prefs.AppPreferences
import state.AppStateHolder
import fileutil.VideoProcessor
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import network.NetworkClient
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class VideoExtendUseCase : VideoUseCase {

    /**
     * Collects the Job objects that SplitUploadExecutor reports through the callback passed in
     * uploadVideoPath.
     */
    private val pendingJobs = ArrayList<Job>()

    /**
     * Only empties the recorded job list, so later calls start with an empty record.
     */
    override fun cancelAll(){
        pendingJobs.clear()
    }

    /**
     * Suspends until the video is cached, scaled and uploaded and the submit call returns, then
     * delivers the tasks through responseData; any failure along the way is thrown rather than
     * posted.
     */
    override suspend fun submitGen(
        videoPath: String,
        prompt: String,
        model: String,
        duration: Int?,
        tag: String?,
        correlationId: List<String>,
        coroutineScope: CoroutineScope,
        responseData: MutableLiveData<Resource<List<TaskDetail>>>
    ) {
        // Dimensions come from the original path, so the ratio sent later reflects the source
        // video, not any scaled copy.
        val videoSize = MediaUtils.getVideoSize(videoPath) ?: throw ApiException("get video size failed!")
        var uploadVideoPath = if (videoPath.isHttpUrl()) {
            cacheVideoFromUrl(videoPath)
        } else videoPath
        val videoFile = File(uploadVideoPath)
        val videoSize2 = videoFile.length() / 1000f
        val sizeMb = videoSize2 / 1000f
        // The size is in decimal megabytes, so a 25,000,000-byte file gives 25 and is rejected
        // with code "-991".
        if (sizeMb > 20) {
            LogUtils.d("file size = " + File(uploadVideoPath).length() / 1000f / 1000f)
            throw ApiException("-991", "File more than 20M")
        }

        // For example, 1920x1080 takes the first branch: 1920*480/1080 is 853 in integer division,
        // giving Size(853, 480); a 600x600 video takes the else branch and becomes 480x480.
        if (maxOf(videoSize.first, videoSize.second) > maxSideLength) {
            // the shorter side is scaled to maxSideLength
            val newSize = if (videoSize.first > videoSize.second) {
                val rotateWidth = videoSize.first * maxSideLength / videoSize.second
                Size(rotateWidth, maxSideLength)
            } else {
                val rotateHeight = videoSize.second * maxSideLength / videoSize.first
                Size(maxSideLength, rotateHeight)
            }
            LogUtils.d("size = ${newSize.width}  ${newSize.height}")
            val scaleFile = scaleUploadVideo(videoFile, newSize)
            uploadVideoPath = scaleFile!!.absolutePath
        }

        var videoUrl = if (uploadVideoPath.isHttpUrl()) {
            uploadVideoPath
        } else {
            uploadVideoPath(uploadVideoPath, coroutineScope)
        }

        // Audio presence is also read from the original path.
        val hasAudio = MediaUtils.hasAudio(videoPath)
        val ratio = "${videoSize.first}:${videoSize.second}"

        val videoRemoveMetadata = VideoRemoveMetadata(ratio, hasAudio)
        val extendReq = AiExtendReq(
            videoUrl, prompt, model, duration?:0, tag,
            metadata = videoRemoveMetadata
        )

        val api : FaceApiService = NetworkClient.getInstance().createService(FaceApiService::class.java)
        val serverResp = api.submitVideoExtend(extendReq)
        // The HTTP Date header is parsed to epoch milliseconds and copied onto every returned
        // item, so task timing follows the server's clock rather than the device's.
        val serverTime = Date.parse(serverResp.headers()["date"]!!)
        val apiResp = serverResp.body()!!
        // The response is rejected before its data is read.
        if (!apiResp.isSuccess()){
            throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
        }
        val data = apiResp.getData()!!
        for (item in data) {
            item.serverTime = serverTime
        }
        // Task state is refreshed and the feature flag is set before the tasks are built and
        // posted.
        AppStateHolder.getInstance().refreshTasks()
        AppPreferences.instance.setVideoExtendFlag(true)
        val tasks = AiTaskUtils.buildExtendTasks(extendReq,correlationId,"videoExtend",data)
        responseData.postValue(Resource(tasks))
    }

    /**
     * Resumes exactly once on each path: with a copy of the cached media, with a cache-copy error
     * "-987", or through the download callback.
     */
    @OptIn(UnstableApi::class)
    private suspend fun cacheVideoFromUrl(url: String): String =
        suspendCancellableCoroutine { continuation ->
            val cacheManager = MediaCacheManager.getInstance()
            if (cacheManager.isCached(Utils.getApp(), Uri.parse(url))) {
                // A timestamped name keeps repeated requests from overwriting one another's
                // copies.
                val cacheFile = File(FileUtils.getCacheFilePath(Utils.getApp(), "video_${System.currentTimeMillis()}.mp4"))
                val isCached = copyCachedVideo(Utils.getApp(), Uri.parse(url), cacheFile)
                if (!isCached) {
                    continuation.resumeWithException(ApiException("-987", "cached failed!"))
                    return@suspendCancellableCoroutine
                }
                continuation.resume(cacheFile.absolutePath)
            } else {
                VideoDownloader.download(
                    Utils.getApp(),
                    url, VideoDownloadCallback(continuation)
                )
            }
        }

    /**
     * Bridges the download listener to the suspended coroutine; progress reports are ignored.
     */
    private class VideoDownloadCallback(private val continuation: CancellableContinuation<String>) :
        DownloadListener {
        override fun onProgress(downloaded: Long, total: Long) {
        }

        override fun onFailure() {
            continuation.resumeWithException(Exception("download video failed"))
        }

        /**
         * The downloaded file is renamed to a timestamped .mp4 in the same directory before its
         * path is handed back.
         */
        override fun onSuccess(file: File) {
            val fileName = System.currentTimeMillis().toString() + ".mp4"
            val renameFile = File(file.parent, fileName)
            file.renameTo(renameFile)
            continuation.resume(renameFile.absolutePath)
        }
    }

    private fun String?.isHttpUrl(): Boolean {
        return this != null && this.startsWith("http://") || this != null && this.startsWith("https://")
    }

    private suspend fun scaleUploadVideo(video: File, newSize: Size): File? {
        val tempDir = File(Utils.getApp().cacheDir, "video2video")
        val outputFile = File(tempDir, "scale_${System.currentTimeMillis()}.mp4")
        // Any file with the same name is removed and an empty file is created, so the processor
        // writes into a fresh target.
        FileUtils.deleteFile(outputFile)
        FileUtils.createFile(outputFile)
        // Returns null when VideoProcessor reports that scaling failed.
        return if (scaleVideo(video.path, outputFile.path, Size(newSize.width, newSize.height))) {
            outputFile
        } else null
    }

    protected suspend fun scaleVideo(input: String, output: String, newSize: Size): Boolean {
        return VideoProcessor.scaleVideoSuspend(input, output, newSize.width, newSize.height);
    }

    /**
     * Each upload Job is added to pendingJobs as it starts; a null result from the executor
     * becomes an ApiException.
     */
    private suspend fun uploadVideoPath(path: String, coroutineScope: CoroutineScope): String {
        val splitUploadExecutor = SplitUploadExecutor
        val uploadResult =
            splitUploadExecutor.upload(
                Utils.getApp(), coroutineScope, path,
                "videoExtend", { pendingJobs.add(it); }, null
            )
                ?: throw ApiException("视频上传失败！")
        return uploadResult.downloadUrl!!
    }

    /**
     * Streams the media already held in the media cache into outputFile; any exception is printed
     * and reported as false.
     */
    @OptIn(UnstableApi::class)
    fun copyCachedVideo(
        context: Context,
        uri: Uri,
        outputFile: File,
    ): Boolean {
        try {
            // 获取缓存实例
            val cache = MediaCacheManager.getInstance().getCache(context)

            // 创建数据源
            val dataSourceFactory = MediaCacheManager.getInstance().getDataSourceFactory(context)
            // The source is built from the same factory as the cache lookup, so reads are expected
            // to be served from the cache.
            val dataSource = dataSourceFactory.createDataSource()

            // 获取内容长度
            val contentLength = ContentMetadata.getContentLength(
                cache.getContentMetadata(uri.toString())
            )

            // 准备数据规范
            val dataSpec = DataSpec.Builder()
                .setUri(uri)
                .setPosition(0)
                .setLength(contentLength)
                .build()

            // 创建输入流
            val inputStream = DataSourceInputStream(dataSource, dataSpec)
            // Both streams are closed by use, and the inner return true exits the whole method
            // after the copy.
            return inputStream.use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
                return true
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return false
    }

    /**
     * Pixel limit for the longer side; submitGen scales the shorter side to this value.
     */
    private val maxSideLength = 480
}
