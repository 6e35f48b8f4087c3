package download

import java.io.File

/** Told how a VideoDownloader download went; called on the download thread. */
interface DownloadListener {
    fun onProgress(progress: Long, total: Long)
    fun onSuccess(file: File)
    fun onFailure()
}
