package event

import com.caldebex.biz_face_api.entity.TaskDetail

/**
 * Posted on EventBus when the user's works are cleared; null tasks means all of them.
 */
data class GalleryClearEvent(val tasks: List<TaskDetail>?)
