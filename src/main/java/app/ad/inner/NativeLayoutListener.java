/*
 * Waits for a layout pass of a native ad container, then unregisters itself and either reports a
 * timeout or starts impression handling. With the default impression setting, the container is
 * stored in v and c() runs; otherwise the container goes to a(ViewGroup).
 */
package app.ad.inner;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.common.InnerImpressionUtils;

/**
 * Layout change listener for native ads.
 */
public class NativeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    public final ViewGroup container;
    
    public final ViewTreeObserver treeObserver;
    
    public final InnerNativeMgr nativeMgr;

    public NativeLayoutListener(InnerNativeMgr manager, ViewTreeObserver observer, ViewGroup viewGroup) {
        this.nativeMgr = manager;
        this.treeObserver = observer;
        this.container = viewGroup;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener only from a live observer avoids the IllegalStateException a dead
        // observer throws, and the removal makes this listener one-shot.
        if (treeObserver.isAlive()) {
            treeObserver.removeOnGlobalLayoutListener(this);
        }
        // When a(n) is true, the code logs a timeout and reports code "900" through b.
        if (nativeMgr.a(nativeMgr.n)) {
            Log.v("InnerSDK", "adx native time out");
            nativeMgr.b("900");
        } else {
            Log.i("InnerSDK", "mIsShowing = " + nativeMgr.u);
            // Returns early when u is already true; otherwise a(nativeMgr, true) is called before
            // the impression path is chosen.
            if (nativeMgr.u) {
                return;
            }
            InnerNativeMgr.a(nativeMgr, true);
            if (InnerImpressionUtils.isDefaultImpressionSetting(nativeMgr.l)) {
                nativeMgr.v = container;
                nativeMgr.c();
            } else {
                nativeMgr.a(container);
            }
        }
    }
}
