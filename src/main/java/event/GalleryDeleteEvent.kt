package event

/**
 * Posted on EventBus when a task was deleted on the server; lists drop it.
 */
data class GalleryDeleteEvent(val taskId: String)
