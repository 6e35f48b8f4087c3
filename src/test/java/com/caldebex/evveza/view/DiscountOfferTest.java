package com.caldebex.evveza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.caldebex.evveza.DiscountCountDownHelper;
import com.caldebex.evveza.paid.subscribe.SubscribeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.evveza.pay_module.R;

/** J43: the discount sheet counts its offer down, and once the countdown ends it shows the offer is over. */
@RunWith(RobolectricTestRunner.class)
public class DiscountOfferTest {

    @Test
    public void discountSheetShowsCountdownUntilItEnds() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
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
        assertTrue(DiscountCountDownHelper.Companion.instance().isCountDownFinished());
    }
}
