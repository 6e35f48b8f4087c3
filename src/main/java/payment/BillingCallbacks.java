package payment;

import java.util.List;

import app.startup.QueryResult;

/**
 * What a billing provider reports back.
 */
public final class BillingCallbacks {
    private BillingCallbacks() {
    }

    /** Product details of a query; details is null when the query failed. */
    public interface CommodityCallback {
        void onCommodityDetails(QueryResult result, List details);
    }

    /** The outcome of a purchase; purchase is null unless it succeeded. */
    public interface PurchaseCallback {
        void onPurchase(QueryResult result, PurchaseRecord purchase);
    }

    public interface HistoryCallback {
        void onInAppHistory(QueryResult result);

        void onSubsHistory(QueryResult result, List<PurchaseRecord> records);

        void onSubsHistoryResult(QueryResult result, List<PurchaseRecord> records);
    }

    public interface FailureCallback {
        void onFailure(QueryResult result);
    }
}
