package badge

import com.blankj.utilcode.util.SPUtils

/**
 * One-time flags and small settings of the account kept in preferences.
 */
object BadgeStore {
    private const val KEY_REGISTER_TASK_DONE = "badge_register_task_done"
    private const val KEY_PAYMENT_HISTORY = "badge_payment_history"
    private const val KEY_VOICE_ENABLED = "badge_voice_enabled"

    private const val KEY_LAST_RATE_US_TIME = "badge_last_rate_us_time"
    private const val KEY_SEEN_MODEL_IDS = "badge_seen_model_ids"
    private const val KEY_SEEN_TEMPLATE_IDS = "badge_seen_template_ids"

    /** Texts kept in order under a key (the prompt history of a tool). */
    @JvmStatic
    fun saveTexts(key: String, texts: List<String>) =
        SPUtils.getInstance().put("badge_texts_$key", com.blankj.utilcode.util.GsonUtils.toJson(texts))

    @JvmStatic
    fun loadTexts(key: String): List<String> {
        val json = SPUtils.getInstance().getString("badge_texts_$key", "")
        if (json.isEmpty()) return emptyList()
        return com.blankj.utilcode.util.GsonUtils.fromJson<List<String>>(json, com.blankj.utilcode.util.GsonUtils.getListType(String::class.java))
    }

    /** Ids of the models whose NEW badge the user has seen. */
    @JvmStatic
    fun loadModelIds(): MutableSet<String> = HashSet(SPUtils.getInstance().getStringSet(KEY_SEEN_MODEL_IDS, emptySet()))

    @JvmStatic
    fun saveModelIds(ids: Set<String>) = SPUtils.getInstance().put(KEY_SEEN_MODEL_IDS, ids)

    /** Ids of the templates whose NEW badge the user has seen. */
    @JvmStatic
    fun loadTemplateIds(): MutableSet<String> = HashSet(SPUtils.getInstance().getStringSet(KEY_SEEN_TEMPLATE_IDS, emptySet()))

    @JvmStatic
    fun saveTemplateIds(ids: Set<String>) = SPUtils.getInstance().put(KEY_SEEN_TEMPLATE_IDS, ids)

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
}
