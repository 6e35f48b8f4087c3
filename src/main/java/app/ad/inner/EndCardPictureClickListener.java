/*
 * Turns a tap on the end card picture into the shared f_2 callback with the result "picture", so
 * it takes the same path as other end card actions. It then passes the view to the auto-track
 * helper.
 */
package app.ad.inner;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tp.adx.sdk.ui.views.InnerScrollDetailView;
import com.tp.adx.sdk.ui.views.InnerSecondEndCardView;

/**
 * Click listener for end card picture.
 */
public class EndCardPictureClickListener implements View.OnClickListener {

    public final InnerSecondEndCardView.f_2 listener;

    public EndCardPictureClickListener(InnerScrollDetailView scrollDetailView,
                                           InnerSecondEndCardView.f_2 listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A null listener is allowed, and in that case the tap is only tracked.
        if (listener != null) {
            listener.a("", "picture");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
