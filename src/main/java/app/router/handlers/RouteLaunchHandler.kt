/*
 * Opens the fixed ARouter route given at construction and ignores everything in the link itself.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.alibaba.android.arouter.launcher.ARouter

class RouteLaunchHandler(private val route: String) : LinkHandler {
    override fun handle(context: Activity, uri: Uri) {
        val launchPost = ARouter.getInstance().build(route)
        launchPost.navigation(context)
    }
}
