package listener;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Connection events of the billing client: a setup that did not end OK is reported as a failure.
 */
public interface BillingClientListener extends BillingClientStateListener {

    void onBillingFailure(@NonNull BillingResult billingResult);

    @Override
    default void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            onBillingFailure(billingResult);
        }
    }
}
