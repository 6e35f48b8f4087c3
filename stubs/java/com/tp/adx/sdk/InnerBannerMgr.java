// Stand-in for the TradPlus ad SDK (loads no ad): a banner's manager, with the fields its layout listener uses.
package com.tp.adx.sdk;

import android.os.SystemClock;
import android.view.View;

import com.tp.adx.sdk.event.InnerEventReporter;

public class InnerBannerMgr {
    /** Banner view, the time its ad expires (0 none), whether it shows, and the impression setting. */
    public View h;
    public long t;
    public boolean j;
    public int r;
    public InnerEventReporter s = new InnerEventReporter();

    public boolean a(long expiresAt) {
        return expiresAt > 0 && SystemClock.elapsedRealtime() > expiresAt;
    }

    public static void c(InnerBannerMgr banner, boolean showing) {
        banner.j = showing;
    }

    public static void a(InnerBannerMgr banner, View view) {
    }

    public void e() {
    }
}
