/*
 * Walks the app by touch, one screen after another, against a BackendServer shared by the whole
 * class, whose URL is given to the app through the api.base.url property. Every touch goes through
 * tap, which scrolls the control into view, checks its size, its bounds and the top window, sends
 * a down and up to its window, and then lets pending requests settle. The next helper picks up the
 * activity the current one started, and reflection helpers reach what has no public API: the
 * window list, a view's click listener and the Create fragment's header binding. The steps depend
 * on their order, because each tap waits for the screen the previous one opened.
 */
package com.caldebex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.caldebex.face.databinding.HeaderHomeCreateRecommedStyleBinding;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ai.video.generator.editor.R;
import stubs.backend.BackendServer;

/**
 * A fresh install on a phone of 360 x 740 dp, walked by touch from the launcher: the guide's pages and paywall, the
 * main shell with the daily subscription page and the home ad over it, its three tabs and the settings. Each control
 * touched is checked to be more than 0 px, wholly on the screen and reached by a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalkTest {
    /**
     * Started once before the class's tests and stopped after them.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // Set before any activity of the test is built, so the app's requests go to this server.
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets the screen's requests to the backend stand-in answer. */
    private static void settle() {
        // Ten rounds of 100 ms real sleep and 200 ms of looper time, about 1 s real and 2 s
        // simulated: the sleep lets the server's answers arrive, the looper time delivers them and
        // any delayed posts on the main thread.
        for (int i = 0; i < 10; i++) {
            SystemClock.sleep(100);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    private static Activity next(Activity from) {
        // Delegates to MainActivityTest.started with null as its second argument, then settles so
        // the new screen's requests have answered before it is touched.
        Activity started = com.caldebex.video.main.MainActivityTest.started(from, null);
        settle();
        return started;
    }

    /** Touches the control's centre through its window, as a finger would, and checks that its click listener heard it. */
    static void tap(String name, View control) {
        assertTrue(name + " is not shown", control.isShown());
        // a control in a list or a scrolling page is scrolled to first, as a user would
        control.requestRectangleOnScreen(new android.graphics.Rect(0, 0, control.getWidth(), control.getHeight()), true);
        // Lets the scroll take effect before the position is measured.
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        control.getLocationOnScreen(at);
        int width = control.getWidth(), height = control.getHeight();
        // A 0 px side can never be hit at its centre, so the size is reported here instead of an
        // unreached touch.
        if (width == 0 || height == 0) fail(name + " is 0 px: " + width + "x" + height);
        DisplayMetrics screen = control.getResources().getDisplayMetrics();
        // For example, a control 200 px wide at x 900 on a screen 1080 px wide ends at 1100 and
        // fails.
        if (at[0] < 0 || at[1] < 0 || at[0] + width > screen.widthPixels || at[1] + height > screen.heightPixels) {
            fail(name + " is off the screen: " + width + "x" + height + " at " + at[0] + "," + at[1]);
        }
        // A dialog or another activity's window on top has a different root view, so a real touch
        // would land there instead; this also fails when topWindow finds no window.
        if (topWindow() != control.getRootView()) fail(name + " is covered by another window");
        boolean[] reached = {false};
        // The app's own listener is read before it is wrapped, so the wrapper can put it back and
        // still run it, and the tap keeps its real effect.
        View.OnClickListener listener = clickListener(control);
        control.setOnClickListener(view -> {
            reached[0] = true;
            control.setOnClickListener(listener);
            if (listener != null) listener.onClick(view);
        });
        int[] inWindow = new int[2];
        // Window coordinates, because the events go to the window's root view, whose origin is the
        // window's corner, not the screen's.
        control.getLocationInWindow(inWindow);
        float x = inWindow[0] + width / 2f, y = inWindow[1] + height / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a tap; sent through the root, the touch
        // passes every parent and any view that overlaps the control, as a finger's would.
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(name + " is not reached by a touch at its centre", reached[0]);
        settle();
    }

    /** The window on top: the last one added that shows and whose screen is not finishing. */
    static View topWindow() {
        try {
            // WindowManagerGlobal is hidden API; its mViews list holds each window's root view and
            // is walked from its end, so the newest window is checked first.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> windows = (List<?>) views.get(global);
            for (int i = windows.size() - 1; i >= 0; i--) {
                View window = (View) windows.get(i);
                Activity owner = activityOf(window.findViewById(android.R.id.content));
                // A window of 0 width has not been laid out and one whose activity is finishing is
                // going away, so both are passed over; a window with no activity behind its
                // content still counts.
                if (window.isShown() && window.getWidth() > 0 && (owner == null || !owner.isFinishing())) return window;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity activityOf(View view) {
        if (view == null) return null;
        Context context = view.getContext();
        // Unwraps wrapper contexts, such as a themed one, until an Activity or a context that
        // wraps nothing is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static View.OnClickListener clickListener(View view) {
        try {
            // View keeps its click listener in a hidden ListenerInfo object and has no public
            // getter, so the field is read by reflection.
            java.lang.reflect.Method info = View.class.getDeclaredMethod("getListenerInfo");
            info.setAccessible(true);
            Object listeners = info.invoke(view);
            java.lang.reflect.Field click = listeners.getClass().getDeclaredField("mOnClickListener");
            click.setAccessible(true);
            return (View.OnClickListener) click.get(listeners);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static HeaderHomeCreateRecommedStyleBinding headerOf(Fragment create) {
        try {
            // The private headerBinding field gives the header's controls directly, without
            // finding them by id.
            java.lang.reflect.Field header = create.getClass().getDeclaredField("headerBinding");
            header.setAccessible(true);
            return (HeaderHomeCreateRecommedStyleBinding) header.get(create);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The current page, once the pager has scrolled to it. */
    private static View currentPage(ViewPager pager) {
        // For example, a pager 1080 px wide on item 2 has settled once its scrollX reaches 2160.
        int left = pager.getCurrentItem() * pager.getWidth();
        // At most 60 steps of 16 ms, about a second of frames; if the scroll has not arrived by
        // then, the search below still runs and may fail.
        for (int wait = 0; wait < 60 && pager.getScrollX() != left; wait++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll(); // a frame's draw moves the scroll on
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are matched by their left edge, not by child index, since the pager also keeps
            // neighbouring pages as children.
            if (pager.getChildAt(i).getLeft() == left) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shows");
    }

    private static Fragment shown(FragmentActivity activity, String tag) {
        // Null when no fragment has the tag, which makes the casts and requireView calls at the
        // call sites fail.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void freshInstallWalkedByTouch() {
        // Initialises utilcode's Utils with the Robolectric application before the splash is
        // built.
        Utils.init(RuntimeEnvironment.getApplication());
        // Granted up front, so no permission dialog covers a screen and fails tap's window check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // a device has an Android id, which the tourist login uses
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a61");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash hand on before next reads the activity it started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        FragmentActivity guide = (FragmentActivity) next(splash);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Next is tapped on every page but the last, which holds the paywall: with four pages,
        // pages 0 to 2 are tapped.
        for (int page = 0; page < pager.getAdapter().getCount() - 1; page++) {
            tap("the guide's next on page " + page, currentPage(pager).findViewById(R.id.tvNext));
            // Half a second more lets the page change begin before currentPage waits for it to
            // finish.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        tap("the paywall's subscribe", currentPage(pager).findViewById(R.id.btnSubscribe));
        // Subscribing leaves a dialog with this tag; touching its C control lets the guide start
        // the main screen, which next expects.
        DialogFragment retain = (DialogFragment) shown(guide, "TAG_RETAIN_DIALOG");
        tap("the retain dialog's leave", retain.requireView().findViewById(com.evveza.domain_module.R.id.C));

        FragmentActivity main = (FragmentActivity) next(guide);
        assertEquals("com.caldebex.video.main.MainActivity", main.getClass().getName());
        // On this first launch MainActivity opens the subscription page over itself, which the
        // class check confirms.
        Activity subscription = next(main);
        assertEquals("com.caldebex.evveza.paid.CreditsActivity", subscription.getClass().getName());
        tap("the subscription page's close", subscription.findViewById(com.evveza.pay_module.R.id.close));
        // a non-member leaving is offered the discount, whose purchase ends unpaid here
        DialogFragment discount = (DialogFragment) shown((FragmentActivity) subscription, "discount");
        tap("the discount offer's subscribe", discount.requireView().findViewById(com.evveza.pay_module.R.id.clSubscribe));
        // Finished directly, so the window of the activity that is now finishing no longer counts
        // as the top one and the home screen can be touched.
        subscription.finish();

        // The home ad is a child of the home tab's fragment, so it is found through that
        // fragment's own manager.
        DialogFragment ad = (DialogFragment) shown(main, "MainHomeFragment").getChildFragmentManager().findFragmentByTag("HomeAdDialog");
        tap("the home ad's close", ad.requireView().findViewById(com.caldebex.face.R.id.iv_close));
        tap("the home header's credits", shown(main, "MainHomeFragment").requireView().findViewById(com.caldebex.face.R.id.tv_credits));
        Activity credits = next(main);
        tap("the credits page's buy", credits.findViewById(com.evveza.pay_module.R.id.buyButton));
        // Finished for the same reason as the subscription page, so the main screen is on top
        // again.
        credits.finish();

        tap("the Create tab", main.findViewById(R.id.llCreate));
        View create = shown(main, "MainCreateFragment").requireView();
        tap("the Create tab's text to video", create.findViewById(com.caldebex.face.R.id.t7));
        // Read after the Create tab's first touch, once its fragment has bound the header.
        HeaderHomeCreateRecommedStyleBinding header = headerOf(shown(main, "MainCreateFragment"));
        tap("the Create tab's random prompt", header.ivRandom);
        tap("the Create tab's create", header.includeCreate.flCreate);

        tap("the Profile tab", main.findViewById(R.id.llMine));
        tap("the Profile tab's settings", shown(main, "MainMineFragment").requireView().findViewById(com.caldebex.face.R.id.iv_setting));
        // Touching the settings icon starts SettingActivity, which the class check confirms before
        // its close is touched.
        Activity settings = next(main);
        assertEquals("com.caldebex.setting.SettingActivity", settings.getClass().getName());
        tap("the settings' close", settings.findViewById(com.caldebex.setting.R.id.iv_setting_close));
        // Ends back on the Home tab, so each of the three tabs has been touched.
        tap("the Home tab", main.findViewById(R.id.llHome));
    }
}
