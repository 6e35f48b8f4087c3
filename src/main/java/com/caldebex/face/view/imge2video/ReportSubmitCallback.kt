/*
 * Handles a chosen report reason: adds the template id to StyleRatioConfig.reportedIds, shows the
 * reported dialog and logs an analytics event.
 */
package com.caldebex.face.view.imge2video

import analytics.AnalyticsEvents
import com.caldebex.face.utils.UIUtils
import config.StyleRatioConfig

class ReportSubmitCallback(private val templateId: String?, private val activity: Image2VideoTemplateDetailActivity) : (Int) -> Unit {
    override fun invoke(reason: Int) {
        // Append the reported template to the comma-separated list of reported ids
        templateId?.let {
            // Example: "" with id "7" gives "7", and then id "9" gives "7,9". A repeated id is
            // appended again.
            StyleRatioConfig.reportedIds = StyleRatioConfig.reportedIds.let {
                if (it.isEmpty()) {
                    templateId
                } else {
                    "$it,$templateId"
                }
            }
        }
        // A null templateId skips the list, but the dialog and event still run.
        UIUtils.showReportedDialog(activity, onDismiss = ReportDismissCallback)
        AnalyticsEvents.trackTemplateReport(reason, templateId)
    }
}
