package payment;

/**
 * One purchase, without billing-library types.
 */
public interface PurchaseRecord {
    String getOrderId();

    String getFirstSku();

    long getPurchaseTime();

    String getOriginalJson();

    String getToken();
}
