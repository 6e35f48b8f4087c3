package gate

import app.daldara.RatePrefs

/**
 * Whether the home screen's rate-us dialog is due now (its counter stands at 2). While it is, the main screen
 * shows the dialog instead of the first-open subscribe page.
 */
class ShowRateAppGate private constructor() {

    fun isOpen(): Boolean = RatePrefs.getShowRateUsHomePage() == RATE_DUE_COUNT

    companion object {
        private const val RATE_DUE_COUNT = 2
        private val INSTANCE = ShowRateAppGate()

        @JvmStatic
        fun getInstance(): ShowRateAppGate = INSTANCE
    }
}
