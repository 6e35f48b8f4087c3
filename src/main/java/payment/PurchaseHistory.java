package payment;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app purchases the last history query found.
 */
public class PurchaseHistory {
    private final List<Purchase> purchases = new ArrayList<>();

    public void add(Purchase purchase) {
        purchases.add(purchase);
    }

    public List<Purchase> getPurchases() {
        return purchases;
    }
}
