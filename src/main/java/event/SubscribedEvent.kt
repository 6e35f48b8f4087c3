package event

/** Posted on EventBus once a subscription bought on the feed guide is in force. */
class SubscribedEvent
