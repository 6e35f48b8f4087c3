package app.ad.inner;

import android.view.View;

import com.tp.adx.sdk.ui.InnerActivity;

/**
 * Shows the controls when both they and the countdown text are gone.
 */
public class ControlsVisibilityTask implements Runnable {

    public final InnerActivity activity;

    public ControlsVisibilityTask(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Acts only when both views are GONE, so repeated runs change nothing once i is shown.
        if (activity.i.getVisibility() == View.GONE && activity.l.getVisibility() == View.GONE) {
            activity.i.setVisibility(View.VISIBLE);
            activity.j.setVisibility(View.VISIBLE);
        }
    }

}
