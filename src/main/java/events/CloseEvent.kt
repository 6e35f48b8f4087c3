package events

/** Posted when a picker panel is closed without a choice. */
class CloseEvent
