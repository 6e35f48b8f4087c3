package com.caldebex.face.view.gallery

import android.content.Context
import android.util.Log
import com.caldebex.common.utils.FileUtils
import com.caldebex.face.api.entity.TransitionEffect
import com.caldebex.face.utils.GifProcessor
import fileutil.VideoProcessor
import fileutil.VideoResultListener
import hashing.UrlHasher
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import video.VideoGenerator
import java.io.File
import java.util.HashMap
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * One instance per task id, effect id and watermark flag (see getOrCreate), so every caller for
 * that combination shares the same lock and cached output.
 */
class GenerateVideoTask(private val context: Context, private val taskId: String, val transitionEffect: TransitionEffect, private val watermark: Boolean) {
    // A permit, not a thread-owned lock: the coroutine may resume on another thread before it
    // releases it.
    private val lock = Semaphore(1)


    suspend fun generateVideo(width: Int, height: Int, sourcePath: String?): String? {
        // Waits up to 60 seconds for a running generation on this instance; a caller that gets in
        // afterwards normally hits the existing-file check and returns at once.
        if (!lock.tryAcquire(60L, TimeUnit.SECONDS)) {
            throw RuntimeException("generate video lock failed")
        }
        try {
            val name = GenerateCache.name(taskId, transitionEffect.id ?: "", watermark)
            val path = GenerateCache.path(name)
            // 已生成过则直接返回
            if (File(path).exists()) return path

            // The GIF cache file is keyed by a hash of the effect URL, falling back to the effect
            // id or "none", so tasks with the same effect reuse one downloaded GIF; one task at a
            // time writes it, as the task instances each hold their own lock.
            val url = transitionEffect.videoUrl ?: transitionEffect.id ?: "none"
            val gifRawFile = File(FileUtils.getCacheFilePath(context, UrlHasher().hash(url)))
            synchronized(GenerateVideoTask::class.java) {
                if (!gifRawFile.exists()) {
                    createGif(gifRawFile)
                }
            }
            // Checked again because createGif can return without leaving a file at this path.
            if (!gifRawFile.exists()) {
                throw NullPointerException("gif file not exist")
            }

            Log.e("GenerateVideoTask", "mergedPath = $sourcePath")
            var resultVideoPath = VideoGenerator.generate(width, height, gifRawFile.absolutePath, sourcePath)
            Log.e("MemeShareActivity", "resultVideoPath = $resultVideoPath")

            if (watermark) {
                resultVideoPath = addWatermarkToVideo(context, resultVideoPath)
            }
            // The generated or watermarked file is renamed to "$name.mp4"; the value returned is
            // the cache path computed above, not resultVideoPath.
            com.blankj.utilcode.util.FileUtils.rename(File(resultVideoPath), "$name.mp4")
            return path
        } finally {
            lock.release()
        }
    }

    private fun createGif(output: File) {
        val path = output.absolutePath
        try {
            val gifProcessor = GifProcessor.create(context, path)
            gifProcessor.write(transitionEffect.videoUrl!!)
        } finally {
            GifProcessor.delete(path)
        }
    }


    /**
     * Bridges the watermark callback to a coroutine: success resumes with the new file path,
     * failure resumes with a RuntimeException carrying the message.
     */
    private suspend fun addWatermarkToVideo(context: Context, resultVideoPath: String?): String = suspendCancellableCoroutine { continuation ->
        VideoProcessor.addWatermark(context, resultVideoPath.orEmpty(), WatermarkCallback(continuation))
    }

    private class WatermarkCallback(private val continuation: CancellableContinuation<String>) : VideoResultListener {
        override fun onFailure(message: String) {
            continuation.resumeWithException(RuntimeException("addWatermarkToResultVideo failed: $message"))
        }

        override fun success(resultFile: String) {
            Log.e("AiVideoShareViewModel", "resultWateMarkVideo path = $resultFile")
            continuation.resume(resultFile)
        }
    }

    companion object {
        /**
         * Key example: taskId "t1", effect id "e2", watermark on gives "t1e2_water"; without
         * watermark it is "t1e2". discard expects a key built the same way.
         */
        private val taskCache = HashMap<String, GenerateVideoTask>()

        @Synchronized
        fun getOrCreate(context: Context, taskId: String, transitionEffect: TransitionEffect, watermark: Boolean): GenerateVideoTask {
            val key = taskId + (transitionEffect.id ?: "none") + if (watermark) "_water" else ""
            return taskCache[key] ?: let {
                val task = GenerateVideoTask(context, taskId, transitionEffect, watermark)
                taskCache[key] = task
                task
            }
        }

        @Synchronized
        fun discard(key: String) {
            if (taskCache.containsKey(key)) {
                taskCache.remove(key)
            }
        }
    }
}
