/*
 * Tests the main screen's tabs and launch routes, and holds static helpers that other tests use to
 * start the app as a returning user. A stub backend is started once for the class, and its address
 * goes into the api.base.url property before any activity is built. fromLauncher closes leftover
 * screens, marks the launch as not the first, runs the splash, and returns the screen the splash
 * starts, found by started. waitFor pumps the main looper until a condition holds. login signs in
 * a tourist under a new device id for the tests that need an account.
 */
package com.caldebex.video.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.caldebex.evveza.router.MainLaunchParams;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ai.video.generator.editor.R;
import stubs.backend.BackendServer;

/** J03: the main shell shows its three tabs with Home selected; a tab click shows that tab alone; the launch link opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Started once in startServer and stopped in stopServer, so every test of the class shares it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // Set before any activity is built, so the app's requests reach this server.
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app is closed: the screens of an earlier start are gone. */
    public static void closeApp() {
        for (android.app.Activity open : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
            try {
                // Each listed activity is finished and then driven through onDestroy, so screens
                // from an earlier start stop reacting to later events.
                open.finish();
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(open);
            } catch (RuntimeException alreadyGone) {
                // a screen of an earlier test's application
            }
        }
    }

    /**
     * Starts the app from its launcher as a returning user, with the intent's link or push extras, and returns the
     * screen the splash hands on to.
     */
    public static android.app.Activity fromLauncher(Intent intent) {
        closeApp();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Granting notifications and committing first_launch as false make the splash see a
        // returning user with no permission prompt pending; commit writes the flag synchronously,
        // before the splash reads it.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        app.getSharedPreferences("launch_state", android.content.Context.MODE_PRIVATE).edit()
                .putBoolean("first_launch", false).commit();
        com.caldebex.video.SplashActivity splash = Robolectric.buildActivity(com.caldebex.video.SplashActivity.class,
                intent.setClass(app, com.caldebex.video.SplashActivity.class)).setup().get();
        // the splash video cannot play here: the error path moves on after 2 s
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // No class is given, so the first started intent that has a component is returned.
        return started(splash, null);
    }

    /** The next screen the activity (or the application, for routes without an activity) opened, of the class if one is given. */
    public static android.app.Activity started(android.app.Activity from, Class<?> type) {
        Intent next;
        // The activity's queue is read first, then the application's for routes started without an
        // activity. Intents without a component, and intents for other classes when a type is
        // given, are dropped until one matches or both queues are empty.
        do {
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null
                || type != null && !type.getName().equals(next.getComponent().getClassName())));
        try {
            // The matched intent builds and fully sets up its activity, so the returned screen
            // gets the extras passed to it.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds, for at most 30 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round checks the condition, idles the main looper, then sleeps 20 ms of real time
        // so background threads such as stub-server responses can post their results; after 30 s
        // of wall clock the test fails.
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
        }
    }

    private static void login() throws InterruptedException {
        Utils.init(RuntimeEnvironment.getApplication());
        // A random gaid gives each login a device id not used before. runBlocking calls the
        // suspend loginTourist from Java, and the assertion requires it to return true.
        device.DeviceIds.setGaid("gaid-" + java.util.UUID.randomUUID());
        assertTrue(kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> user.service.UserServiceLocator.getInstance().loginTourist(cont)));
    }

    private static Fragment tab(MainActivity activity, String name) {
        // Tab fragments are found by the tag they were added with, for example "MainHomeFragment".
        return activity.getSupportFragmentManager().findFragmentByTag(name);
    }

    @Test
    public void threeTabsWithHomeSelected() {
        Utils.init(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pending main-looper work runs before the selection and hidden state are read.
        ShadowLooper.idleMainLooper();
        View home = activity.findViewById(R.id.llHome);
        View create = activity.findViewById(R.id.llCreate);
        View mine = activity.findViewById(R.id.llMine);
        assertTrue(home.isSelected());
        assertFalse(create.isSelected() || mine.isSelected());
        assertFalse(tab(activity, "MainHomeFragment").isHidden());
        assertTrue(tab(activity, "MainCreateFragment").isHidden() && tab(activity, "MainMineFragment").isHidden());

        // The click takes effect without idling: selection and fragment visibility are checked
        // straight after it.
        create.performClick();
        assertTrue(create.isSelected() && !home.isSelected());
        assertFalse(tab(activity, "MainCreateFragment").isHidden());
        assertTrue(tab(activity, "MainHomeFragment").isHidden());
    }

    @Test
    public void theLaunchLinkOpensItsScreen() {
        Utils.init(RuntimeEnvironment.getApplication());
        // notifications allowed, so no permission request stands before the link's screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("launch_data", new MainLaunchParams("clipfly://webview?url=https://example.com/help"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caldebex.webview.webview.WebViewActivity", opened.getComponent().getClassName());
    }

    @Test
    public void j32_tabLinkOpensProfileOnTheNamedSubTab() throws Exception {
        login();
        // index=2 selects the third tab (llMine) and galleryTabIndex=2 the third page of its
        // pager, which the checks below confirm.
        MainActivity main = (MainActivity) fromLauncher(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("clipfly://tab?index=2&galleryTabIndex=2")));
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.llMine).isSelected());
        assertFalse(tab(main, "MainMineFragment").isHidden());
        androidx.viewpager.widget.ViewPager pager = tab(main, "MainMineFragment").requireView()
                .findViewById(com.caldebex.user.R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void j49_rateDialogShowsOnTheSecondHomeShowingOnly() throws Exception {
        login();
        // AndroidUtilCode's SPUtils outlives Robolectric's per-test application: start with no home showing counted
        com.blankj.utilcode.util.SPUtils.getInstance("rate_prefs").clear();
        MainActivity first = (MainActivity) fromLauncher(new Intent());
        // The first start counts one home showing, and no dialog has appeared yet.
        assertEquals(1, app.daldara.RatePrefs.INSTANCE.getShowRateUsHomePage());

        MainActivity second = (MainActivity) fromLauncher(new Intent());
        // The dialog is waited for on the second start and must never have been added to the first
        // screen.
        waitFor(() -> second.getSupportFragmentManager().findFragmentByTag("rate_dialog") != null);
        assertTrue(first.getSupportFragmentManager().findFragmentByTag("rate_dialog") == null);

        // offered once: later showings go on counting past it
        MainActivity third = (MainActivity) fromLauncher(new Intent());
        assertEquals(4, app.daldara.RatePrefs.INSTANCE.getShowRateUsHomePage());
        // Pending work runs so that a dialog posted by the third start would be present before its
        // absence is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(third.getSupportFragmentManager().findFragmentByTag("rate_dialog") == null);
    }
}
