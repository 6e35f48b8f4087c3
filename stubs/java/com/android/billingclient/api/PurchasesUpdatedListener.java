// Stand-in for Play Billing's PurchasesUpdatedListener (billing 5.1.0).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
