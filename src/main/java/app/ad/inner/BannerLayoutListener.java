/*
 * Handles a banner's global layout once: unless banner.a(banner.t) reports true, in which case
 * show-end code 14 is sent, it logs the size of h and, only while j is false, calls c(banner,
 * true) and starts the impression path.
 */
package app.ad.inner;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.tp.adx.sdk.InnerBannerMgr;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.common.InnerImpressionUtils;

public class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final InnerBannerMgr banner;

    public final ViewTreeObserver observer;

    public BannerLayoutListener(InnerBannerMgr banner, ViewTreeObserver observer) {
        this.banner = banner;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes the work run at most once per registration, and calls
        // on an observer that is no longer alive would throw.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
        if (banner.a(banner.t)) {
            Log.v("InnerSDK", "adx banner time out");
            banner.s.sendShowEndAd(14);
            return;
        }
        InnerLog.d("adx banner " + banner.h.getWidth() + " height = " + banner.h.getHeight());
        if (!banner.j) {
            InnerBannerMgr.c(banner, true);
            // A default impression setting in r calls e() directly; any other setting goes through
            // InnerBannerMgr.a with view h.
            if (InnerImpressionUtils.isDefaultImpressionSetting(banner.r)) {
                banner.e();
            } else {
                InnerBannerMgr.a(banner, banner.h);
            }
        }
    }
}
