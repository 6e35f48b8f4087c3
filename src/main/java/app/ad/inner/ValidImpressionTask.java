/*
 * Runs only while A is true. Unless l0 is set, it counts a visible check in X and calls n() once X
 * reaches the valid count derived from C; otherwise it hands off to InnerActivity.d.
 */
package app.ad.inner;

import android.util.Log;

import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.common.InnerImpressionUtils;

/**
 * Counts visible checks until the impression becomes valid, otherwise schedules the next check.
 */
public class ValidImpressionTask implements Runnable {

    public final InnerActivity activity;

    public ValidImpressionTask(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.A) {
            if (!activity.l0) {
                activity.X++;
                Log.i("InnerSDK", "valid count  = " + InnerImpressionUtils.getValidCount(activity.C));
                // Example: with a valid count of 3, the third run with l0 false calls n() and
                // returns without calling d.
                if (activity.X >= InnerImpressionUtils.getValidCount(activity.C)) {
                    activity.n();
                    return;
                }
            }
            InnerActivity.d(activity);
        }
    }
}
