// Stand-in for the TradPlus ad SDK (loads no ad): a native ad's manager, with the fields its layout listener uses.
package com.tp.adx.sdk;

import android.os.SystemClock;
import android.view.ViewGroup;

public class InnerNativeMgr {
    /** The time its ad expires (0 none), whether it shows, the impression setting and the container. */
    public long n;
    public boolean u;
    public int l;
    public ViewGroup v;

    public boolean a(long expiresAt) {
        return expiresAt > 0 && SystemClock.elapsedRealtime() > expiresAt;
    }

    public static void a(InnerNativeMgr manager, boolean showing) {
        manager.u = showing;
    }

    public void a(ViewGroup container) {
    }

    public void b(String errorCode) {
    }

    public void c() {
    }
}
