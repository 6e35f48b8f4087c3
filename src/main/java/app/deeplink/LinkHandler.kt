/*
 * Contract for one deep-link destination, which acts on the calling Activity and the parsed Uri.
 */
package app.deeplink

import android.app.Activity
import android.net.Uri

interface LinkHandler {

    fun handle(context: Activity, uri: Uri)

}
