package event

/**
 * Posted on EventBus when a credits activity of [type] has been completed (or not, [success]).
 */
data class FinishTaskEvent(val type: String, val success: Boolean)
