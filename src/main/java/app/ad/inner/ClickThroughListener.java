/*
 * Handles a tap on the video by opening the manager's clickthrough URL and reporting the click
 * around that attempt. The order is a start report on h, the ad-clicked callback on e, the open
 * attempt, an end report carrying the outcome, a companion click notification, and then the click
 * tracking URLs. When the URL is empty, only the auto-track call runs.
 */
package app.ad.inner;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tp.adx.sdk.InnerMediaVideoMgr;
import com.tp.adx.sdk.common.GlobalInner;
import com.tp.vast.VastManager;

/**
 * Click listener for VAST clickthrough URLs.
 */
public class ClickThroughListener implements View.OnClickListener {
    
    public final InnerMediaVideoMgr videoMgr;

    public ClickThroughListener(InnerMediaVideoMgr manager) {
        this.videoMgr = manager;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        String clickthroughUrl = videoMgr.k.getClickThroughUrl();
        if (!TextUtils.isEmpty(clickthroughUrl)) {
            if (videoMgr.h != null) {
                videoMgr.h.sendClickAdStart();
            }
            if (videoMgr.e != null) {
                videoMgr.e.onAdClicked();
            }
            // The result of the open attempt decides the end report code: 1 on success and 32
            // otherwise.
            boolean isSuccess = videoMgr.a(GlobalInner.getInstance().getContext(),
                    clickthroughUrl, "", videoMgr.b);

            if (videoMgr.h != null) {
                videoMgr.h.sendClickAdEnd(isSuccess ? 1 : 32);
            }

            VastTrackingNotifier.getInstance().sendCompanionClickNotification(videoMgr.k);

            TrackingUrlSender.sendClickTracking(videoMgr.j, videoMgr.h,
                    VastManager.getVastNetworkMediaUrl(videoMgr.k));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
