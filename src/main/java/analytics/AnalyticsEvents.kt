package analytics

import android.os.Bundle
import app.analytics.EventTracker

/**
 * Create tab and template events, sent through EventTracker.
 */
object AnalyticsEvents {

    fun trackAiCreate(styleId: String?, type: String) {
        EventTracker.logEventBundle("ai_create", Bundle().apply {
            putString("style_id", styleId)
            putString("type", type)
        })
    }

    fun trackTemplateClick(floorId: String?, templateId: String?) {
        EventTracker.logEventBundle("template_click", Bundle().apply {
            putString("floor_id", floorId)
            putString("template_id", templateId)
        })
    }

    fun trackHeaderClick(name: String) {
        EventTracker.logEventBundle("header_click", Bundle().apply { putString("name", name) })
    }

    fun trackTemplateReport(reason: Int, templateId: String?) {
        EventTracker.logEventBundle("template_report", Bundle().apply {
            putString("template_id", templateId)
            putInt("reason", reason)
        })
    }
}
