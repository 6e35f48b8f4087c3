/*
 * Saves the given task results to the album and posts the saved paths, then clears loading and
 * shows the success toast on the main thread. Any exception is logged and posted to errorLive
 * instead.
 */
package com.caldebex.face.view.text2image

import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.entity.TaskDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @description: download result image
 */
suspend fun Text2ImageResultViewModel.downloadImages(aiGalleryInfos: List<TaskDetail>) {
    val list = mutableListOf<String>()
    try {
        if (aiGalleryInfos.isNotEmpty()) {
            list.addAll(downloadImageToAlbum(aiGalleryInfos))
        }
        coverPaths.postValue(list)
        loadingLive.postValue(false)
        withContext(Dispatchers.Main) {
            showDownloadSuccessToast()
        }
    } catch (e: Exception) {
        LogUtils.d(e)
        errorLive.postValue(e)
        // Posts an empty list instead of partial paths, so observers see a clear failure result.
        coverPaths.postValue(mutableListOf())
        loadingLive.postValue(false)
    }
}
