/*
 * Tests the subscription manager's purchase flow in two ways: a subscribe call with no store
 * available, and a purchase result injected as if the store had reported it. A recording UI
 * provider and listeners append tags to a list, so each test asserts the exact order of loading,
 * failure or success, toast and state-change callbacks. The class shares one backend stub whose
 * base URL is set as a system property. The second test logs in a tourist against that stub before
 * the purchase is injected.
 */
package com.caldebex.evveza.paid.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caldebex.evveza.paid.entity.FlowUiProvider;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.Utils;
import com.caldebex.user_api.UserService;

import billing.BillingResultAdapter;
import billing.PurchaseInfo;
import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendServer;
import user.service.UserServiceLocator;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The purchase flow answers unpaid: the screens see loading, then a failure they may offer again. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeManagerTest {
    private static BackendServer server;

    /** Up before the first test's app starts, so that the app's start-up requests and the test's go to one address. */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty(http.ApiConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }


    @Test
    public void purchaseEndsUnpaidAndMayBeRetried() {
        SubscribeManager manager = SubscribeManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        FlowUiProvider ui = new FlowUiProvider() {
            @Override public void showLoading() { seen.add("loading"); }
            @Override public void dismissLoading() { seen.add("dismiss"); }
            @Override public void subscribeFailed() { seen.add("failed"); }
            @Override public void showToast(String msg) { seen.add("toast:" + msg); }
        };
        // The provider is registered for the length of the flow and removed after the looper
        // drains, so it records only this subscribe call's callbacks.
        manager.addFlowUiProvider(ui);
        List<String> codes = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback receives the result code and must return Unit, as Kotlin function types
        // require when called from Java.
        manager.subscribe(activity, "clipfly.ai.video.subscribe.weekly.pro", true, code -> {
            codes.add(code);
            return kotlin.Unit.INSTANCE;
        });
        // The flow is pending right after the call, before the main looper runs; the billing
        // answer only arrives once the looper is idled.
        assertTrue(manager.isPending());
        ShadowLooper.idleMainLooper();
        manager.removeFlowUiProvider(ui);

        assertEquals(List.of(SubscribeManager.CODE_BILLING_UNAVAILABLE), codes);
        // Expected order: loading shown, loading dismissed, failure reported, then a toast
        // carrying the same code that was passed to the callback.
        assertEquals(List.of("loading", "dismiss", "failed", "toast:" + SubscribeManager.CODE_BILLING_UNAVAILABLE), seen);
        assertFalse(manager.isSubscribed());
        assertFalse(manager.isPending());
        // A failed flow leaves the manager neither subscribed nor pending, and a retry is allowed.
        assertTrue(manager.canRetry());
    }

    /**
     * Polls the condition for up to 30 s, idling the main looper every 20 ms. It returns on
     * timeout without failing, so callers assert afterwards.
     */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** J42: a purchase the store reports (set by this test) is verified by the server and the app shows it subscribed. */
    @Test
    public void verifiedPurchaseShowsSubscribed() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        DeviceIds.setGaid("gaid-j42");
        UserService user = UserServiceLocator.getInstance();
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.loginTourist(cont)));
        // the login's balance fetch lands before the test goes on
        idleUntil(() -> user.getCreateCountLiveData().getValue() != null);
        SubscribeManager manager = SubscribeManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        // The state listener tags each change so its order relative to the UI callbacks can be
        // checked.
        manager.addSubscribeStateChangeListener(() -> seen.add("changed"));
        manager.addFlowUiProvider(new FlowUiProvider() {
            @Override public void showLoading() { }
            @Override public void dismissLoading() { }
            @Override public void subscribeSuccess() { seen.add("success"); }
            @Override public void showToast(String msg) { seen.add("toast:" + msg); }
        });
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"clipfly.ai.video.subscribe.weekly.pro\",\"purchaseToken\":\"tok-1\"}", "sig");
        // The test-built purchase is handed to the manager as a store result with response code 0,
        // the billing library's OK.
        manager.onPurchase(new BillingResultAdapter(BillingResult.newBuilder().setResponseCode(0).build()), new PurchaseInfo(purchase));
        idleUntil(manager::isSubscribed);
        assertTrue(manager.isSubscribed());
        // Success and its CODE_OK toast both come before the state-change listener fires.
        assertEquals(List.of("success", "toast:" + SubscribeManager.CODE_OK, "changed"), seen);
    }
}
