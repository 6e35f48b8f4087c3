package com.caldebex.face.utils

/** Something attached to a player that can be taken off again. */
interface PlayerAttachment {
    fun detach()
}
