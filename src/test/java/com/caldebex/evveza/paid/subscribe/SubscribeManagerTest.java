package com.caldebex.evveza.paid.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caldebex.evveza.paid.entity.FlowUiProvider;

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
        manager.addFlowUiProvider(ui);
        List<String> codes = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.subscribe(activity, "clipfly.ai.video.subscribe.weekly.pro", true, code -> {
            codes.add(code);
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(manager.isPending());
        ShadowLooper.idleMainLooper();
        manager.removeFlowUiProvider(ui);

        assertEquals(List.of(SubscribeManager.CODE_BILLING_UNAVAILABLE), codes);
        assertEquals(List.of("loading", "dismiss", "failed", "toast:" + SubscribeManager.CODE_BILLING_UNAVAILABLE), seen);
        assertFalse(manager.isSubscribed());
        assertFalse(manager.isPending());
        assertTrue(manager.canRetry());
    }
}
