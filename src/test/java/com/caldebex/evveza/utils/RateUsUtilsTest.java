/*
 * Checks that two rate-us prompts in a row record a single time in BadgeStore: the first prompt
 * stamps the current time, and the second, still inside the window, leaves that stamp unchanged.
 */
package com.caldebex.evveza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import badge.BadgeStore;

/** J03 rating: the in-app review is asked for at most once in 30 days. */
@RunWith(RobolectricTestRunner.class)
public class RateUsUtilsTest {

    @Test
    public void reviewIsAskedOnceInThirtyDays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Read before the first prompt, so a stamp written by that prompt must be at or after it.
        long before = System.currentTimeMillis();

        RateUsUtils.promptRateUs(activity);
        // Runs what the prompt posted to the main looper, so the stored time is written before it
        // is read.
        ShadowLooper.idleMainLooper();
        long asked = BadgeStore.INSTANCE.getLastRateUsTime();
        assertTrue(asked >= before);

        RateUsUtils.promptRateUs(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(asked, BadgeStore.INSTANCE.getLastRateUsTime());
    }
}
