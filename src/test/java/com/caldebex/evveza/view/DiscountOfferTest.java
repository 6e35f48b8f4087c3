package com.caldebex.evveza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.caldebex.evveza.DiscountCountDownHelper;
import com.caldebex.evveza.paid.CreditsActivity;
import com.caldebex.evveza.paid.subscribe.SubscribeManager;
import com.caldebex.face.home.CreateTabTest;
import com.caldebex.video.SplashActivity;
import com.caldebex.video.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.launchflags.LaunchPrefs;
import stubs.backend.BackendServer;

import com.evveza.pay_module.R;

/** J43: the discount sheet counts its offer down, and once the countdown ends it shows the offer is over. */
@RunWith(RobolectricTestRunner.class)
public class DiscountOfferTest {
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


    /**
     * Starts the app from its launcher (with the link, if any) as a later launch against the backend: the main shell.
     * Unless [firstOpenToday], the day's first-open subscription page was already shown.
     */
    public static ActivityController<MainActivity> startApp(BackendServer server, String link, boolean firstOpenToday) throws Exception {
        System.setProperty("api.base.url", server.baseUrl());
        Utils.init(RuntimeEnvironment.getApplication());
        CreateTabTest.useThisApplicationForARouter();
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", Context.MODE_PRIVATE)
                .edit().putBoolean("first_launch", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        LaunchPrefs.INSTANCE.setLastLaunchSubscribeAtHome(firstOpenToday ? 0L : System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** The next screen the app opens of the given class (ARouter starts it from its own thread), built and shown. */
    public static <T extends android.app.Activity> T opened(Class<T> screen) throws Exception {
        Intent[] next = new Intent[1];
        CreateTabTest.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && screen.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    @Test
    public void nonMemberLeavingTheFirstOpenOfferSeesTheDiscountSheetThenItsCountingBadge() throws Exception {
        // a new install: no offer has run yet (the preferences store outlives each test's app)
        com.blankj.utilcode.util.SPUtils.getInstance("app_preferences").clear();
        ActivityController<MainActivity> main = startApp(server, null, true);
        // the day's first open shows the subscription page; a non-member closing it is offered the discount
        CreditsActivity page = opened(CreditsActivity.class);
        page.findViewById(com.evveza.pay_module.R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        DiscountBottomPopWindowDialog sheet = (DiscountBottomPopWindowDialog) page.getSupportFragmentManager().findFragmentByTag("discount");
        TextView seconds = sheet.requireView().findViewById(R.id.tvSecond);
        CreateTabTest.waitFor(() -> seconds.getText().length() > 0 && Integer.parseInt(seconds.getText().toString()) >= 50);
        // its two prices are shown ("--": the billing stand-in finds no product)
        for (int price : new int[] {R.id.tvPrice, R.id.tvOriginPrice}) {
            assertTrue(((TextView) sheet.requireView().findViewById(price)).getText().toString().endsWith(" --"));
        }
        assertFalse(page.isFinishing());
        // closing the sheet shrinks it into its badge, then leaves the page
        sheet.requireView().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        assertFalse(SubscribeManager.getInstance().isSubscribed());

        // back on the main shell the badge counts the offer down; its tap opens the sheet again
        main.pause().resume();
        TextView badge = main.get().findViewById(com.evveza.domain_module.R.id.tv_second);
        CreateTabTest.waitFor(() -> badge.getText().length() > 0 && Integer.parseInt(badge.getText().toString()) > 0);
        main.get().findViewById(com.evveza.domain_module.R.id.cl_task_state).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("discount") instanceof DiscountBottomPopWindowDialog);

        // a second close of the subscription page goes on with the first countdown
        long end = prefs.AppPreferences.instance.getCountDownEndTime();
        main.get().findViewById(com.evveza.domain_module.R.id.iv_pro).performClick();
        CreditsActivity again = opened(CreditsActivity.class);
        again.findViewById(com.evveza.pay_module.R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("discount") instanceof DiscountBottomPopWindowDialog);
        assertEquals(end, prefs.AppPreferences.instance.getCountDownEndTime());
        // once its minute has run out (its stored end is past), closing the page offers it no more
        prefs.AppPreferences.instance.setCountDownEndTime(System.currentTimeMillis() - 1);
        main.get().findViewById(com.evveza.domain_module.R.id.iv_pro).performClick();
        CreditsActivity last = opened(CreditsActivity.class);
        last.findViewById(com.evveza.pay_module.R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(last.isFinishing());
        assertTrue(last.getSupportFragmentManager().findFragmentByTag("discount") == null);
    }

    @Test
    public void discountSheetShowsCountdownUntilItEnds() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        com.blankj.utilcode.util.SPUtils.getInstance("app_preferences").clear();
        SubscribeManager.getInstance().init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscountBottomPopWindowDialog dialog = DiscountBottomPopWindowDialog.Companion.newInstance(
                new DiscountBottomPopWindowDialogParam("home", true, true));
        dialog.showNow(activity.getSupportFragmentManager(), "discount");
        assertTrue(SubscribeManager.getInstance().isDiscountDialogShowing());
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        View root = dialog.requireView();
        int seconds = Integer.parseInt(((TextView) root.findViewById(R.id.tvSecond)).getText().toString());
        // the offer runs for a minute from its start
        assertTrue(String.valueOf(seconds), seconds >= 50 && seconds <= 59);
        assertEquals(View.VISIBLE, root.findViewById(R.id.groupTimes).getVisibility());
        assertFalse(DiscountCountDownHelper.Companion.instance().isCountDownFinished());

        DiscountCountDownHelper.Companion.instance().finishCountDown();
        // a timer tick already running when the timer was stopped may still post its reading: end once more after it
        Thread.sleep(100);
        DiscountCountDownHelper.Companion.instance().finishCountDown();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvCountDownOver).getVisibility());
        assertEquals("Offer ended", ((TextView) root.findViewById(R.id.tvCountDownOver)).getText().toString());
        assertTrue(DiscountCountDownHelper.Companion.instance().isCountDownFinished());
    }

    @Test
    public void sheetClosedJustBeforeLeavingTheAppStillGoesAway() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        com.blankj.utilcode.util.SPUtils.getInstance("app_preferences").clear();
        SubscribeManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        DiscountBottomPopWindowDialog dialog = DiscountBottomPopWindowDialog.Companion.newInstance(
                new DiscountBottomPopWindowDialogParam("home", true, true));
        dialog.showNow(controller.get().getSupportFragmentManager(), "discount");
        // a tap on the root starts the shrink; the user leaves the app before the sheet's real dismiss runs
        dialog.requireView().performClick();
        controller.pause().saveInstanceState(new android.os.Bundle()).stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("discount") == null);
        assertFalse(SubscribeManager.getInstance().isDiscountDialogShowing());
    }
}
