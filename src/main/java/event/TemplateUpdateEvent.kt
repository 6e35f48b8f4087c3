package event

/** Posted when a template's "new" badge was seen, so lists showing it drop the badge. */
data class TemplateUpdateEvent(val templateId: String?)
