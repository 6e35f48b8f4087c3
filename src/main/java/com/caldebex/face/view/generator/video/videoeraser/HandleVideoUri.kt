/*
 * Checks a picked video and posts its file path and metadata to the view model's LiveData. Videos
 * over 60000 ms are refused with a toast. A content URI is first copied into the cache directory,
 * so observers always get a plain file path. Any exception, including a null video info, ends in
 * posting a pair of nulls.
 */
package com.caldebex.face.view.generator.video.videoeraser

import android.app.Application
import android.net.Uri
import androidx.core.net.toUri
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.FileUtils
import com.caldebex.common.utils.ToastUtils2
import com.caldebex.face.R
import app.media.MediaUtils
import java.io.File

internal fun VideoEraserViewModel.handleVideoUri(videoUri: Uri) {
    try {
        var videoPath = videoUri.toString()
        // A null result makes the non-null assertion throw, and the catch below posts null to
        // null.
        val videoInfo = MediaUtils.getVideoInfo(getApplication(), videoPath)!!
        // 视频时长为1分-给出提示
        if (videoInfo.durationMs > 60000L) {// 超过此时长禁止选择
            ToastUtils2.show(R.string.n3, 60L)
            // Thrown only to reach the catch, so observers see the same null pair as for any other
            // failure.
            throw ApiException("视频过长！")
        }
        // 视频地址是系统提供的Uri地址
        if (MediaUtils.isContentUri(videoPath)) {
            // 将此视频copy到cache目录，并使用cache目录的文件路径
            val cacheFilePath =
                FileUtils.getCacheFilePath(getApplication(), "copy_${System.currentTimeMillis()}")
            val cacheFile = File(cacheFilePath)
            FileUtils.createFile(cacheFile)
            getApplication<Application>().contentResolver.openInputStream(videoPath.toUri())
                ?.use { input ->
                    cacheFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            // From here on the posted path points at the cache copy, not at the content URI.
            videoPath = cacheFile.absolutePath
        }
        // postValue lets this run off the main thread.
        videoInfoMutable.postValue(videoPath to videoInfo)
    } catch (e: Exception) {
        videoInfoMutable.postValue(null to null)
    }
}
