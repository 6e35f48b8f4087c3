/*
 * Submits a digital human lip-sync job and supports it with a mask helper and a file upload path.
 * submitGen builds a DigitalHumanReq from the source URL, the optional image and audio params and
 * the metadata, sends it, stamps each returned task with the server's date header time and posts
 * the built task list to the given LiveData. uploadPath first asks the service for a signed upload
 * URL, then turns FileUploader's callback into a suspend call through UploadCallback and returns
 * the download URL.
 */
package com.caldebex.face.view.generator.video.digitalpersion

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.UserParams
import com.caldebex.biz_face_api.entity.VideoRemoveMetadata
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.DigitalHumanReq
import com.caldebex.face.api.entity.UploadPathRequest
import com.caldebex.face.utils.AiTaskUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import network.NetworkClient
import okhttp3.Call
import prefs.AppPreferences
import state.AppStateHolder
import upload.FileUploader
import upload.UploadListener
import java.io.File
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DigitalHumanUseCase : GeneratorUseCase {
    override suspend fun submitGen(
        context: Context,
        source: String,
        metadata: VideoRemoveMetadata,
        image: UserParams?,
        audio: UserParams?,
        scope: CoroutineScope,
        data: MutableLiveData<Resource<List<TaskDetail>?>>
    ) {
        val userParams = mutableListOf<UserParams>()
        image?.let { userParams.add(it) }
        audio?.let { userParams.add(it) }

        val req = DigitalHumanReq(imageUrl = source, userParams = userParams, metadata = metadata)
        val service =
            NetworkClient.getInstance().createService(FaceApiService::class.java)
        val executedRes = service.submitDigitalHumanLipSync(req)
        // Date.parse turns the HTTP date header into epoch milliseconds, which each returned task
        // stores as serverTime.
        val date = Date.parse(executedRes.headers()["date"])
        val body = executedRes.body()!!
        // On a non-success body nothing is posted and neither the task refresh nor the submitted
        // flag happens.
        if (body.isSuccess) {
            body.data!!.forEach { task -> task.serverTime = date }
            val taskList = AiTaskUtils.buildDigitalHumanTasks(req, "digitalhuman-lipsync", body.data!!)
            data.postValue(Resource(taskList))
            AppStateHolder.getInstance().refreshTasks()

            AppPreferences.setTaskSubmitted(true)
        }
    }



    /**
     * Returns a mask the size of the source: black everywhere, white inside rect. A 100x80 source
     * with rect (10,10,30,40) gives a white 20x30 block, and parts of rect outside the bitmap are
     * clipped by the canvas.
     */
    fun createMaskBitmap(sourceBitmap: Bitmap, rect: Rect): Bitmap {
        // 创建一个与原图大小一致的 Bitmap
        val maskBitmap = Bitmap.createBitmap(
            sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(maskBitmap)

        val paint = Paint()
        paint.color = Color.BLACK
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = false

        // 绘制整个图像区域为黑色
        canvas.drawRect(
            0f, 0f, sourceBitmap.width.toFloat(), sourceBitmap.height.toFloat(), paint
        )

        // 绘制选区为白色
        paint.color = Color.WHITE
        canvas.drawRect(
            rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat(), paint
        )

        return maskBitmap
    }

    protected open fun getTaskType(): String {
        return "image2video"
    }

    /**
     * Takes the text after the last dot: "a/b.PNG" gives "png", while "c.jpeg" or a path with no
     * dot gives "jpg". An empty path leaves no segment, so the index lookup throws.
     */
    private fun getFileExtension(path: String): String {
        return path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            .let { if (!it[it.size - 1].equals("png", true)) "jpg" else "png" }
    }

    protected open suspend fun uploadPath(filePath: String): String {
        val fileExtension: String = getFileExtension(filePath)
        val isUpload: Boolean
        val downloadUrl: String
        try {
            val request = UploadPathRequest(fileExtension, getTaskType())
            val service = NetworkClient.getInstance().createService(FaceApiService::class.java)
            val response = service.getCommonUploadSign(request)
            // A null or failed response, an illegal result or a missing upload URL counts as an
            // error.
            if (response == null || !response.isSuccess || !response.isLegal || response.data.uploadUrl.isNullOrEmpty()) {
                throw ApiException("获取模板上传地址失败！")
            }
            isUpload = uploadFile(response.data.uploadUrl!!, File(filePath))
            downloadUrl = response.data.downloadUrl!!
        } catch (e: Exception) {
            throw ApiException("-218", "模板上传失败！error: ${e.message}")
        }
        if (!isUpload) {
            throw ApiException("-218", "模板上传失败！")
        }
        return downloadUrl
    }

    /**
     * Holds the in-flight upload call; UploadCallback sets it back to null when the upload ends
     * either way.
     */
    private var uploadCall: Call? = null
    /**
     * Suspends until UploadCallback resumes the continuation with true or with an exception.
     */
    private suspend fun uploadFile(uploadUrl: String, file: File): Boolean =
        suspendCancellableCoroutine { cont ->
            uploadCall = FileUploader.upload(uploadUrl, file, UploadCallback(file, uploadUrl, this, cont))
        }

    class UploadCallback(
        private val file: File, 
        private val uploadUrl: String, 
        private val useCase: DigitalHumanUseCase, 
        private val cont: CancellableContinuation<Boolean>,
    ) : UploadListener {
        override fun onSucceed() {
            LogUtils.d("startUpload ", "onSucceed")
            useCase.uploadCall = null
            // A cancelled continuation is not resumed.
            if(!cont.isCancelled) {
                cont.resume(true)
            }
        }

        override fun onProgress(currentLength: Long, totalLength: Long) {}

        override fun onFailure(e: Exception) {
            e.printStackTrace()
            useCase.uploadCall = null
            cont.resumeWithException(Exception("file upload failed"))
        }
    }
}
