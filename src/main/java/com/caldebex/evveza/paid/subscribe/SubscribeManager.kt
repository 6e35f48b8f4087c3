package com.caldebex.evveza.paid.subscribe

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.startup.ProductDetail
import app.startup.QueryResult
import billing.BillingProvider
import billing.BillingResultAdapter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.caldebex.evveza.paid.entity.FlowUiProvider
import com.caldebex.evveza.paid.entity.SubscribeStateChangeListener
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient
import network.PaymentApi
import payment.AbstractProvider
import payment.BillingCallbacks
import payment.PurchaseRecord
import state.AppStateHolder
import com.caldebex.user.mine.api.CreateCountHelper

/**
 * Keeps the user's subscription state and runs the purchase flow for the screens that sell it (the guide's last
 * page, the discount dialog). The state is unsubscribed until a purchase the billing provider reports is verified by
 * the server ([PaymentApi.verifyGoogleReceipt]); while the provider is not ready, a purchase ends as
 * [CODE_BILLING_UNAVAILABLE] and restoring finds nothing.
 *
 * Screens listen in two ways: [SubscribeStateChangeListener]s hear that the state changed, [FlowUiProvider]s show
 * the purchase's progress (loading, success, failure, message).
 */
class SubscribeManager private constructor() : BillingCallbacks.PurchaseCallback {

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
        lastKnown = isSubscribed()
        if (provider == null) {
            val billing = BillingProvider()
            billing.setPurchaseCallback(this)
            billing.setHistoryCallback(object : BillingCallbacks.HistoryCallback {
                override fun onInAppHistory(result: QueryResult) {}
                override fun onSubsHistory(result: QueryResult, records: List<PurchaseRecord>) = onRestoreHistory(records)
                override fun onSubsHistoryResult(result: QueryResult, records: List<PurchaseRecord>) = onRestoreHistory(records)
            })
            provider = billing
            billing.init(application)
        }
    }

    private var provider: AbstractProvider? = null
    private var discountDialogShowing = false

    /** The discount sheet is open; screens hold back their own offers meanwhile. */
    fun setDiscountDialogShowing(showing: Boolean) {
        discountDialogShowing = showing
    }

    fun isDiscountDialogShowing(): Boolean = discountDialogShowing

    /**
     * [queryProducts] for Kotlin callers: [callback] gets the result and the details, null when the query failed.
     */
    fun queryProductDetails(productIds: List<String>, callback: (QueryResult, List<ProductDetail>?) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        queryProducts(productIds) { result, details -> callback(result, details as List<ProductDetail>?) }
    }
    private var purchaseCallback: ((String) -> Unit)? = null
    private var restoreShowsResult = false

    /**
     * Asks the store for [productIds]' details; [callback] gets them, or a failed result while billing is not ready.
     */
    fun queryProducts(productIds: List<String>, callback: BillingCallbacks.CommodityCallback) {
        val billing = provider
        if (billing == null) {
            callback.onCommodityDetails(unavailable(), ArrayList<Any>())
            return
        }
        billing.queryCommodityDetail(productIds, callback, "subs")
    }

    /**
     * A purchase the billing provider reports: a bought plan is verified by the server, anything else ends the
     * purchase with its reason.
     */
    override fun onPurchase(result: QueryResult, purchase: PurchaseRecord?) {
        if (result.isOk && purchase != null && CreditsProductCatalog.getPriceMap().containsKey(purchase.firstSku)) {
            verifyCredits(purchase)
        } else if (result.isOk && purchase != null) {
            verify(purchase, false)
        } else {
            finishPurchase(if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) CODE_USER_CANCELED else CODE_PURCHASE_FAILED)
        }
    }

    /**
     * Starts buying the credits pack [productId] (an in-app product of [CreditsProductCatalog]); the server adds the
     * credits once it verified the purchase, and [callback] gets the outcome's code.
     */
    fun purchaseCredits(activity: Activity, productId: String, callback: (String) -> Unit) {
        val billing = provider
        if (billing == null || !billing.isReady) {
            pending = true
            forEachProvider { it.showLoading() }
            purchaseCallback = callback
            mainHandler.post { finishPurchase(CODE_BILLING_UNAVAILABLE) }
            return
        }
        pending = true
        forEachProvider { it.showLoading() }
        purchaseCallback = callback
        billing.purchase(activity, productId, "in_app")
    }

    private fun verifyCredits(purchase: PurchaseRecord) {
        val api = NetworkClient.getInstance().createService(PaymentApi::class.java)
        CoroutineScope(Dispatchers.IO).launch {
            val ok = try {
                api.verifyPayOrder("google", AppStateHolder.getInstance().uid, 0, APP_PACKAGE, purchase.firstSku,
                    purchase.token, "false").isSuccess
            } catch (e: Exception) {
                false
            }
            // the balance is fetched again, as a finished credits task does
            if (ok) runCatching { CreateCountHelper.queryScore() }
            mainHandler.post { finishPurchase(if (ok) CODE_OK else CODE_VERIFY_FAILED) }
        }
    }

    private fun verify(purchase: PurchaseRecord, isRestore: Boolean) {
        val app = prefs ?: return
        NetworkClient.getInstance().createService(PaymentApi::class.java)
            .verifyGoogleReceipt("false", AppStateHolder.getInstance().uid, isRestore.toString(), APP_PACKAGE,
                purchase.firstSku, purchase.token, "google")
            .subscribeOn(Schedulers.io())
            .subscribe({ resp ->
                val available = resp?.isSuccess == true && resp.data?.subscribeAvailable() == true
                mainHandler.post {
                    if (available) {
                        app.edit().putBoolean(KEY_SUBSCRIBED, true).putString(KEY_PRODUCT, purchase.firstSku).apply()
                    }
                    if (isRestore) endRestore() else finishPurchase(if (available) CODE_OK else CODE_VERIFY_FAILED)
                }
            }, {
                mainHandler.post { if (isRestore) endRestore() else finishPurchase(CODE_VERIFY_FAILED) }
            })
    }

    private fun finishPurchase(code: String) {
        pending = false
        lastFailure = if (code == CODE_OK) null else code
        forEachProvider {
            it.dismissLoading()
            if (code == CODE_OK) it.subscribeSuccess() else it.subscribeFailed()
            it.showToast(code)
        }
        refresh()
        val callback = purchaseCallback
        purchaseCallback = null
        callback?.invoke(code)
    }

    private fun onRestoreHistory(records: List<PurchaseRecord>) {
        val first = records.firstOrNull()
        if (first == null) endRestore() else verify(first, true)
    }

    private fun endRestore() {
        if (restoreShowsResult) {
            forEachProvider { it.showToast(if (isSubscribed()) CODE_OK else CODE_NOTHING_TO_RESTORE) }
        }
        refresh()
    }

    private fun unavailable(): QueryResult = BillingResultAdapter(
        BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).build()
    )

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
        val billing = provider
        if (!productId.isNullOrEmpty() && billing != null && billing.isReady) {
            purchaseCallback = callback
            billing.purchase(activity, productId, "subs")
            return
        }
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
     * Looks for purchases made earlier on this account and records a verified one; while billing is not ready there
     * is none, so the state stays as it is. [showResult] tells the user what was found.
     */
    fun restorePurchases(showResult: Boolean) {
        val billing = provider
        if (billing != null && billing.isReady) {
            restoreShowsResult = showResult
            billing.queryPurchaseHistory("subs")
            return
        }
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
            CODE_PURCHASE_FAILED -> "Purchase failed"
            CODE_VERIFY_FAILED -> "The purchase could not be verified"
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
        const val CODE_PURCHASE_FAILED = "purchase_failed"
        const val CODE_VERIFY_FAILED = "verify_failed"
        private const val APP_PACKAGE = "ai.video.generator.editor"
        private const val KEY_PRODUCT = "product_id"

        private const val PREFS = "subscribe_state"
        private const val KEY_SUBSCRIBED = "subscribed"
        private val INSTANCE = SubscribeManager()

        @JvmStatic
        fun getInstance(): SubscribeManager = INSTANCE
    }
}
