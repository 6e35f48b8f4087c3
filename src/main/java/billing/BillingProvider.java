/*
 * Implements in-app payments on Google Play Billing. init() checks Play services and, when they
 * are present, builds a BillingClient and starts connecting. purchase() queries product details
 * and launches the billing flow with the first result. Purchase updates, history queries and
 * connection failures are wrapped in BillingResultAdapter or PurchaseRecord objects and passed to
 * the callbacks held by AbstractProvider. The connecting flag stops overlapping connection
 * attempts, and a disconnect schedules a reconnect on the main thread.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.blankj.utilcode.util.LogUtils;
import com.caldebex.common.utils.ToastUtils2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

import listener.BillingClientListener;
import listener.PurchaseHistoryListener;
import listener.PurchasesUpdatedListener;
import payment.AbstractProvider;
import payment.BillingCallbacks;
import payment.PurchaseHistory;
import payment.PurchaseRecord;
import app.startup.QueryResult;

/**
 * <p>
 * google 支付 实现
 */

public class BillingProvider extends AbstractProvider implements PurchasesUpdatedListener, BillingClientListener {


    /**
     * Set by init from the Play services check; false until init runs.
     */
    private boolean supported = false;
    /**
     * Created lazily on the first disconnect and reused for every later reconnect.
     */
    private Handler mainHandler;
    /**
     * Replaced as a whole by each successful in-app history query, not merged with earlier
     * results.
     */
    private PurchaseHistory purchaseHistory;

    /**
     * Null until init runs on a device with Play services; isReady and ensureConnected test for
     * this.
     */
    private BillingClient billingClient;
    /**
     * Set when a connection starts and cleared only by onBillingFailure or
     * onBillingServiceDisconnected. While it is set, further connect calls do nothing.
     */
    private boolean connecting;

    private void connect() {
        if (connecting) {
            return;
        }
        billingClient.startConnection(this);
        connecting = true;
    }

    private String toSkuType(String billingType) {
        // Only the exact string "in_app" maps to in-app; anything else, including "subs_his" or
        // null, maps to subscriptions.
        return "in_app".equals(billingType) ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS;
    }

    private void launchBillingFlow(Activity activity, QueryResult billingResult, List details) {
        // Runs inside the async details callback, so the result, the list and readiness are
        // checked again; a failed or empty query ends the purchase silently.
        if (!billingResult.isOk() || details == null || details.isEmpty()) {
            return;
        }
        if (!isReady()) {
            return;
        }
        // Only the first returned detail is bought. The raw list is cast to CommodityDetail, the
        // type that dispatchCommodityDetails builds.
        CommodityDetail detail = (CommodityDetail) details.get(0);

        BillingFlowParams.ProductDetailsParams productDetailsParams =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        .setProductDetails(detail.sku)
                        .setOfferToken(detail.getType())
                        .build();
        List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
        paramsList.add(productDetailsParams);

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(paramsList)
                .build();
        billingClient.launchBillingFlow(activity, flowParams);
    }

    @Override
    public void purchase(Activity activity, String sku, String billingType) {
        // With no ready client, the request is dropped with no callback, unlike
        // queryCommodityDetail, which reports a failure.
        if (!isReady()) {
            return;
        }
        List<String> skus = new ArrayList<>();
        skus.add(sku);
        // The flow is launched from the details callback, once the single sku has been looked up
        // under the given billing type.
        queryCommodityDetail(skus, (billingResult, details) -> launchBillingFlow(activity, billingResult, details), billingType);
    }

    @Override
    public void ensureConnected() {
        // An existing client only needs connect(), which does nothing while connecting is set.
        if (billingClient != null) {
            connect();
            return;
        }
        // With no client yet, init is retried using the context from ToastUtils2, and nothing
        // happens if that context is null. Without Play services, each call repeats the check and
        // the client stays null.
        Context context = ToastUtils2.getContext();
        if (context != null) {
            init(context);
        }
    }

    @Override
    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    @Override
    public boolean isSupported() {
        LogUtils.w("GoogleBillingFeatureProvider isSupport = " + supported);
        return supported;
    }

