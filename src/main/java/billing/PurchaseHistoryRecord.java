/*
 * Adapts a Play Billing Purchase from a subscription history query to PurchaseRecord, reading the
 * sku, time, JSON and token from the wrapped purchase.
 */
package billing;

import com.android.billingclient.api.Purchase;

import payment.PurchaseRecord;

/**
 * <p>
 * gp 历史购买信息
 */

public class PurchaseHistoryRecord implements PurchaseRecord {

    private Purchase purchase;

    public PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public String getOrderId() {
        // Unlike PurchaseInfo, the order id is not read from the purchase.
        return "";
    }

    @Override
    public String getFirstSku() {
        // Assumes the purchase has at least one product; an empty product list makes get(0) throw
        // IndexOutOfBoundsException.
        return purchase.getProducts().get(0);
    }

    @Override
    public long getPurchaseTime() {
        return purchase.getPurchaseTime();
    }

    @Override
    public String getOriginalJson() {
        return purchase.getOriginalJson();
    }

    @Override
    public String getToken() {
        return purchase.getPurchaseToken();
    }
}
