/*
 * Passes the activity and the "schema" tag to PageLauncher and ignores the link's contents.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import launcher.PageLauncher

class SchemaLaunchHandler : LinkHandler {
    override fun handle(activity: Activity, uri: Uri) {
        PageLauncher.launch(activity, "schema")
    }

}
