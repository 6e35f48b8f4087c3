/*
 * When the countdown animation ends, calls a() on the j0_2 controller held by the view's adapter
 * and then makes the view clickable, so taps on it are accepted only after the countdown.
 */
package app.ad.inner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tp.adx.sdk.ui.views.CountDownAnimiView;

public class CountdownAnimatorListener extends AnimatorListenerAdapter {
    public final CountDownAnimiView view;

    public CountdownAnimatorListener(CountDownAnimiView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        CountDownAnimiView.a_2 countdownListener = view.i;
        if (countdownListener != null) {
            ((CountdownListenerAdapter) countdownListener).adController.a();
        }
        view.setClickable(true);
    }
}
