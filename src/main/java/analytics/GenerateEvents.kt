package analytics

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * The outcome of a generation request, sent to the analytics SDK.
 */
object GenerateEvents {

    fun trackGenerateCallback(styleId: String?, type: String, success: Boolean) {
        SensorsDataAPI.sharedInstance().track("generate_callback", JSONObject().apply {
            put("style_id", styleId)
            put("type", type)
            put("success", success)
        })
    }
}
