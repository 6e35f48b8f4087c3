/*
 * Routes a link string to a registered LinkHandler. Web links are keyed by their scheme and
 * clipfly links by their authority. Handlers must be registered before dispatch, and a link with
 * no matching handler is dropped silently.
 */
package app.deeplink

import android.app.Activity
import android.net.Uri

object DeepLinkRouter {
    private val handlers = mutableMapOf<String, LinkHandler>()

    fun dispatch(context: Activity, link: String?) {
        if (link.isNullOrEmpty()) return
        val uri = Uri.parse(link)
        val scheme = uri.scheme ?: return
        val authority = uri.authority ?: return

        when(scheme) {
            "http", "https" -> {
                val handler = handlers[scheme]
                handler?.handle(context, uri)
            }
            "clipfly" -> {
                val handler = handlers[authority]
                handler?.handle(context, uri)
            }
        }
    }

    fun register(host: String, handler: LinkHandler) {
        // Registering the same key again replaces the earlier handler.
        handlers[host] = handler
    }

}
