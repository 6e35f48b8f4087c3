/*
 * Sends media to another app's share activity through a system intent. share finds an installed
 * app with ShareAppResolver, and launch then validates the request and builds an explicit intent
 * carrying the request's bundle. The MIME type and action are derived from the media content. A
 * false result means no app was found, validation failed or the activity could not be started.
 */
package app.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import app.share.resolver.ShareAppResolver
import com.tiktok.open.sdk.share.MediaType
import com.tiktok.open.sdk.share.ShareRequest
import com.tiktok.open.sdk.share.model.MediaContent

/**
 * Launch sharing directly from system.
 * Multiple image is supported.
 */
class SystemShareLauncher(private val activity: Activity) {

    /**
     * More than one path selects the multiple-item action, while one path or none uses
     * ACTION_SEND.
     */
    private fun resolveAction(content: MediaContent) =
        if (content.mediaPaths.size > 1) {
            Intent.ACTION_SEND_MULTIPLE
        } else {
            Intent.ACTION_SEND
        }

    /**
     * Any media type other than IMAGE is sent as video.
     */
    private fun resolveMimeType(content: MediaContent) =
        if (content.mediaType == MediaType.IMAGE) {
            "image/*"
        } else {
            "video/*"
        }

    private fun launch(request: ShareRequest, packageName: String): Boolean {
        if (!request.validate()) {
            return false
        }

        val intent = Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Names a fixed activity class inside the resolved package, so only that component can
            // receive the intent.
            setComponent(ComponentName(packageName, "com.ss.android.ugc.aweme.share.SystemShareActivity"))
            putExtras(request.toBundle())
            type = resolveMimeType(request.mediaContent)
            action = resolveAction(request.mediaContent)
        }

        return try{
            // Uses request code 0, and any exception thrown while starting the activity is turned
            // into false.
            activity.startActivityForResult(intent, 0)
            true
        }catch (e: Exception) {
            false
        }

    }

    fun share(request: ShareRequest): Boolean {
        val app = ShareAppResolver.find(activity) ?: return false
        return launch(request, app.packageName())
    }

}