    @Override
    public void queryCommodityDetail(List<String> skus, BillingCallbacks.CommodityCallback commodityCallback, String billingType) {
        if (!isReady()) {
            if (commodityCallback != null) {
                // When not ready, the callback still fires, with a built result carrying response
                // code 2 (so isOk is false) and an empty list rather than null.
                commodityCallback.onCommodityDetails(new BillingResultAdapter(BillingResult.newBuilder().setResponseCode(2).build()), new ArrayList<>());
            }
            LogUtils.e("queryCommodityDetail fail not ready");
            return;
        }
        String productType = toSkuType(billingType);
        List<QueryProductDetailsParams.Product> params = new ArrayList<>();
        // Every sku gets the same product type, so one query cannot mix in-app and subscription
        // items.
        for (String product : skus) {
            QueryProductDetailsParams.Product p = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product)
                    .setProductType(productType)
                    .build();
            params.add(p);
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                        params)
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, details) -> {
            dispatchCommodityDetails(commodityCallback, billingResult, details);
        });
    }

    @Override
    public void init(Context context) {
        GoogleApiAvailability gpApi = GoogleApiAvailability.getInstance();

        // Play services availability decides support; any status other than SUCCESS leaves
        // billingClient null.
        int status = gpApi.isGooglePlayServicesAvailable(context.getApplicationContext());
        supported = status == ConnectionResult.SUCCESS;
        LogUtils.w("GoogleBillingFeatureProvider init support = " + supported);

        if (!isSupported()) {
            return;
        }
        billingClient = BillingClient
                .newBuilder(context.getApplicationContext())
                .enablePendingPurchases()
                .setListener(this)
                .build();
        connect();
    }

    private static void dispatchCommodityDetails(BillingCallbacks.CommodityCallback commodityCallback, BillingResult billingResult,
                                                 List<ProductDetails> skuDetailsList) {
        BillingResultAdapter result = new BillingResultAdapter(billingResult);

        // On a failed result the callback gets null details, not an empty list.
        List<CommodityDetail> details = null;
        if (result.isOk()) {
            details = new ArrayList<>();
            for (ProductDetails d : skuDetailsList) {
                details.add(new CommodityDetail(d));
            }
        }
        LogUtils.e("queryCommodityDetail finished billingResult = " + result.toString(), commodityCallback, details);
        if (commodityCallback != null) {
            commodityCallback.onCommodityDetails(result, details);
        }
    }

    @Override
    public void queryPurchaseHistory(String billingType) {
        if (!isReady()) {
            LogUtils.e("google billing service not ready!!!");
            return;
        }
        // The mapped type picks the branch below: in-app history is stored in the field, and
        // subscription purchases are wrapped for the callback.
        String historyType = toSkuType(billingType);
        billingClient.queryPurchasesAsync(historyType, new PurchaseHistoryListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                Log.d("queryHistoryAsync", "onPurchaseHistoryResponse() called with: billingResult = [" + billingResult + "], list = [" + list + "]");
                BillingResultAdapter result = new BillingResultAdapter(billingResult);
                if (result.isOk() && list != null) {
                    if (historyType.equals(BillingClient.SkuType.INAPP)) {
                        PurchaseHistory history = new PurchaseHistory();
                        LogUtils.e("查询内购历史记录 size = " + list.size());
                        for (Purchase purchase : list) {
                            history.add(purchase);
                        }
                        // The in-app list is kept in the field, and the callback receives only the
                        // result.
                        BillingProvider.this.purchaseHistory = history;
                        if (BillingProvider.this.historyCallback != null) {
                            BillingProvider.this.historyCallback.onInAppHistory(result);
                        }
                    } else {
                        // Subscription records are built only when a callback exists to receive
                        // them.
                        if (BillingProvider.this.historyCallback != null) {
                            List<PurchaseRecord> wrapperList = new ArrayList<>();
                            LogUtils.e("订阅历史记录size = " + list.size());
                            for (Purchase purchase : list) {
                                LogUtils.e("history = " + purchase.getOriginalJson());

                                PurchaseHistoryRecord wrapper = new PurchaseHistoryRecord(purchase);
                                wrapperList.add(wrapper);
                            }
                            // "subs_his" maps to SUBS but is routed to onSubsHistoryResult; other
                            // subscription types go to onSubsHistory.
                            if ("subs_his".equals(billingType)) {
                                BillingProvider.this.historyCallback.onSubsHistoryResult(result, wrapperList);
                            } else {
                                BillingProvider.this.historyCallback.onSubsHistory(result, wrapperList);
                            }
                        }
                    }
                } else {
                    // On a failed result or a null list, every subscription type, "subs_his"
                    // included, gets onSubsHistory with an empty list, and in-app gets
                    // onInAppHistory.
                    if (BillingProvider.this.historyCallback != null) {
                        if (historyType.equals(BillingClient.SkuType.SUBS)) {
                            BillingProvider.this.historyCallback.onSubsHistory(result, new ArrayList<>());
                        } else {
                            BillingProvider.this.historyCallback.onInAppHistory(result);
                        }
                    }
                    LogUtils.e("query history fail msg: " + result.getDebugMessage());
                }
            }
        });
    }

    @Override
    public void onBillingFailure(@NonNull BillingResult billingResult) {
        // Clearing the flag lets the next ensureConnected call start a new attempt.
        connecting = false;
        if (failureCallback != null) {
            failureCallback.onFailure(new BillingResultAdapter(billingResult));
        }
    }


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        BillingResultAdapter result = new BillingResultAdapter(billingResult);
        // Only the first purchase is wrapped. A failed result, a null list or an empty list gives
        // the callback null. E.g. an OK result with two purchases passes the first; a non-OK
        // result with one purchase passes null.
        PurchaseInfo purchase = (result.isOk() && (list != null && list.size() > 0)) ? new PurchaseInfo(list.get(0)) : null;
        LogUtils.e("购买回调 result = " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
        if (list != null) {
            for (Purchase p : list) {
                LogUtils.e(p.toString());
            }
        }
        if (purchaseCallback != null) {
            purchaseCallback.onPurchase(result, purchase);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Cleared before the reconnect is posted, so the delayed connect() is not skipped by its
        // own guard.
        connecting = false;
        if (failureCallback != null) {
            // A built result with code -1 and a debug message tells the failure callback about the
            // drop.
            BillingResult billingResult = BillingResult.newBuilder().setResponseCode(-1)
                    .setDebugMessage("service disconnected")
                    .build();
            failureCallback.onFailure(new BillingResultAdapter(billingResult));
        }
        // 1秒后进行自动重连
        if (billingClient != null) {
            // The reconnect is posted only when a client exists; the main looper runs it on the
            // main thread whatever thread reported the disconnect.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(this::connect, 1000L);
        }
    }

}
