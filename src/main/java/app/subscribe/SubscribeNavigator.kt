package app.subscribe

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the purchase screens over their ARouter route, telling them where they were opened from.
 */
object SubscribeNavigator {

    const val PATH_SUBSCRIBE = "/credits/subscribe"

    /** The subscription page. */
    fun openSubscribe(source: String) {
        ARouter.getInstance().build(PATH_SUBSCRIBE)
            .withString("source", source)
            .navigation()
    }

    /** The same page on its credits packs, for members who ran out of credits. */
    fun openCreditsSubscribe(source: String) {
        ARouter.getInstance().build(PATH_SUBSCRIBE)
            .withString("source", source)
            .withString("type", "credits")
            .navigation()
    }
}
