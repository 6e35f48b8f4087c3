// Stand-in for Play Billing's BillingClient (billing 5.1.0). No store can be reached here, so the client answers
// unpaid: the connection ends with BILLING_UNAVAILABLE, queries find nothing and no purchase sheet opens.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) { return new Builder(); }

    /**
     * This stub always returns false, whereas the real client returns true once connected.
     */
    public boolean isReady() { return false; }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always ends with BILLING_UNAVAILABLE here, whereas the real client connects to
        // Google Play.
        handler.post(() -> stateListener.onBillingSetupFinished(unavailable()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        handler.post(() -> responseListener.onProductDetailsResponse(unavailable(), new ArrayList<>()));
    }

    /**
     * No purchase sheet opens, unlike with the real client; instead the listener later gets
     * BILLING_UNAVAILABLE with null purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = unavailable();
        handler.post(() -> { if (listener != null) listener.onPurchasesUpdated(result, null); });
        return result;
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        handler.post(() -> responseListener.onQueryPurchasesResponse(unavailable(), new ArrayList<>()));
    }

    private static BillingResult unavailable() {
        return BillingResult.newBuilder().setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE)
                .setDebugMessage("Google Play is not available").build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() { return this; }

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public BillingClient build() { return new BillingClient(listener); }
    }
}
