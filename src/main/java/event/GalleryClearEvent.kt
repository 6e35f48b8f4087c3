package event

/**
 * Asks the gallery lists to drop what they show, after the user's data was deleted; [type] limits it to one kind, null clears all.
 */
class GalleryClearEvent(val type: String?)
