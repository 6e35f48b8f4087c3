/*
 * Hands the whole link text to WebLinkHelper.openUrl, with an empty string as the second argument.
 */
package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.caldebex.evveza.WebLinkHelper

class EvveZaSchemaHandler : LinkHandler {
    override fun handle(context: Activity, uri: Uri) {
        WebLinkHelper.openUrl(context, "", uri.toString())
    }
}
