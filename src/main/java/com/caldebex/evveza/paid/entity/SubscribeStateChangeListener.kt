package com.caldebex.evveza.paid.entity

/**
 * Carries no state, so listeners must re-read the subscribe state themselves.
 */
interface SubscribeStateChangeListener {

    /**
     * call it when the subscribe state changed
     */
    fun onSubscribeStateChanged()

}
