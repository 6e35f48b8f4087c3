/*
 * Backs an audio task detail screen: it loads a task by id and deletes, publishes or reports tasks
 * through FaceApiService. It turns a task's media URL into a local audio file, copied from the
 * media cache on a hit and downloaded otherwise. It also polls the shared player to publish
 * position and duration in seconds. Results reach the UI through LiveData, and most requests
 * toggle the inherited loading flag around their work. startProgressSync and stopProgressSync
 * should be paired with the screen's playback lifecycle, since the polling job lives until
 * cancelled or the view model is cleared.
 */
package com.caldebex.face.view.gallery

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.ContentMetadata
import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.GalleryViewModel
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.FileUtils
import com.caldebex.common.utils.FileUtils2
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.DeleteTasksReq
import com.caldebex.face.api.entity.PublicTaskReq
import com.caldebex.face.api.entity.ReportAigcTaskReasonReq
import com.caldebex.evveza.utils.MediaCacheManager
import com.caldebex.evveza.utils.PlayerManager
import download.DownloadListener
import download.VideoDownloader
import event.GalleryDeleteEvent
import event.GalleryPublicEvent
import event.GallerySyncEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import network.NetworkClient
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AiMusicDetailViewModel(application: Application) : GalleryViewModel(application) {

    var sourceUrl: String = ""
    var launchParams: GalleryDetailLaunchParams? = null

    /**
     * Receives the server's success flag for each delete request, whether it succeeded or not.
     */
    val deleteResult = MutableLiveData<Resource<Boolean>>()

    private val taskDetailState = MutableLiveData<Resource<TaskDetail>>()
    val taskDetailLive: LiveData<Resource<TaskDetail>> = taskDetailState
    private val musicPathsState = MutableLiveData<Resource<List<String>>>()
    val musicPathsLive: LiveData<Resource<List<String>>> = musicPathsState

    private var progressSyncJob: Job? = null
    /**
     * Stays null until the first queryTaskDetail finishes, then becomes true on success or false
     * on any failure, so observers can tell "not yet loaded" from "failed".
     */
    val detailLoaded = MutableLiveData<Boolean?>(null)
    val publicResult = MutableLiveData<Resource<Boolean>>()
    val playProgress = MutableLiveData<Long>()
    val playDuration = MutableLiveData<Long>()
    private val stateFlag = MutableLiveData<Boolean>()
    private val primaryText = MutableLiveData<String>()
    private val secondaryText = MutableLiveData<String>()

    override var mediaType: String = "audio"

    /**
     * GalleryDeleteEvent is posted only after the server confirms success, so other screens drop
     * the item only once it is really gone; loading is cleared after either outcome.
     */
    fun deleteTask(taskDetail: TaskDetail) {
        loading.postValue(true)
        requestScope.launch {
            val resp = NetworkClient.getInstance().createService(FaceApiService::class.java)
                .deleteTasks(DeleteTasksReq(taskIds = listOf(taskDetail.taskId)))
            deleteResult.postValue(Resource(resp.isSuccess))
            if (resp.isSuccess) {
                EventBus.getDefault().post(GalleryDeleteEvent(taskDetail.taskId))
            }
            loading.postValue(false)
        }
    }

    fun downloadTaskMusic(taskDetail: TaskDetail) {
        downloadMusic(mutableListOf(taskDetail))
    }
    /**
     * Only the first task in the list is used. An empty list returns before loading is raised. Any
     * exception, including a null videoPath hitting !!, is reported through errorState and an
     * empty path list, so observers always receive a result.
     */
    private fun downloadMusic(list: List<TaskDetail>) {
        if (list.isEmpty()) {
            return
        }
        loading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val url = list[0].videoPath!!
                val audioPath = cacheAudioFromUrl(url)
                musicPathsState.postValue(Resource(listOf(audioPath)))
                loading.postValue(false)
            } catch (e: Exception) {
                LogUtils.d(e)
                errorState.postValue(e)
                musicPathsState.postValue(Resource(arrayListOf()))
                loading.postValue(false)
            }
        }
    }

    @OptIn(UnstableApi::class)
    private suspend fun cacheAudioFromUrl(url: String): String = suspendCancellableCoroutine { cont ->

        fun File.resumeWithMediaPath() {
            val result = FileUtils2.getMediaPath(getApplication(), this)
            cont.resume(result)
        }

        val mediaCacheManager = MediaCacheManager.getInstance()
        if (mediaCacheManager.isCached(getApplication(), Uri.parse(url))) {
            val cacheAudioFile = File(FileUtils.getCacheFilePath(getApplication(), "audio_${System.currentTimeMillis()}"))
            val success = copyCachedVideoTo(
                getApplication(),
                Uri.parse(url),
                cacheAudioFile
            )
            if (!success) {
                // A failed copy surfaces as ApiException "-987", which downloadMusic's catch turns
                // into errorState.
                cont.resumeWithException(ApiException("-987", "cached failed!"))
                return@suspendCancellableCoroutine
            }
            cacheAudioFile.resumeWithMediaPath()
            // Returning here keeps a cache hit from also starting a network download.
            return@suspendCancellableCoroutine
        }

        VideoDownloader.download(getApplication(), url, object : DownloadListener {
            override fun onProgress(progress: Long, total: Long) {
                // 下载中进度：progress, total
            }

            override fun onSuccess(file: File) {
                val audioFile = File(file.parent, "${System.currentTimeMillis()}.mp3")
                file.renameTo(audioFile)
                audioFile.resumeWithMediaPath()
            }

            override fun onFailure() {
                cont.resumeWithException(Exception("download video failed"))
            }
        })
    }

    @OptIn(UnstableApi::class)
    fun copyCachedVideoTo(context: Context, uri: Uri, outputFile: File): Boolean {
        return try {
            val inputStream = try {
                val mediaCacheManager = MediaCacheManager.getInstance()
                val cache = mediaCacheManager.getCache(context)
                val dataSourceFactory = mediaCacheManager.getDataSourceFactory(context)
                val dataSource = dataSourceFactory.createDataSource()

                // The lookup key is the full URI string, so metadata is found only if the cache
                // stored the entry under that same string.
                val cacheKey = uri.toString()

                val contentMetadata = cache.getContentMetadata(cacheKey)
                // The length from cache metadata bounds the DataSpec so the read covers the whole
                // cached resource starting at position 0.
                val contentLength = ContentMetadata.getContentLength(contentMetadata)
                val dataSpec = DataSpec.Builder()
                    .setUri(uri)
                    .setPosition(0)
                    .setLength(contentLength)
                    .build()
                DataSourceInputStream(dataSource, dataSpec)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            // use closes both streams even when copyTo throws; the outer catch then returns false.
            inputStream.use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Passing isShowDialog = false posts loading false at the start, so no spinner appears;
     * publicFlag is always sent as true.
     */
    fun publishTask(taskDetail: TaskDetail, isShowDialog: Boolean = true) {
        loading.postValue(isShowDialog)
        requestScope.launch {
            val resp = NetworkClient.getInstance().createService(FaceApiService::class.java)
                .publishTask(PublicTaskReq(taskId = taskDetail.taskId, publicFlag = true))
            publicResult.postValue(Resource(resp.isSuccess))
            if (resp.isSuccess) {
                EventBus.getDefault().post(GalleryPublicEvent(taskDetail.taskId))
            }
            loading.postValue(false)
        }
    }

    /**
     * A null taskId throws inside the try and ends as detailLoaded = false instead of a crash. On
     * failure taskDetailState is left unchanged, so observers keep the previous detail. The
     * finally block clears loading only when this call raised it.
     */
    fun queryTaskDetail(taskId: String?, showLoading: Boolean = true) {
        if (showLoading) {
            loading.postValue(true)
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val taskResp = NetworkClient.getInstance().createService(FaceApiService::class.java)
                    .getTaskInfo(taskId = taskId!!)
                if (taskResp.isSuccess) {
                    taskDetailState.postValue(Resource(taskResp.data))
                    detailLoaded.postValue(true)
                } else {
                    detailLoaded.postValue(false)
                }
            } catch (error: Exception) {
                detailLoaded.postValue(false)
            } finally {
                if (showLoading) {
                    loading.postValue(false)
                }
            }
        }
    }

    val reportResult = MutableLiveData<Resource<Boolean>>()
    /**
     * An item already marked report == 1 short-circuits with a success result and no request.
     */
    fun reportItem(reportType: Int, item: TaskDetail?) {
        requestScope.launch {
            if (item != null && item.report == 1) {
                reportResult.postValue(Resource(true))
                return@launch
            }
            loading.postValue(true)
            // The one-second wait happens while loading is shown, before the request goes out.
            delay(1000)
            // Maps 1 to "porn" and 2 to "violence"; every other code, including 0 or negatives,
            // becomes "other".
            val reason = when (reportType) {
                1 -> "porn"
                2 -> "violence"
                else -> "other"
            }
            val resp = NetworkClient.getInstance().createService(FaceApiService::class.java)
                .reportVideo(ReportAigcTaskReasonReq(item?.taskId.orEmpty(), reason))
            if (resp.isSuccess) {
                // Marks the same TaskDetail instance as reported, and GallerySyncEvent lets other
                // lists pick up the change.
                item?.report = 1
                item?.let { EventBus.getDefault().post(GallerySyncEvent(it)) }
            }
            reportResult.postValue(Resource(resp.isSuccess))
            loading.postValue(false)
        }
    }

    /**
     * Cancels any earlier loop first so only one polling job runs.
     */
    fun startProgressSync() {
        stopProgressSync()
        // Every 500 ms the loop converts milliseconds to whole seconds by integer division, for
        // example 125700 ms becomes 125. While paused nothing is posted, so the last values stay.
        progressSyncJob = viewModelScope.launch(Dispatchers.Main) {
            while (isActive) {
                val player = PlayerManager.getPlayer()
                if (player.isPlaying) {
                    playProgress.postValue(player.currentPosition / 1000)
                    playDuration.postValue(player.duration / 1000)
                } else if (player.playbackState == Player.STATE_ENDED) {
                    // Once playback has ended, progress is set to the full duration so the UI
                    // shows completion.
                    playProgress.postValue(player.duration / 1000)
                    playDuration.postValue(player.duration / 1000)
                }
                delay(500)
            }
        }
    }

    /**
     * Does nothing when no job is running. Cancelling takes effect at the loop's next delay or
     * isActive check.
     */
    fun stopProgressSync() {
        progressSyncJob?.cancel()
        progressSyncJob = null
    }
}
