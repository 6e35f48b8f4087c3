/*
 * Sends analytics events to Firebase Analytics, with a debug log after each send. Every send goes
 * through logEvent or logEventBundle, and both return early when AnalyticsGate reports analytics
 * disabled. logAdImpression and logPurchase only build parameter bundles and pass them to
 * logEventBundle, so the gate and logging apply to them as well. The object holds no state of its
 * own.
 */
package app.analytics

import android.os.Bundle

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.caldebex.common.utils.AnalyticsGate
import com.google.firebase.analytics.FirebaseAnalytics
import com.tradplus.ads.base.bean.TPAdInfo

object EventTracker {



    fun logEvent(event: String) {
        // Returns before Firebase or LogUtils is touched, so a disabled gate means nothing is sent
        // and nothing is logged.
        if (!AnalyticsGate.isEnabled(Utils.getApp())) return
        FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(event, null)
        LogUtils.d("event = $event")
    }

    /**
     * Logs an event with the given parameters, if analytics is enabled.
     *
     * @param bundle event parameters.
     */
    fun logEventBundle(event: String, bundle: Bundle) {
        if (!AnalyticsGate.isEnabled(Utils.getApp())) return
        FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(event, bundle)
        // The bundle is serialized with GsonUtils only for this debug line, after the event has
        // already been handed to Firebase.
        LogUtils.d("event = $event", "value = ${GsonUtils.toJson(bundle)}")
    }


    /**
     * Log an ad impression event using Firebase Analytics.
     *
     *
     * @param tpReward The ad info whose platform, network, format and unit id are logged.
     */

    fun logAdImpression(tpReward: TPAdInfo) {
        // An exception from reading the ad info or building the bundle is printed and swallowed,
        // so this method does not throw to its caller.
        try {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.AD_PLATFORM, tpReward.adSourceName)
                putString(FirebaseAnalytics.Param.AD_SOURCE, tpReward.adNetworkId)
                putString(FirebaseAnalytics.Param.AD_FORMAT, tpReward.format)
                putString(FirebaseAnalytics.Param.AD_UNIT_NAME, tpReward.tpAdUnitId)
                // Currency is fixed as USD, and no revenue value is added to this bundle.
                putString(FirebaseAnalytics.Param.CURRENCY, "USD")
            }
            logEventBundle(FirebaseAnalytics.Event.AD_IMPRESSION, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun logPurchase(transactionId: String,value: Float, productId: String) {
        val bundle = Bundle().apply {
            // ITEMS holds a one-element list whose item id and item name both come from productId.
            putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, arrayListOf<Bundle>().apply {
                add(Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_ID, productId)
                    putString(FirebaseAnalytics.Param.ITEM_NAME, productId)
                    putString(FirebaseAnalytics.Param.AFFILIATION, "google")

                })
            })
            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
            putFloat(FirebaseAnalytics.Param.VALUE, value)
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
        }
        // This path has no try/catch, so an exception while building or sending propagates to the
        // caller.
        logEventBundle(FirebaseAnalytics.Event.PURCHASE, bundle)
    }


}
