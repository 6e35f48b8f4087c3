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
}
