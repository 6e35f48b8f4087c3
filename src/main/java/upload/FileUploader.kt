package upload

import network.NetworkClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.source
import java.io.File
import java.io.IOException
import java.net.URLConnection

/**
 * Uploads a file with one PUT to a signed upload URL (from the upload-sign call). The signed URL
 * carries its own authorisation, so the long-timeout client without the app headers is used.
 */
object FileUploader {
    private const val SEGMENT = 8 * 1024L

    /**
     * Starts the upload and returns its call, which the caller may cancel.
     */
    @JvmStatic
    fun upload(uploadUrl: String, file: File, listener: UploadListener): Call {
        val type = (URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream").toMediaTypeOrNull()
        val request = Request.Builder()
            .url(uploadUrl)
            .put(ProgressBody(file, type, listener))
            .build()
        val call = NetworkClient.getInstance().longTimeoutClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (it.isSuccessful) {
                        listener.onSucceed()
                    } else {
                        listener.onFailure(IOException("upload failed: HTTP " + it.code))
                    }
                }
            }
        })
        return call
    }

    /** The file as a request body that reports each segment written. */
    private class ProgressBody(
        private val file: File,
        private val type: MediaType?,
        private val listener: UploadListener,
    ) : RequestBody() {
        override fun contentType(): MediaType? = type

        override fun contentLength(): Long = file.length()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            file.source().use { source ->
                var written = 0L
                while (true) {
                    val read = source.read(sink.buffer, SEGMENT)
                    if (read == -1L) break
                    sink.flush()
                    written += read
                    listener.onProgress(written, total)
                }
            }
        }
    }
}
