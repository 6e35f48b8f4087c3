package track

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Events of the result detail screens: which element was shown or tapped, on which template. */
object AigcEvents {
    fun trackGenerateClick(event: String, templateId: String?, elementName: String) {
        SensorsDataAPI.sharedInstance().track("aigc_detail_$event", JSONObject().apply {
            put("template_id", templateId)
            put("element_name", elementName)
        })
    }
}
