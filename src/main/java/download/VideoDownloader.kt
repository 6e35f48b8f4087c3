/*
 * Streams a URL into a file under cacheDir/download on a new thread. Progress, success and failure
 * all go to the listener from that thread.
 */
package download

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads a media URL into the app's cache directory on a background thread.
 */
object VideoDownloader {

    /**
     * Created on first use and shared by every download.
     */
    private val client by lazy { OkHttpClient() }

    fun download(context: Context, url: String, listener: DownloadListener) {
        val dir = File(context.cacheDir, "download").apply { mkdirs() }
        Thread {
            val file = File(dir, "${System.currentTimeMillis()}_${url.substringAfterLast('/').substringBefore('?')}")
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                    val body = resp.body
                    if (!resp.isSuccessful || body == null) throw IllegalStateException("http ${resp.code}")
                    // OkHttp gives -1 when the length is unknown, and that -1 is passed on as
                    // total.
                    val total = body.contentLength()
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buf = ByteArray(8192)
                            var done = 0L
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                output.write(buf, 0, n)
                                done += n
                                // Called once per chunk read, up to 8192 bytes each.
                                listener.onProgress(done, total)
                            }
                        }
                    }
                }
                listener.onSuccess(file)
            } catch (e: Exception) {
                // Any exception inside the try removes the partial file, even one thrown from
                // onProgress or onSuccess.
                file.delete()
                listener.onFailure()
            }
        }.start()
    }
}
