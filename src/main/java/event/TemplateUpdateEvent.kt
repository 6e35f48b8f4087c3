package event

/**
 * Posted on EventBus when a template changed (its NEW badge seen, favourited); lists showing it
 * rebind.
 */
data class TemplateUpdateEvent(val templateId: String)
