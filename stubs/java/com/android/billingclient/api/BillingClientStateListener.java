// Stand-in for Play Billing's BillingClientStateListener (billing 5.1.0).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
