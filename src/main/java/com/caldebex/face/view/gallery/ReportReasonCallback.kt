package com.caldebex.face.view.gallery

class ReportReasonCallback(private val activity: GalleryDetailActivity) : (Int) -> Unit {
    override fun invoke(reason: Int) {
        // With a null viewModel no report is sent. A null taskDetail is passed on as is.
        activity.viewModel?.submitReport(reason, activity.viewModel?.launchParams?.taskDetail)
    }
}
