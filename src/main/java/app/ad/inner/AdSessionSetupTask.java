/*
 * Builds and starts an open-measurement ad session for an InnerActivity, and is meant to run as a
 * Runnable. It reads the first viewability vendor reported by the activity's e. It then picks a
 * native session (video or native display) or an HTML display session depending on v. The session
 * and its event objects are stored back into the activity's fields, a view is registered, the
 * session is started and the loaded event is fired. Any Throwable is caught and logged, so a
 * failed setup ends the run without propagating.
 */
package app.ad.inner;

import android.text.TextUtils;
import android.util.Log;

import com.iab.omid.library.tradplus.adsession.CreativeType;
import com.iab.omid.library.tradplus.adsession.media.Position;
import com.tp.ads.adx.utils.AdSessionUtil;
import com.tp.adx.sdk.common.GlobalInner;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.vast.ViewabilityVendor;

import java.net.URL;
import java.util.Iterator;
import java.util.Set;

public class AdSessionSetupTask implements Runnable {

    public final InnerActivity activity;

    public AdSessionSetupTask(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            URL url = null;
            String vendorKey = null;
            String verificationParams = null;
            // Only the first vendor from the set is read; with a null or empty set, the URL, key
            // and parameters stay null and are still passed on.
            Set<ViewabilityVendor> vendors = activity.e.getViewabilityVendors();
            if (vendors != null) {
                Iterator<ViewabilityVendor> vendorsIterator = vendors.iterator();
                if (vendorsIterator.hasNext()) {
                    ViewabilityVendor vendor = vendorsIterator.next();
                    vendorKey = vendor.getVendorKey();
                    verificationParams = vendor.getVerificationParameters();
                    url = vendor.getJavascriptResourceUrl();
                }
            }
            if (!activity.v) {
                // A non-empty disk media file URL marks the creative as video, which selects the
                // VIDEO creative type, the hand-off of media events and the VAST form of loaded()
                // below.
                boolean isVideo = activity.e != null && !TextUtils.isEmpty(activity.e.getDiskMediaFileUrl());
                activity.M = AdSessionUtil.getNativeAdSession(GlobalInner.getInstance().getContext(), url, verificationParams, vendorKey, null,
                        isVideo ? CreativeType.VIDEO : CreativeType.NATIVE_DISPLAY);
                if (activity.M != null) {
                    activity.N = com.iab.omid.library.tradplus.adsession.AdEvents.createAdEvents(activity.M);
                    activity.O = com.iab.omid.library.tradplus.adsession.media.MediaEvents.createMediaEvents(activity.M);
                    if (isVideo && activity.a != null) {
                        activity.a.setMediaEvent(activity.M, activity.O);
                    }
                    // The view is registered and the event objects are created before start(), and
                    // loaded() is fired only after start() returns.
                    activity.M.registerAdView(activity.x);
                    InnerActivity.k(activity);
                    activity.M.start();
                    if (activity.N != null) {
                        if (isVideo) {
                            // The skip offset is z times 1000 as a Float, so z = 5 gives 5000.0,
                            // with autoplay true and a standalone position.
                            com.iab.omid.library.tradplus.adsession.media.VastProperties events = com.iab.omid.library.tradplus.adsession.media.VastProperties.createVastPropertiesForSkippableMedia(Float.valueOf(activity.z * 1000),
                                    true, Position.STANDALONE);
                            activity.N.loaded(events);
                        } else {
                            activity.N.loaded();
                        }
                    }
                }
            } else {
                activity.M = AdSessionUtil.getNativeAdSession(GlobalInner.getInstance().getContext(), url, verificationParams,
                        vendorKey, null, CreativeType.HTML_DISPLAY);
                if (activity.M != null) {
                    activity.M.registerAdView(activity.y);
                    activity.N = com.iab.omid.library.tradplus.adsession.AdEvents.createAdEvents(activity.M);
                    InnerActivity.k(activity);
                    activity.M.start();
                    if (activity.N != null) {
                        activity.N.loaded();
                    }
                }
            }
        } catch (Throwable e) {
            Log.d("InnerSDK", "setupAdSession failed", e);
        }
    }
}
