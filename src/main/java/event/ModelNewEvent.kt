package event

/**
 * Posted on EventBus when the user has seen a model's NEW badge; lists showing models rebind.
 */
data class ModelNewEvent(val modelId: String? = null)
