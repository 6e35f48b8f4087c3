package sharerouter

import android.app.Activity
import android.content.Intent
import app.share.ShareResponse

/**
 * Reads the share result TikTok sends back to the calling activity and hands it to [callback];
 * an intent without a result is ignored.
 */
object ShareResultRouter {
    private const val KEY_ERROR_CODE = "_aweme_open_sdk_params_error_code"

    fun route(activity: Activity, intent: Intent, callback: (ShareResponse) -> Unit) {
        val extras = intent.extras ?: return
        if (!extras.containsKey(KEY_ERROR_CODE)) {
            return
        }
        val subErrorCode = if (extras.containsKey("_aweme_open_sdk_params_sub_error_code")) {
            extras.getInt("_aweme_open_sdk_params_sub_error_code")
        } else {
            null
        }
        callback(
            ShareResponse(
                extras.getString("_aweme_open_sdk_params_state"),
                extras.getInt(KEY_ERROR_CODE),
                subErrorCode,
                extras.getString("_aweme_open_sdk_params_error_msg"),
                extras
            )
        )
    }
}
