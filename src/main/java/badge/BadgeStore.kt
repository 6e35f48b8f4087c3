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

    /** Remembers that the ad [adId] was shown now. */
    fun record(adId: String) {
        SPUtils.getInstance().put("badge_ad_display_$adId", System.currentTimeMillis())
    }

    /** When the ad [adId] was last shown (ms), 0 if never. */
    fun getLastDisplayTime(adId: String): Long = SPUtils.getInstance().getLong("badge_ad_display_$adId", 0L)
}
