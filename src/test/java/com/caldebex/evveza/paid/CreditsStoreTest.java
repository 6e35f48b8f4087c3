/*
 * Tests the credits store screen against a local backend stub. One test starts the app from a
 * credits deep link, checks labels and pack prices, and checks that buy taps leave the balance and
 * subscription unchanged. The other logs in a tourist, opens the screen over its route, and feeds
 * a purchase straight into the subscription manager, expecting the server balance to rise by the
 * pack's credits. Both tests share one server, whose address reaches the app through a system
 * property. Waits poll the main looper with a 30 s cap, so a missing update fails at the assertion
 * after the loop.
 */
package com.caldebex.evveza.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.Utils;
import com.caldebex.evveza.paid.subscribe.SubscribeManager;
import com.caldebex.user_api.UserService;
import com.evveza.pay_module.R;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import billing.BillingResultAdapter;
import billing.PurchaseInfo;
import device.DeviceIds;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import stubs.backend.BackendServer;
import tourist.TouristStore;
import user.service.UserServiceLocator;

/** J44: the credits page opened over its route lists the packs; a pack bought (set by this test) adds its credits on the server. */
@RunWith(RobolectricTestRunner.class)
public class CreditsStoreTest {
    /**
     * Shared by both tests and started before any of them; it holds the per-account balances the
     * tests read back.
     */
    private static BackendServer server;

    /** Up before the first test's app starts, so that the app's start-up requests and the test's go to one address. */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // Port 0 lets the stub take a free port; its actual base URL is read back and published
        // for the app's HTTP layer.
        System.setProperty(http.ApiConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }


    /**
     * Gives a view exact 1000×2000 bounds. The recycler only has rows for positions it has laid
     * out, so this runs after each scroll.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    @Test
    public void creditsLinkFromTheStartShowsWordsAndPricesAndABuyStaysUnpaid() throws Exception {
        // Helpers from other test classes start the app on the link and log in. The returned token
        // is used to query the server, and the 3 is the balance checked at the end.
        com.caldebex.evveza.view.DiscountOfferTest.startApp(server, "clipfly://credits", false);
        String token = com.caldebex.face.home.CreateTabTest.login(server, 3);
        CreditsActivity page = com.caldebex.evveza.view.DiscountOfferTest.opened(CreditsActivity.class);
        assertEquals("Get Pro", ((TextView) page.findViewById(R.id.proButton)).getText().toString());
        assertEquals("Buy for $10.99", ((TextView) page.findViewById(R.id.buyButton)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        String[] prices = {"$10.99", "$19.99", "$39.99", "$59.99", "$79.99", "$279.99"};
        for (int i = 0; i < prices.length; i++) {
            // a row fills the list: bring the pack's row in
            list.scrollToPosition(i);
            layOut(list);
            // findViewByPosition returns null for a row that is not laid out, which would throw
            // here; the scroll and layout before it bring the row in.
            assertEquals(prices[i], ((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(R.id.price)).getText().toString());
        }
        // the buy button follows the chosen pack; buying and the Pro plan stay unpaid: billing answers no store
        list.scrollToPosition(2);
        layOut(list);
        // Clicking the third row selects the $39.99 pack, and the buy button's label then follows
        // it.
        list.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals("Buy for $39.99", ((TextView) page.findViewById(R.id.buyButton)).getText().toString());
        page.findViewById(R.id.buyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.proButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The balance is still 3 after both taps and no subscription was recorded, so neither tap
        // completed a purchase.
        assertEquals(3, server.creditsOf(token));
        assertFalse(SubscribeManager.getInstance().isSubscribed());
    }

    @Test
    public void storeListsPacksAndABoughtPackCreditsTheAccount() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        DeviceIds.setGaid("gaid-j44");
        server.setStartCredits(3);
        UserService user = UserServiceLocator.getInstance();
        // runBlocking turns the suspend login into a plain call; its boolean is the login's
        // success.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> user.loginTourist(cont)));
        long end = System.currentTimeMillis() + 30_000;
        // Waits until the balance LiveData shows the 3 start credits, idling the main looper so
        // posted updates land. Long.valueOf(3).equals is false on null, so the wait also covers
        // the value not being set yet.
        while (!Long.valueOf(3).equals(user.getCreateCountLiveData().getValue()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        SubscribeManager.getInstance().init(RuntimeEnvironment.getApplication());

        // the route the launchers open (navigation itself waits on App registering ARouter's interceptor service)
        Postcard route = ARouter.getInstance().build("/credits/subscribe").withString("type", "credits");
        // completion resolves the path to its destination without navigating. The type=credits
        // string travels in the postcard's extras, which are copied into the intent below.
        LogisticsCenter.completion(route);
        assertEquals(CreditsActivity.class, route.getDestination());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), route.getDestination()).putExtras(route.getExtras());
        CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // measure(0, 0) passes UNSPECIFIED specs; layout then gives the bounds that create the
        // first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Six packs, matching the six prices checked in the other test.
        assertEquals(6, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("100", ((TextView) first.findViewById(R.id.count_text)).getText().toString());
        assertEquals("$10.99", ((TextView) first.findViewById(R.id.price)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.proButton).getVisibility());

        // The purchase JSON is built by the test, and its product id names the 100-credit pack.
        // Response code 0 is OK in the billing library.
        Purchase pack = new Purchase("{\"orderId\":\"GPA.2\",\"productId\":\"clipfly.ai.video.credits.100\",\"purchaseToken\":\"tok-2\"}", "sig");
        SubscribeManager.getInstance().onPurchase(new BillingResultAdapter(BillingResult.newBuilder().setResponseCode(0).build()), new PurchaseInfo(pack));
        end = System.currentTimeMillis() + 30_000;
        // 3 start credits plus 100 from the pack gives 103 on the server.
        while (server.creditsOf(TouristStore.getAccessToken()) != 103 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(103, server.creditsOf(TouristStore.getAccessToken()));
        // let the balance fetched again land before the test ends
        end = System.currentTimeMillis() + 30_000;
        // No assertion follows, so if this wait times out the test still passes.
        while (!Long.valueOf(103).equals(user.getCreateCountLiveData().getValue()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
