/*
 * A no-argument callback that forwards report confirmation to the fragment.
 */
package com.caldebex.face.view.gallery

internal class ReportConfirmAction(
    private val fragment: AiStoryGalleryDetailFragment
) : () -> Unit {

    override fun invoke() {
        fragment.onReportConfirmed()
    }
}
