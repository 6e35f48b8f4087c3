/*
 * Treats each frame's animated value as a percentage and turns it into the countdown view's sweep
 * angle. It then converts that angle into whole seconds left and passes changes to the j0_2
 * controller reached through the view's adapter.
 */
package app.ad.inner;

import android.animation.ValueAnimator;

import com.tp.ads.j0_2;
import com.tp.adx.open.TPInnerAdListener;
import com.tp.adx.sdk.ui.views.CountDownAnimiView;

/**
 * Updates the countdown angle and reports the remaining seconds on each animation frame.
 */
public class CountdownAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final CountDownAnimiView view;

    public CountdownAnimationListener(CountDownAnimiView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float valueFloat = Float.valueOf(String.valueOf(valueAnimator.getAnimatedValue()));
        // Example: a value of 50 gives 50 / 100 * 360 = 180 degrees.
        view.h = (int) (valueFloat / 100 * 360);
        CountDownAnimiView.a_2 countdownListener = view.i;
        if (countdownListener != null) {
            // Example with g = 10: angle 180 gives 5 elapsed and 5 left, while angle 359 truncates
            // to 9 elapsed and leaves 1.
            int currentValue = (int) (view.h / 360f * view.g);
            int time = view.g - currentValue;
            // This cast assumes view.i was set to a CountdownListenerAdapter, and any other a_2
            // throws ClassCastException.
            j0_2 adController = ((CountdownListenerAdapter) countdownListener).adController;
            // Caching the last value in n makes onCountDown fire once per distinct second instead
            // of on every frame.
            if (time != adController.n) {
                adController.n = time;
                TPInnerAdListener adListener = adController.k;
                if (adListener != null) {
                    adListener.onCountDown(time);
                }
            }
            // Calls j0_2.d with true when the seconds left fall to e minus i or below, but only
            // while j is false.
            if (adController.e - adController.i >= time && !adController.j) {
                j0_2.d(adController, true);
            }
        }
        view.invalidate();
    }
}
