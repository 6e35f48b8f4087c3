/*
 * The chat target with isMoments returning true, which switches the icon, the name and the SDK
 * scene to the timeline.
 */
package app.share.target;

import android.app.Activity;

public class WeChatMomentsTarget extends WeChatTarget {

    public WeChatMomentsTarget(Activity activity) {
        super(activity);
    }

    @Override
    protected String getChannelName() {
        return "wechat_moments";
    }

    @Override
    protected boolean isMoments() {
        return true;
    }
}
