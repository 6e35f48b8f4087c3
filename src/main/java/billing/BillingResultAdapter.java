/*
 * Wraps a Play Billing BillingResult behind the app's QueryResult interface, so callers check
 * success or an already-owned item without reading the library's response codes themselves.
 */
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import app.startup.QueryResult;

/**
 * <p>
 * gp billing 统一错误信息结构
 */

public class BillingResultAdapter implements QueryResult {

    private final BillingResult result;

    public BillingResultAdapter(@NonNull BillingResult result) {
        this.result = result;
    }

    @Override
    public String getDebugMessage() {
        return result.getDebugMessage();
    }

    @Override
    public boolean isItemAlreadyOwned() {
        return result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
    }

    @Override
    public boolean isOk() {
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    @Override
    public int getResponseCode() {
        return result.getResponseCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Formats as {code, message}; e.g. code 3 with message "x" gives {3, x}.
        return "{" + result.getResponseCode() + ", " + result.getDebugMessage() + "}";
    }
}
