/*
 * Opens SettingActivity against a local stub backend and drives its list by calling the adapter's
 * item-click listener directly. Item 0 must start WebViewActivity on the server's privacy page
 * with the policy title. Item 3 must send a delete-my-data request and post a GalleryClearEvent.
 * setUp logs a tourist in and registers the test on the default EventBus, and tearDown unregisters
 * it so that no later test instance keeps receiving events.
 */
package com.caldebex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldebex.webview.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;

import device.DeviceIds;
import event.GalleryClearEvent;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendServer;
import tourist.TouristStore;
import user.service.UserServiceLocator;

/** J46: settings opens the privacy policy in the web page, and delete-my-data reaches the server and clears the gallery. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static BackendServer server;
    /**
     * Null until onGalleryClear runs; the test polls it after the delete.
     */
    private GalleryClearEvent cleared;

    /** Up before the first test's app starts, so the app's start-up requests and the test's go to one address. */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty(http.ApiConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Subscribe
    public void onGalleryClear(GalleryClearEvent event) {
        cleared = event;
    }

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        DeviceIds.setGaid("gaid-" + UUID.randomUUID());
        // The deletion is looked up on the server by this tourist's access token, so the login
        // must succeed first.
        assertTrue((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> UserServiceLocator.getInstance().loginTourist(cont)));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void opensPolicyInWebPageAndDeletesData() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_setting)).getAdapter();

        // Item 0 is the privacy policy; the view is null because the listener is called directly.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page is the privacy path on the server's own base URL.
        assertEquals(server.baseUrl() + "videoapp/privacy", web.getStringExtra("extra_web_url"));
        assertEquals(activity.getString(R.string.string_privacy_policy), web.getStringExtra("extra_title"));

        // Item 3 is delete-my-data.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 3);
        // Up to 100 rounds of 50 ms, about 5 s, idling the main looper so that the request and the
        // event can complete.
        for (int i = 0; i < 100 && cleared == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(cleared != null);
        // The server records deleted keys for each access token; the tourist's own token must
        // include the avatar key.
        assertTrue(server.deletedKeysOf(TouristStore.getAccessToken()).contains("aiInstafaceAvatar"));
        // the feedback service behind /setting/service is found through the holder
        assertTrue(SettingServiceHolder.INSTANCE.getSettingService() instanceof com.caldebex.setting.service.SettingServiceImpl);
    }
}
