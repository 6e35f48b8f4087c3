/*
 * Declares the callbacks that AiVideoPagerAdapter hands to each AiVideoDetailFragment it creates,
 * covering visibility, thumbnail, loading and task lifecycle events. Every method except
 * onTaskFailed has an empty default body, so an implementer must handle failures and may override
 * only the other events it needs.
 */
package com.caldebex.face.view.gallery

import com.caldebex.biz_face_api.entity.AiVideoDetailThumb
import com.caldebex.biz_face_api.entity.TaskDetail

interface AiVideoDetailListener {
    fun onVisibilityChanged(isVisibleToUser: Boolean) {}

    fun onThumbChanged(thumb: AiVideoDetailThumb?) {

    }

    fun onTaskUpdated(taskDetail: TaskDetail) {}

    fun onTaskFailed(taskDetail: TaskDetail)

    fun onTaskStarted(taskDetail: TaskDetail) {}

    fun onTaskCompleted(taskDetail: TaskDetail) {}

    fun onRefresh() {}

    fun onLoadingChanged(isLoading: Boolean) {}

    // The video detail pager's page states (AiVideoDetailFragment calls these on AiVideoDetailActivity)
    fun onTaskLoading(it: TaskDetail) {}
    fun onTaskLoaded() {}
    fun onTaskBound(it: TaskDetail) {}
    fun onTaskStateChanged(it: TaskDetail) {}
    fun onControlsEnabled(enabled: Boolean) {}
    fun onThumbSelected(thumb: AiVideoDetailThumb) {}
}
