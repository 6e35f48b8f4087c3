package upload

/**
 * Hears how a FileUploader upload goes. Called on OkHttp's thread.
 */
interface UploadListener {
    fun onProgress(current: Long, sum: Long)

    fun onSucceed()

    fun onFailure(e: Exception)
}
