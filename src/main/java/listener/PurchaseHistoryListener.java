/*
 * Adapts the billing library's purchase-query callback to this class's own abstract method, so a
 * subclass implements only onPurchaseHistoryResponse and can be passed wherever a
 * PurchasesResponseListener is expected.
 */
package listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * Receives the purchases the account owns, as a purchase query answers them.
 */
public abstract class PurchaseHistoryListener implements PurchasesResponseListener {

    public abstract void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<Purchase> list);

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // The result and list pass through unchanged, so an empty list reaches the subclass as it
        // is.
        onPurchaseHistoryResponse(billingResult, purchases);
    }
}
