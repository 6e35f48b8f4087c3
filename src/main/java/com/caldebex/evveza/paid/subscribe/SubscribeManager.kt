package com.caldebex.evveza.paid.subscribe

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.caldebex.evveza.paid.entity.FlowUiProvider
import com.caldebex.evveza.paid.entity.SubscribeStateChangeListener

/**
 * Keeps the user's subscription state and runs the purchase flow for the screens that sell it (the guide's last
 * page, the discount dialog). The state is unsubscribed until a verified purchase is recorded; no billing service
 * is joined to this manager yet, so a purchase ends as [CODE_BILLING_UNAVAILABLE] and restoring finds nothing.
 *
 * Screens listen in two ways: [SubscribeStateChangeListener]s hear that the state changed, [FlowUiProvider]s show
 * the purchase's progress (loading, success, failure, message).
 */
class SubscribeManager private constructor() {

    private var prefs: SharedPreferences? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val stateListeners = linkedSetOf<SubscribeStateChangeListener>()
    private val flowUiProviders = linkedSetOf<FlowUiProvider>()

    /** A purchase was started and its outcome has not come back yet. */
    @Volatile
    private var pending = false
    private var autoRefresh = false
    private var lastFailure: String? = null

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

    fun addSubscribeStateChangeListener(listener: SubscribeStateChangeListener) {
        synchronized(stateListeners) { stateListeners.add(listener) }
    }

    fun removeSubscribeStateChangeListener(listener: SubscribeStateChangeListener) {
        synchronized(stateListeners) { stateListeners.remove(listener) }
    }

    fun addFlowUiProvider(provider: FlowUiProvider) {
        synchronized(flowUiProviders) { flowUiProviders.add(provider) }
    }

    fun removeFlowUiProvider(provider: FlowUiProvider) {
        synchronized(flowUiProviders) { flowUiProviders.remove(provider) }
    }

    fun setPending(pending: Boolean) {
        this.pending = pending
    }

    fun isPending(): Boolean = pending

    /**
     * When on, the state is read again each time a screen asks for a [refresh] after coming back from the store.
     */
    fun setAutoRefresh(autoRefresh: Boolean) {
        this.autoRefresh = autoRefresh
    }

    /**
     * Starts buying [productId]. The flow providers see the loading state and then the outcome; [callback] gets the
     * outcome's code ([CODE_OK] after a verified purchase).
     */
    fun subscribe(activity: Activity, productId: String?, isWeekPlan: Boolean, callback: (String) -> Unit) {
        pending = true
        forEachProvider { it.showLoading() }
        val code = if (productId.isNullOrEmpty()) CODE_NO_PRODUCT else CODE_BILLING_UNAVAILABLE
        // The outcome arrives after the call returns, as a store's answer would.
        mainHandler.post {
            pending = false
            lastFailure = code
            forEachProvider {
                it.dismissLoading()
                it.subscribeFailed()
                it.showToast(code)
            }
            callback(code)
        }
    }

    /**
     * Whether the last purchase may be offered again: it failed for a reason other than the user cancelling it and
     * no purchase is under way.
     */
    fun canRetry(): Boolean = !pending && lastFailure != null && lastFailure != CODE_USER_CANCELED

    /**
     * Looks for purchases made earlier on this account and records a verified one; without a billing service there
     * is none, so the state stays as it is. [showResult] tells the user what was found.
     */
    fun restorePurchases(showResult: Boolean) {
        if (showResult) {
            forEachProvider { it.showToast(if (isSubscribed()) CODE_OK else CODE_NOTHING_TO_RESTORE) }
        }
        refresh()
    }

    /**
     * Reads the stored state again and tells the listeners when it changed since they last heard.
     */
    fun refresh() {
        val now = isSubscribed()
        if (now != lastKnown) {
            lastKnown = now
            val listeners = synchronized(stateListeners) { stateListeners.toList() }
            listeners.forEach { it.onSubscribeStateChanged() }
        }
    }

    private var lastKnown = false

    /**
     * Shows the user what an outcome code means.
     */
    fun showMessage(context: Context, code: String) {
        val text = when (code) {
            CODE_OK -> "Subscribed"
            CODE_USER_CANCELED -> "Purchase cancelled"
            CODE_NO_PRODUCT -> "Choose a plan first"
            CODE_NOTHING_TO_RESTORE -> "No purchase to restore"
            CODE_BILLING_UNAVAILABLE -> "Google Play billing is not available"
            else -> code
        }
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    private fun forEachProvider(action: (FlowUiProvider) -> Unit) {
        val providers = synchronized(flowUiProviders) { flowUiProviders.toList() }
        providers.forEach(action)
    }

    companion object {
        const val CODE_OK = "ok"
        const val CODE_USER_CANCELED = "user_canceled"
        const val CODE_BILLING_UNAVAILABLE = "billing_unavailable"
        const val CODE_NO_PRODUCT = "no_product"
        const val CODE_NOTHING_TO_RESTORE = "nothing_to_restore"

        private const val PREFS = "subscribe_state"
        private const val KEY_SUBSCRIBED = "subscribed"
        private val INSTANCE = SubscribeManager()

        @JvmStatic
        fun getInstance(): SubscribeManager = INSTANCE
    }
}
