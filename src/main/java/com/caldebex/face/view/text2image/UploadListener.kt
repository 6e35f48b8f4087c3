/*
 * Bridges upload callbacks to a suspended coroutine. Success resumes it with true, failure resumes
 * it with an exception, and both callbacks clear the model's downloadCall.
 */
package com.caldebex.face.view.text2image

import com.blankj.utilcode.util.LogUtils
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class UploadListener(
    private val file: File,
    private val uploadPath: String,
    private val model: Text2ImageResultViewModel,
    private val continuation: CancellableContinuation<Boolean>
) : upload.UploadListener {
    override fun onSucceed() {
        LogUtils.d("startUpload ", "onSucceed")
        // Cleared before resuming, so the model no longer holds the finished call.
        model.downloadCall = null
        // 为了上传过程中处于取消状态的时候不因为上传成功而把取消状态修改成成功
        if (!continuation.isCancelled) {
            continuation.resume(true)
        }
    }

    override fun onProgress(bytesWritten: Long, totalBytes: Long) {
    }

    override fun onFailure(e: Exception) {
        // The original cause is only printed; the coroutine receives a generic exception message.
        e.printStackTrace()
        model.downloadCall = null
        continuation.resumeWithException(Exception("file upload failed"))
    }

}
