package com.caldebex.face.view.generator.video.videoeraser

import android.app.Application
import android.net.Uri
import android.util.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.MediaUtils
import com.caldebex.common.base.BaseViewModel
import fileutil.VideoProcessor
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Base of the view models whose task is made from a local video: it keeps the task's jobs (cancelled together),
 * reports the submit progress and does the video steps the task needs (local copy, cut, scale).
 */
abstract class AbsTaskVideoViewModel(application: Application) : BaseViewModel(application) {

    /** The running jobs of the current task, cancelled by [destroyPreviewTask] and when the view model is cleared. */
    val jobs: MutableList<Job> = CopyOnWriteArrayList()

    val uiScope: CoroutineScope
        get() = viewModelScope

    /** Submit progress: (percent, 0) while the task is submitted, (100, 1) once it finished. */
    val submitProgress = MutableLiveData<Pair<Int, Int>>()

    /**
     * Moves the progress on while the task runs: a step a second until [isObservingExecution] turns true, then
     * faster; it stops short of 100, which [finishSubmit] posts.
     */
    fun startFakeProgress(scope: CoroutineScope, isObservingExecution: () -> Boolean): Job = scope.launch {
        var progress = 0
        while (isActive && progress < 95) {
            delay(if (isObservingExecution()) 200 else 1000)
            progress++
            submitProgress.postValue(Pair(progress, 0))
        }
    }

    fun finishSubmit() {
        submitProgress.postValue(Pair(100, 1))
        jobs.removeAll { it.isCompleted }
    }

    /** Cancels the task under way (its preview and uploads). */
    fun destroyPreviewTask() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    fun getWorkDir(): File = File(getApplication<Application>().cacheDir, "video_task").apply { mkdirs() }

    /** The video as a local file: a content Uri is copied into the work dir; a path is taken as it is. Null when it can't be read. */
    fun getLocalVideoFile(videoUri: String): File? {
        return try {
            if (MediaUtils.isContentUri(videoUri)) {
                val copy = File(getWorkDir(), "copy_" + System.currentTimeMillis() + ".mp4")
                getApplication<Application>().contentResolver.openInputStream(Uri.parse(videoUri))?.use { input ->
                    copy.outputStream().use { input.copyTo(it) }
                } ?: return null
                copy
            } else {
                File(videoUri.removePrefix("file://")).takeIf { it.isFile }
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Cuts [startUs]..[endUs] (microseconds) of [src] into [dest]. */
    suspend fun cutVideo(src: String, dest: String, startUs: Long, endUs: Long): Boolean =
        suspendCancellableCoroutine { cont ->
            VideoProcessor.cutVideo(src, dest, startUs, endUs) { if (cont.isActive) cont.resume(it) }
        }

    suspend fun scaleVideo(src: String, dest: String, size: Size): Boolean =
        VideoProcessor.scaleVideoSuspend(src, dest, size.width, size.height)

    override fun onCleared() {
        super.onCleared()
        destroyPreviewTask()
    }
}
