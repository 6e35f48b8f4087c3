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

    /** Opens the credits store page; "from" tells where the user came from. */
    fun openCreditsPage(from: String) {
        ARouter.getInstance().build("/credits/credits_activity")
            .withString("from", from)
            .navigation()
    }
}
