package com.caldebex.evveza.paid.subscribe

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the user's subscription state. No purchase is made here (billing is a stand-in that answers unpaid), so
 * the state stays unsubscribed until a verified purchase is recorded.
 */
class SubscribeManager private constructor() {

    private var prefs: SharedPreferences? = null

    /**
     * Binds the manager to the application and reads the stored subscription state.
     */
    fun init(application: Application) {
        prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /**
     * True only while a verified subscription is recorded.
     */
    fun isSubscribed(): Boolean = prefs?.getBoolean(KEY_SUBSCRIBED, false) ?: false

    companion object {
        private const val PREFS = "subscribe_state"
        private const val KEY_SUBSCRIBED = "subscribed"
        private val INSTANCE = SubscribeManager()

        @JvmStatic
        fun getInstance(): SubscribeManager = INSTANCE
    }
}
