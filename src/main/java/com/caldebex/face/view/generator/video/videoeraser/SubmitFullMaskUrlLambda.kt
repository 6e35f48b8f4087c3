package com.caldebex.face.view.generator.video.videoeraser

import android.util.Size
import com.caldebex.biz_face_api.entity.TaskDetail

// 不论尺寸，均返回任务的mask地址
internal fun lambda_MaskUrl(taskResp: TaskDetail): suspend (Size) -> String? = { taskResp.maskUrl }
