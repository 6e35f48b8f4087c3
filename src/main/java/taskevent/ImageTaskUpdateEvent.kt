package taskevent

/** Posted when an image task changes, so screens showing task progress refresh. */
class ImageTaskUpdateEvent
