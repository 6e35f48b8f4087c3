package event

/**
 * Posted on EventBus when a task was made public.
 */
data class GalleryPublicEvent(val taskId: String)
