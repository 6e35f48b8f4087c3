package event

/** Posted on EventBus when the user turns the players' sound on or off. */
data class MuteChangedEvent(val soundOn: Boolean)
