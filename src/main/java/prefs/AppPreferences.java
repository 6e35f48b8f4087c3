package prefs;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's own stored flags (guide and paywall state), kept in one SharedPreferences file. The
 * guide flags are static; per-feature state is read through {@link #instance}.
 */
public final class AppPreferences {

    /** The one instance, for the callers that read and write through it. */
    public static final AppPreferences instance = new AppPreferences();
    /** How many times the home quick-feedback dialog was shown in this run. */
    public static int feedbackShowCount = 0;

    /** What the home feedback pop-up events report as their source: how often it was shown. */
    public static int trackSource() {
        return feedbackShowCount;
    }

    private static final String FILE = "app_preferences";
    private static final String KEY_GUIDE_ENABLED = "guide_enabled";
    private static final String KEY_GUIDE_COMPLETED = "guide_completed";
    private static final String KEY_LAST_SUBSCRIBE_SHOW_TIME = "last_subscribe_show_time";
    private static final String KEY_SUBSCRIBE_SHOWN = "subscribe_shown";
    private static final String KEY_CREATED_PROJECT = "created_project";
    private static final String KEY_PNG2VIDEO_REMIND_TIME = "png2video_remind_time";
    private static final String KEY_TASK_SUBMITTED = "task_submitted";
    private static final String KEY_AI_MUSIC_REPORTED = "ai_music_reported";

    /** Set once an AI music submit has been reported. */
    public static void setAiMusicReported(boolean reported) {
        sp().put(KEY_AI_MUSIC_REPORTED, reported);
    }

    /** Whether the result detail's video-extend tip is turned off. Off until set. */
    public static boolean isResultTipSuppressed() {
        return sp().getBoolean("result_tip_suppressed", false);
    }

    /** The video-extend tip shows once: true the first time asked, false from then on. */
    public static boolean shouldShowVideoExtendTip() {
        boolean show = !sp().getBoolean("video_extend_tip_shown", false);
        sp().put("video_extend_tip_shown", true);
        return show;
    }

    /** A download that waits for the purchase page to close. */
    public static boolean hasPendingDownload() {
        return sp().getBoolean("pending_download", false);
    }

    public static void setPendingDownload(boolean pending) {
        sp().put("pending_download", pending);
    }

    /** Set once the user has extended a video. */
    public void setVideoExtendFlag(boolean extended) {
        sp().put("video_extend", extended);
    }

    /** Set once the user has submitted a generation task. */
    public static void setTaskSubmitted(boolean submitted) {
        sp().put(KEY_TASK_SUBMITTED, submitted);
    }

    /** When the user last asked the video-remove limit sheet not to remind again, in ms. */
    public static void putPng2VideoRemindTime(long timeMillis) {
        sp().put(KEY_PNG2VIDEO_REMIND_TIME, timeMillis);
    }
    private static final String KEY_COUNT_DOWN_END_TIME = "count_down_end_time";
    private static final String KEY_DISCOUNT_START_TIME = "discount_start_time";

    private AppPreferences() {
    }

    private static final String KEY_SOUND_ENABLED = "sound_enabled";
    private static final String KEY_WATERMARK_REMOVED = "watermark_removed";
    private static final String KEY_ACCEPTED_TASK_IDS = "accepted_task_ids";
    private static final String KEY_DISMISSED_TASK_IDS = "dismissed_task_ids";

    /** Whether result videos play with sound; on until turned off. */
    public static boolean isSoundEnabled() {
        return sp().getBoolean(KEY_SOUND_ENABLED, true);
    }

    /** Whether saved and shared videos go without the watermark; off until set. */
    public static boolean isWatermarkRemoved() {
        return sp().getBoolean(KEY_WATERMARK_REMOVED, false);
    }

    /** The story tasks whose unlock panel was shown. */
    public static java.util.List<String> getAcceptedTaskIds() {
        return new java.util.ArrayList<>(sp().getStringSet(KEY_ACCEPTED_TASK_IDS, new java.util.HashSet<>()));
    }

    public static void saveAcceptedTaskIds(java.util.List<String> ids) {
        sp().put(KEY_ACCEPTED_TASK_IDS, new java.util.HashSet<>(ids));
    }

    /** The story tasks whose share prompt is still owed. */
    public static java.util.Set<String> getDismissedTaskIds() {
        return new java.util.LinkedHashSet<>(sp().getStringSet(KEY_DISMISSED_TASK_IDS, new java.util.HashSet<>()));
    }

    public static void saveDismissedTaskIds(java.util.Set<String> ids) {
        sp().put(KEY_DISMISSED_TASK_IDS, new java.util.HashSet<>(ids));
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

    public static void setDiscountStartTime(long timeMillis) {
        sp().put(KEY_DISCOUNT_START_TIME, timeMillis);
    }

    public void setSubscribeShown(boolean shown) {
        sp().put(KEY_SUBSCRIBE_SHOWN, shown);
    }

    /** Whether the user has submitted a generation task on this device. */
    public boolean hasCreatedProject() {
        return sp().getBoolean(KEY_TASK_SUBMITTED, false);
    }

    /** The text-to-image tool shows its two-step guide (on until the user creates or it was shown twice). */
    public static boolean isText2ImageGuideEnabled() {
        return sp().getBoolean("text2image_guide_enabled", true);
    }

    public static void setText2ImageGuideEnabled(boolean enabled) {
        sp().put("text2image_guide_enabled", enabled);
    }

    /** When the text-to-image guide was first shown (ms), 0 before. */
    public static long getText2ImageGuideTime() {
        return sp().getLong("text2image_guide_time", 0L);
    }

    public static void setText2ImageGuideTime(long time) {
        sp().put("text2image_guide_time", time);
    }

    /** The new-user flow has a guided creation pending; tool guides stay away meanwhile. */
    public static void setNewGuidePending(boolean pending) {
        sp().put("new_guide_pending", pending);
    }

    public static boolean shouldSkipGuide() {
        return sp().getBoolean("new_guide_pending", false);
    }

    /** A task was submitted and the task lists are to reload when next shown. */
    public static void setHasGenerateTaskNeedRefresh(boolean refresh) {
        sp().put("has_generate_task_need_refresh", refresh);
    }

    public static boolean isHasGenerateTaskNeedRefresh() {
        return sp().getBoolean("has_generate_task_need_refresh", false);
    }

    /** Whether some model still shows a NEW badge (drives the badge on the tool entry). */
    public static void setModelBadgeFlag(boolean flag) {
        sp().put("model_badge_flag", flag);
    }

    /** Whether some template still shows a NEW badge. */
    public static void setTemplateBadgeFlag(boolean flag) {
        sp().put("template_badge_flag", flag);
    }
}
