package launcher

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the purchase pages. The store is the app's "/credits/subscribe" route; [launch] passes
 * where the user came from as the "from" extra.
 */
object PageLauncher {

    private const val SUBSCRIBE_ROUTE = "/credits/subscribe"

    fun launch(activity: Activity, from: String) {
        ARouter.getInstance().build(SUBSCRIBE_ROUTE)
            .withString("from", from)
            .navigation(activity)
    }

    /** The purchase page's Pro offer. */
    fun openSubscribePage(activity: Activity, from: String) = launch(activity, from)

    /** The purchase page on its credits packs. */
    fun openCreditsPage(from: String) {
        ARouter.getInstance().build(SUBSCRIBE_ROUTE)
            .withString("from", from)
            .withString("type", "credits")
            .navigation()
    }
}
