/*
 * Launches the splash activity under Robolectric with two states of the stored launch_state
 * preference and checks which screen it starts next. The shared launch helper runs three seconds
 * of main-looper time, requires the splash to have finished, and returns the intent it recorded as
 * started. Each test then checks that intent's target class, and for a link also its flags and the
 * launch_data extra.
 */
package com.caldebex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caldebex.evveza.router.MainLaunchParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J01: the splash hands on to the feed guide on a first launch and to MainActivity, with the link, later. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static Intent launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // the splash video cannot play here: the error path moves on after 2 s
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // Null when the splash started nothing, so a caller would then stop with a
        // NullPointerException at getComponent rather than at an assertion.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensTheGuide() {
        Intent next = launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertEquals("com.caldebex.video.guide.FeedGuideTestBActivity", next.getComponent().getClassName());
        // the next process is no first launch
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", Context.MODE_PRIVATE)
                .getBoolean("first_launch", true));
    }

    @Test
    public void laterLaunchOpensMainWithTheLink() {
        // commit() writes before it returns, so the flag is already stored when the splash is
        // built; with the default of true the splash would take the first-launch path to the
        // guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", Context.MODE_PRIVATE)
                .edit().putBoolean("first_launch", false).commit();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("clipfly://tab?index=1"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Intent next = launch(intent);
        assertEquals("com.caldebex.video.main.MainActivity", next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The link reaches MainActivity as the launch_data extra, a MainLaunchParams whose launch
        // data is the same string as the splash intent's data.
        assertEquals("clipfly://tab?index=1", ((MainLaunchParams) next.getSerializableExtra("launch_data")).getLaunchData());
    }
}
