/*
 * Sends one share_result analytics event with the channel, the success flag and the page, which is
 * the activity's simple class name.
 */
package shareutil;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AnalyticsSender;

/**
 * Reports the outcome of a share on one channel.
 */
public final class ShareResultLogger {
    private ShareResultLogger() {
    }

    public static void logResult(Activity activity, boolean isSuccess, String channelName) {
        Map<String, Object> props = new HashMap<>();
        props.put("share_channel", channelName);
        props.put("is_success", isSuccess);
        // A null activity is allowed and reports an empty page.
        props.put("page", activity == null ? "" : activity.getClass().getSimpleName());
        AnalyticsSender.sendEvent("clipfly_mobile$share_result", props);
    }
}
