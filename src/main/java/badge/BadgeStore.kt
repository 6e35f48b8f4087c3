package badge

import com.blankj.utilcode.util.SPUtils

/**
 * One-time flags and small settings of the account kept in preferences: badges (seen "new" models
 * and templates, unread creations), prompt histories per tool, ad display times.
 */
object BadgeStore {
    private const val KEY_REGISTER_TASK_DONE = "badge_register_task_done"
    private const val KEY_PAYMENT_HISTORY = "badge_payment_history"
    private const val KEY_VOICE_ENABLED = "badge_voice_enabled"

    private const val KEY_LAST_RATE_US_TIME = "badge_last_rate_us_time"
    private const val KEY_TEXTS = "badge_texts_"
    private const val KEY_TASK_IDS = "badge_task_ids"
    private const val KEY_MODEL_IDS = "badge_model_ids"
    private const val KEY_TEMPLATE_IDS = "badge_template_ids"
    private const val KEY_UNREAD_COUNT = "badge_unread_count"
    private const val KEY_AD_SHOWN = "badge_ad_shown_"
    private const val KEY_USED_FEATURES = "badge_used_features"

    /** Texts are joined by this separator, which the prompt input cannot hold. */
    private const val SEPARATOR = "\u0001"

    @JvmStatic
    fun isRegisterTaskDone(): Boolean = SPUtils.getInstance().getBoolean(KEY_REGISTER_TASK_DONE, false)

    @JvmStatic
    fun setRegisterTaskDone(done: Boolean) {
        SPUtils.getInstance().put(KEY_REGISTER_TASK_DONE, done)
    }

    /** True once the server has confirmed that this user paid before; then it is not asked again. */
    @JvmStatic
    fun isPaymentChecked(): Boolean = SPUtils.getInstance().getBoolean(KEY_PAYMENT_HISTORY, false)

    @JvmStatic
    fun setPaymentHistory(paid: Boolean) {
        SPUtils.getInstance().put(KEY_PAYMENT_HISTORY, paid)
    }

    /** Whether the video players play with sound; off until the user turns it on. */
    @JvmStatic
    var isVoiceEnabled: Boolean
        get() = SPUtils.getInstance().getBoolean(KEY_VOICE_ENABLED, false)
        set(value) {
            SPUtils.getInstance().put(KEY_VOICE_ENABLED, value)
        }

    /** When the in-app review was last asked for (ms), 0 before it ever was. */
    var lastRateUsTime: Long
        get() = SPUtils.getInstance().getLong(KEY_LAST_RATE_US_TIME, 0L)
        set(value) = SPUtils.getInstance().put(KEY_LAST_RATE_US_TIME, value)

    /** The prompt history of one tool (key: its type), in the order it was saved. */
    @JvmStatic
    fun loadTexts(key: String): List<String> {
        val raw = SPUtils.getInstance().getString(KEY_TEXTS + key, "")
        return if (raw.isEmpty()) emptyList() else raw.split(SEPARATOR)
    }

    @JvmStatic
    fun saveTexts(key: String, texts: List<String>) {
        SPUtils.getInstance().put(KEY_TEXTS + key, texts.joinToString(SEPARATOR))
    }

    /** Ids of the story tasks started from this device. */
    @JvmStatic
    fun getTaskIds(): Set<String> = SPUtils.getInstance().getStringSet(KEY_TASK_IDS, emptySet())

    @JvmStatic
    fun putTaskIds(ids: Set<String>) {
        SPUtils.getInstance().put(KEY_TASK_IDS, ids)
    }

    /** Ids of the models whose "new" badge the user has seen. */
    @JvmStatic
    fun loadModelIds(): MutableSet<String> = SPUtils.getInstance().getStringSet(KEY_MODEL_IDS, emptySet()).toMutableSet()

    @JvmStatic
    fun saveModelIds(ids: Set<String>) {
        SPUtils.getInstance().put(KEY_MODEL_IDS, ids)
    }

    /** Ids of the templates whose "new" badge the user has seen. */
    @JvmStatic
    fun loadTemplateIds(): MutableSet<String> = SPUtils.getInstance().getStringSet(KEY_TEMPLATE_IDS, emptySet()).toMutableSet()

    @JvmStatic
    fun saveTemplateIds(ids: Set<String>) {
        SPUtils.getInstance().put(KEY_TEMPLATE_IDS, ids)
    }

    /** Creations the profile tab has not shown yet. */
    var unreadCount: Int
        get() = SPUtils.getInstance().getInt(KEY_UNREAD_COUNT, 0)
        set(value) = SPUtils.getInstance().put(KEY_UNREAD_COUNT, value)

    /** Records that the home ad was shown now. */
    @JvmStatic
    fun record(adId: String) {
        SPUtils.getInstance().put(KEY_AD_SHOWN + adId, System.currentTimeMillis())
    }

    /** When the home ad was last shown (ms), -1 if never. */
    @JvmStatic
    fun getLastDisplayTime(adId: String): Long = SPUtils.getInstance().getLong(KEY_AD_SHOWN + adId, -1L)

    /** Records that the user started a creation with the feature (its page or tool name). */
    @JvmStatic
    fun markFeatureUsed(feature: String) {
        SPUtils.getInstance().put(KEY_USED_FEATURES, getUsedFeatures() + feature)
    }

    /** The features the user has created with, empty for a user who has created nothing. */
    @JvmStatic
    fun getUsedFeatures(): Set<String> = SPUtils.getInstance().getStringSet(KEY_USED_FEATURES, emptySet())
}
