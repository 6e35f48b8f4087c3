package event

import com.caldebex.biz_face_api.entity.TaskDetail

/**
 * Posted on EventBus after a round of newly submitted tasks was checked: those of them that
 * finished (the list may be empty).
 */
data class GalleryUpdateEvent2(val tasks: List<TaskDetail>)
