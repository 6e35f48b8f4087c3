package event

import com.caldebex.biz_face_api.entity.TaskDetail

/**
 * Posted on EventBus when one polled task has finished; lists and detail pages update from it.
 */
data class GalleryUpdateEvent(val taskDetail: TaskDetail)
