/*
 * Each method builds a JSONObject from its arguments and sends it to the shared SensorsData
 * instance under a fixed event name. Nothing is kept between calls.
 */
package analytics

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Create tab and template events, sent to the analytics SDK.
 */
object AnalyticsEvents {

    fun trackAiCreate(styleId: String?, type: String) {
        // A null styleId or templateId removes that key, because org.json's put drops the mapping
        // for a null value. The event is then sent without that property.
        SensorsDataAPI.sharedInstance().track("ai_create", JSONObject().apply {
            put("style_id", styleId)
            put("type", type)
        })
    }

    fun trackTemplateClick(floorId: String?, templateId: String?) {
        SensorsDataAPI.sharedInstance().track("template_click", JSONObject().apply {
            put("floor_id", floorId)
            put("template_id", templateId)
        })
    }

    fun trackHeaderClick(name: String) {
        SensorsDataAPI.sharedInstance().track("header_click", JSONObject().apply { put("name", name) })
    }

    /**
     * reason goes in as a JSON number, while template_id stays a string.
     */
    fun trackTemplateReport(reason: Int, templateId: String?) {
        SensorsDataAPI.sharedInstance().track("template_report", JSONObject().apply {
            put("template_id", templateId)
            put("reason", reason)
        })
    }
}
