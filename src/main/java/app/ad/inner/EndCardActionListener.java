/*
 * Passes end card actions to the activity. Each result goes to the activity's f method and is
 * reported through sendUnClickable tagged "appdetail", while the no-argument callback does
 * nothing.
 */
package app.ad.inner;

import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.ui.views.InnerSecondEndCardView;

public class EndCardActionListener implements InnerSecondEndCardView.f_2 {

    public final InnerActivity activity;

    public EndCardActionListener(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String message, String result) {
        activity.f(result);
        activity.f.sendUnClickable(
                activity.Y,
                activity.Z,
                "appdetail",
                result);
    }

    @Override
    public void a() {

    }

}
