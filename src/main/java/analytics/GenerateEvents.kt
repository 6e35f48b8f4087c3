package analytics

import android.os.Bundle
import app.analytics.EventTracker

/**
 * The outcome of a generation request, sent through EventTracker.
 */
object GenerateEvents {

    fun trackGenerateCallback(styleId: String?, type: String, success: Boolean) {
        EventTracker.logEventBundle("generate_callback", Bundle().apply {
            putString("style_id", styleId)
            putString("type", type)
            putBoolean("success", success)
        })
    }
}
