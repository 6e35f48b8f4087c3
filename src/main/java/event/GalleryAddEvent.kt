package event

import com.caldebex.biz_face_api.entity.TaskDetail

/**
 * Posted on EventBus when new tasks were submitted; the gallery lists reload and the main screen shows the
 * profile tab.
 */
data class GalleryAddEvent(val tasks: List<TaskDetail>)
