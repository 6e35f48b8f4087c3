package com.caldebex.face.utils

import android.content.Context
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.CompleteVideoUploadReq
import com.caldebex.face.api.entity.DownloadVideoInfo
import com.caldebex.face.api.entity.UploadVideoInfo
import com.caldebex.face.api.entity.UploadVideoReq
import com.caldebex.face.api.entity.UploadVideoResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import network.NetworkClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import upload.UploadListener
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.URLConnection
import java.util.concurrent.atomic.AtomicLong
import java.util.function.Consumer
import kotlinx.coroutines.Job

/**
 * Uploads a large file (video, audio) in parts: asks commonSign/multipart for one signed URL per
 * part, PUTs the parts side by side, then sends the parts' ETags to multipart/complete, which
 * joins them into the file served at the returned download URL.
 */
object SplitUploadExecutor {
    /** Size of each part but the last (the usual object-store minimum). */
    const val PART_SIZE = 5L * 1024 * 1024

    /**
     * Uploads the file at [path]; [dir] names the feature the upload is for and prefixes the
     * stored file name. Each part's job is handed to [jobs] so the caller can cancel it.
     * Returns the multipart answer (its downloadUrl is the uploaded file), or null on failure.
     */
    suspend fun upload(
        context: Context,
        scope: CoroutineScope,
        path: String,
        dir: String,
        jobs: Consumer<Job>,
        listener: UploadListener? = null,
    ): UploadVideoResp? {
        val file = File(path)
        try {
            if (!file.isFile) throw IOException("no such file: $path")
            val size = file.length()
            val partCount = maxOf(1, ((size + PART_SIZE - 1) / PART_SIZE).toInt())
            val mimeType = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
            val api = NetworkClient.getInstance().createService(FaceApiService::class.java)
            val init = api.initVideoUpload(UploadVideoReq(dir + "-" + file.name, mimeType, partCount))
            val resp = init.data
            if (!init.isSuccess || resp == null || resp.partUrls.size != partCount) {
                throw IOException("multipart sign failed: ${init.code} ${init.msg}")
            }
            val sent = AtomicLong()
            val parts = resp.partUrls.mapIndexed { index, url ->
                scope.async(Dispatchers.IO) {
                    val bytes = readPart(file, index * PART_SIZE, minOf(PART_SIZE, size - index * PART_SIZE).toInt())
                    val eTag = putPart(url, bytes, mimeType)
                    listener?.onProgress(sent.addAndGet(bytes.size.toLong()), size)
                    eTag
                }.also { jobs.accept(it) }
            }
            val eTags = parts.awaitAll()
            val done = api.completeVideoUpload(CompleteVideoUploadReq(resp.uploadId, eTags))
            if (!done.isSuccess) throw IOException("multipart complete failed: ${done.code} ${done.msg}")
            listener?.onSucceed()
            return resp
        } catch (e: Exception) {
            listener?.onFailure(e)
            return null
        }
    }

    /** PUTs [info]'s file in one piece to its signed upload URL; true when the store took it. */
    suspend fun uploadFile(info: UploadVideoInfo): Boolean = withContext(Dispatchers.IO) {
        try {
            val file = info.file ?: return@withContext false
            val mimeType = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
            val request = Request.Builder()
                .url(info.uploadUrl ?: return@withContext false)
                .put(file.readBytes().toRequestBody(mimeType.toMediaTypeOrNull()))
                .build()
            NetworkClient.getInstance().longTimeoutClient.newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            false
        }
    }

    /** Fetches [info]'s download URL into its file; true when the whole body was saved. */
    suspend fun download(info: DownloadVideoInfo, listener: UploadListener?): Boolean = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(info.downloadUrl).build()
            NetworkClient.getInstance().longTimeoutClient.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) throw IOException("download failed: HTTP ${resp.code}")
                val body = resp.body ?: throw IOException("download gave no body")
                info.file.parentFile?.mkdirs()
                info.file.outputStream().use { out -> body.byteStream().copyTo(out) }
                listener?.onSucceed()
                true
            }
        } catch (e: Exception) {
            listener?.onFailure(e)
            false
        }
    }

    private fun readPart(file: File, offset: Long, length: Int): ByteArray =
        RandomAccessFile(file, "r").use { raf ->
            ByteArray(length).also {
                raf.seek(offset)
                raf.readFully(it)
            }
        }

    /** PUTs one part to its signed URL and returns the ETag the store gives it. */
    private fun putPart(url: String, bytes: ByteArray, mimeType: String): String {
        val request = Request.Builder()
            .url(url)
            .put(bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
            .build()
        NetworkClient.getInstance().longTimeoutClient.newCall(request).execute().use {
            if (!it.isSuccessful) throw IOException("part upload failed: HTTP ${it.code}")
            return it.header("ETag") ?: throw IOException("part upload gave no ETag")
        }
    }
}
