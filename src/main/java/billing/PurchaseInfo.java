/*
 * Adapts the Purchase delivered by a purchase update to PurchaseRecord; each getter reads from the
 * wrapped purchase, the order id included.
 */
package billing;

import com.android.billingclient.api.Purchase;

import payment.PurchaseRecord;

/**
 * <p>
 * gp purchase info
 */

public class PurchaseInfo implements PurchaseRecord {

    private Purchase purchase;

    public PurchaseInfo(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public String getOrderId() {
        return purchase.getOrderId();
    }

    @Override
    public String getFirstSku() {
        // Only the first product id is returned; an empty product list makes get(0) throw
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
