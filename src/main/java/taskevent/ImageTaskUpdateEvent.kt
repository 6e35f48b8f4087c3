package taskevent

import com.caldebex.biz_face_api.entity.TaskDetail

/**
 * Posted on EventBus when image tasks changed; lists update each one.
 */
data class ImageTaskUpdateEvent(val tasks: List<TaskDetail>)
