/*
 * Defines what a payment service implements: connection, product, purchase and history methods.
 * Purchase and history outcomes come back through the three stored callbacks, since those methods
 * return void, while product details go to the callback passed with each query.
 */
package payment;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * A payment service: connects, lists products, buys one and reads what the account owns. Outcomes go to the
 * callbacks set on it.
 */
public abstract class AbstractProvider {
    /**
     * Each callback field is null until its setter runs, and a later set replaces the earlier one.
     */
    protected BillingCallbacks.PurchaseCallback purchaseCallback;
    protected BillingCallbacks.HistoryCallback historyCallback;
    protected BillingCallbacks.FailureCallback failureCallback;

    public void setPurchaseCallback(BillingCallbacks.PurchaseCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    public void setHistoryCallback(BillingCallbacks.HistoryCallback historyCallback) {
        this.historyCallback = historyCallback;
    }

    public void setFailureCallback(BillingCallbacks.FailureCallback failureCallback) {
        this.failureCallback = failureCallback;
    }

    public abstract void init(Context context);

    public abstract void ensureConnected();

    public abstract boolean isReady();

    public abstract boolean isSupported();

    public abstract void purchase(Activity activity, String sku, String billingType);

    /**
     * Unlike the other queries, the receiver comes with each call, so separate detail queries can
     * report to different callbacks.
     */
    public abstract void queryCommodityDetail(List<String> skus, BillingCallbacks.CommodityCallback commodityCallback, String billingType);

    public abstract void queryPurchaseHistory(String billingType);
}
