package app.router.handlers

import android.app.Activity
import android.net.Uri
import app.deeplink.LinkHandler
import com.caldebex.evveza.WebLinkHelper

/**
 * Opens a web page: the single path segment, or else the "url" query parameter, is the address.
 */
class WebUrlHandler : LinkHandler {
    override fun handle(context: Activity, uri: Uri) {
        val pathSegments = uri.pathSegments
        if (pathSegments.size <= 1) {
            val url = if (pathSegments.size == 1) {
                pathSegments[0]
            } else {
                uri.getQueryParameter("url")
            }
            if(url!= null) {
                WebLinkHelper.openInWebView(context, "",url)
            }
        }
    }

}
