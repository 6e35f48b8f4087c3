package push

import android.net.Uri
import state.AppStateHolder

/**
 * Acts on a push's link as soon as the push arrives. A link to a work (clipfly://workDetails) tells
 * that a task moved on, so the task loop polls at once and the gallery shows the result without
 * waiting for a tap.
 */
object PushUrlHandler {
    fun handleUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        val uri = Uri.parse(url)
        if (uri.scheme == "clipfly" && uri.authority == "workDetails") {
            AppStateHolder.getInstance().refreshTasks()
        }
    }
}
