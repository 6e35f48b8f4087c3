/*
 * Handles a chosen report reason: reports the current task, clears the dialog flag, then rechecks
 * video playback.
 */
package com.caldebex.face.view.gallery

internal class ReportReasonAction(
    private val fragment: AiStoryGalleryDetailFragment
) : (Int) -> Unit {

    override fun invoke(reason: Int) {
        fragment.getTaskDetail()?.let { fragment.detailViewModel()?.reportTask(it, reason.toString()) }
        fragment.setReportDialogShowing(false)
        fragment.checkToPlayVideo()
    }
}
