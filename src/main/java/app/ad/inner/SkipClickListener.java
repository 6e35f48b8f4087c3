/*
 * Handles the skip tap: it sends the VAST skip notification for the manager's k, stops and
 * releases n if n is present, and reports onSkip followed by onVideoEnd to e. It finishes by
 * passing the view to the auto-track helper.
 */
package app.ad.inner;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tp.adx.sdk.InnerMediaVideoMgr;

/**
 * On click event of skip button (X).
 */
public class SkipClickListener implements View.OnClickListener {
    
    public final InnerMediaVideoMgr videoMgr;

    public SkipClickListener(InnerMediaVideoMgr manager) {
        this.videoMgr = manager;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The skip notification is sent even when n or e is null.
        VastTrackingNotifier.getInstance().sendSkipNotification(videoMgr.k);
        if (videoMgr.n != null) {
            videoMgr.n.stopAd(videoMgr.A);
            videoMgr.n.release();
        }
        if (videoMgr.e != null) {
            videoMgr.e.onSkip();
            videoMgr.e.onVideoEnd();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
