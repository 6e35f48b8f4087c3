/*
 * Lazily supplies the task's local original video path, throwing if it is null.
 */
package com.caldebex.face.view.generator.video.videoeraser

import com.caldebex.biz_face_api.entity.TaskDetail

internal fun supplier_VideoPath(taskResp: TaskDetail): () -> String = { taskResp.localOriginVideo!! }
