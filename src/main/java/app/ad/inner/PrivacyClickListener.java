/*
 * Opens the privacy URL that JumpUtils builds from the tapped view's context through the manager's
 * two-argument a method, then hands the view to the auto-track helper.
 */
package app.ad.inner;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tp.adx.sdk.InnerMediaVideoMgr;
import com.tp.adx.sdk.util.JumpUtils;

public class PrivacyClickListener implements View.OnClickListener {
    public final InnerMediaVideoMgr videoMgr;

    public PrivacyClickListener(InnerMediaVideoMgr manager) {
        this.videoMgr = manager;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        videoMgr.a(view.getContext(), JumpUtils.getJumpPrivacyUrl(view.getContext()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
