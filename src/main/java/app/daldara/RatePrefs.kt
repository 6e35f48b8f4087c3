package app.daldara

import com.blankj.utilcode.util.SPUtils

/**
 * The counter behind the home screen's rate-us dialog: the dialog is offered when it reaches 2.
 */
object RatePrefs {

    private const val KEY_SHOW_RATE_US_HOME_PAGE = "show_rate_us_home_page"

    private val sp: SPUtils
        get() = SPUtils.getInstance("rate_prefs")

    fun getShowRateUsHomePage(): Int = sp.getInt(KEY_SHOW_RATE_US_HOME_PAGE, 0)

    fun setShowRateUsHomePage(count: Int) {
        sp.put(KEY_SHOW_RATE_US_HOME_PAGE, count)
    }

    /** Set when a rate request waits for the user's return from sharing. */
    fun isRatePending(): Boolean = sp.getBoolean("rate_pending", false)

    fun setRatePending(pending: Boolean) {
        sp.put("rate_pending", pending)
    }
}
