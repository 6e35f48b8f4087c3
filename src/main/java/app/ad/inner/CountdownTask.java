/*
 * Updates the owner's countdown views: while seconds remain, their count is shown as text in g,
 * and at zero or below, g is hidden and h is shown.
 */
package app.ad.inner;

import android.view.View;

public class CountdownTask implements Runnable {

    public final com.tp.ads.b_2 owner;
    public final int delayMillis;

    public CountdownTask(com.tp.ads.b_2 holder, int milliseconds) {
        owner = holder;
        delayMillis = milliseconds;
    }

    @Override
    public void run() {
        int progress = delayMillis;
        int leftSec = (owner.m + 1) * 1000;
        // Integer division applies: m = 4 and delayMillis = 2500 give (5000 - 2500) / 1000 = 2,
        // which is shown as 2s.
        final int seconds = (leftSec - progress) / 1000;
        if (seconds > 0) { //start countdown
            owner.g.setText(seconds + "s");
        } else {//hide countdown
            owner.g.setVisibility(View.GONE);
            owner.h.setVisibility(View.VISIBLE);
        }
    }
}
