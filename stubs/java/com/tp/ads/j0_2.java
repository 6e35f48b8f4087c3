// Stand-in for the TradPlus ad SDK (loads no ad): the countdown controller the countdown view reports to.
package com.tp.ads;

import com.tp.adx.open.TPInnerAdListener;

public class j0_2 {
    /** The listener told each new second; the last second reported. */
    public TPInnerAdListener k;
    public int n = -1;
    /** Countdown seconds, seconds after which the ad may close, and whether it may. */
    public int e;
    public int i;
    public boolean j;

    public static void d(j0_2 controller, boolean closable) {
        controller.j = closable;
    }

    /** The countdown ended; no ad runs, so nothing follows. */
    public void a() {
    }
}
