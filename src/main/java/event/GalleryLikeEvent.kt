package event

/**
 * Posted on EventBus when a task was liked (isLike) or disliked.
 */
data class GalleryLikeEvent(val taskId: String, val isLike: Boolean)
