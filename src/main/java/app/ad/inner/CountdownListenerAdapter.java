/*
 * Carries a j0_2 controller as the view's a_2 listener, and the countdown listeners cast back to
 * this type to reach it.
 */
package app.ad.inner;

import com.tp.ads.j0_2;
import com.tp.adx.sdk.ui.views.CountDownAnimiView;

public class CountdownListenerAdapter implements CountDownAnimiView.a_2 {
    public final j0_2 adController;

    public CountdownListenerAdapter(j0_2 adCountdownController) {
        this.adController = adCountdownController;
    }
}
