package event

/**
 * Posted on EventBus after a round of newly submitted tasks was checked: those of them that
 * finished (the list may be empty). It is the image-task update the lists and screens subscribe to.
 */
typealias GalleryUpdateEvent2 = taskevent.ImageTaskUpdateEvent
