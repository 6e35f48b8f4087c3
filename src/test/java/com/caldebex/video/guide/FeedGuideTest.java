/*
 * Steps the guide screen from its first page to the paywall, then through a purchase that does not
 * complete. Both singletons are set up with this test's application before the activity is built.
 * Each page is taken from the pager's adapter so its next button can be clicked directly. After
 * the subscribe click on the fifth page, the subscription stays off, the retain dialog is found by
 * its fragment tag, and a click inside it must start the main screen and finish the guide.
 */
package com.caldebex.video.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.caldebex.evveza.paid.subscribe.SubscribeManager;
import com.caldebex.evveza.widget.BottomPopWindowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import ai.video.generator.editor.R;

/** J02: the guide pages through its videos to the paywall; a purchase there ends unpaid and the retain dialog offers to leave. */
@RunWith(RobolectricTestRunner.class)
public class FeedGuideTest {

    @Test
    public void guidePagesToPaywallWhosePurchaseEndsUnpaidThenLeavesToMain() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Both singletons are initialised with this test's application before setup() runs the
        // guide's create-to-resume lifecycle.
        SubscribeManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<FeedGuideTestBActivity> controller = Robolectric.buildActivity(FeedGuideTestBActivity.class).setup();
        FeedGuideTestBActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // There are five pages: indices 0 to 3 are stepped through with their next buttons, and
        // index 4 is the paywall.
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 0; page < 4; page++) {
            // instantiateItem returns the page as a View, which gives a handle on its button
            // without depending on which pages the pager has laid out.
            View item = (View) pager.getAdapter().instantiateItem(pager, page);
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            item.findViewById(R.id.tvNext).performClick();
            // Looper time is idled before the click so page setup can finish, and after it so the
            // page change can settle; a click on page 0 must leave item 1 current.
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals(page + 1, pager.getCurrentItem());
        }
        View paywall = (View) pager.getAdapter().instantiateItem(pager, 4);
        paywall.findViewById(R.id.btnSubscribe).performClick();
        // The looper runs again so the purchase result is handled before the subscription state
        // and the dialog are checked.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertFalse(SubscribeManager.getInstance().isSubscribed());
        // the failed purchase brings up the retain dialog; leaving it opens the main screen
        BottomPopWindowDialog retain = (BottomPopWindowDialog) activity.getSupportFragmentManager().findFragmentByTag("TAG_RETAIN_DIALOG");
        assertNotNull(retain);
        // requireView throws unless the dialog's view exists, so the dialog must already have been
        // shown by the idle above.
        retain.requireView().findViewById(com.evveza.domain_module.R.id.C).performClick();
        // getNextStartedActivity removes the recorded intent it returns; one click must both start
        // MainActivity and finish the guide.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caldebex.video.main.MainActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
