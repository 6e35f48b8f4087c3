package prefs;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's own stored flags (guide and paywall state), kept in one SharedPreferences file. The
 * guide flags are static; per-feature state is read through {@link #instance}.
 */
public final class AppPreferences {

    /** The one instance, for the callers that read and write through it. */
    public static final AppPreferences instance = new AppPreferences();

    private static final String FILE = "app_preferences";
    private static final String KEY_GUIDE_ENABLED = "guide_enabled";
    private static final String KEY_GUIDE_COMPLETED = "guide_completed";
    private static final String KEY_LAST_SUBSCRIBE_SHOW_TIME = "last_subscribe_show_time";
    private static final String KEY_SUBSCRIBE_SHOWN = "subscribe_shown";
    private static final String KEY_COUNT_DOWN_END_TIME = "count_down_end_time";
    private static final String KEY_DISCOUNT_START_TIME = "discount_start_time";

    private AppPreferences() {
    }

    private static SPUtils sp() {
        return SPUtils.getInstance(FILE);
    }

    /** When set, the feed guide opens straight on its subscribe page. Off until set. */
    public static boolean isGuideEnabled() {
        return sp().getBoolean(KEY_GUIDE_ENABLED, false);
    }

    public static void setGuideEnabled(boolean enabled) {
        sp().put(KEY_GUIDE_ENABLED, enabled);
    }

    public static void setGuideCompleted(boolean completed) {
        sp().put(KEY_GUIDE_COMPLETED, completed);
    }

    /** The time, in ms, the subscribe offer was last shown. */
    public void setLastSubscribeShowTime(long timeMillis) {
        sp().put(KEY_LAST_SUBSCRIBE_SHOW_TIME, timeMillis);
    }

    /** When the discount offer's countdown ends, in epoch millis; 0 while none is set. */
    public long getCountDownEndTime() {
        return sp().getLong(KEY_COUNT_DOWN_END_TIME, 0L);
    }

    public void setCountDownEndTime(long timeMillis) {
        sp().put(KEY_COUNT_DOWN_END_TIME, timeMillis);
    }

    /** When the discount offer started, in epoch millis; 0 while it has not. */
    public static long getDiscountStartTime() {
        return sp().getLong(KEY_DISCOUNT_START_TIME, 0L);
    }

    public void setSubscribeShown(boolean shown) {
        sp().put(KEY_SUBSCRIBE_SHOWN, shown);
    }
}
