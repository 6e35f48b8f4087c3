package event

import com.caldebex.biz_face_api.entity.TaskDetail

/**
 * Posted on EventBus when a detail screen changed a task (status, result, report); lists copy it.
 */
data class GallerySyncEvent(val taskDetail: TaskDetail)
