package com.caldebex.face.view.gallery

class ReportReasonCallback(private val activity: GalleryDetailActivity) : (Int) -> Unit {
    override fun invoke(reason: Int) {
        // With a null viewModel or taskDetail no report is sent.
        activity.viewModel?.launchParams?.taskDetail?.let { activity.viewModel?.reportTask(it, reason.toString()) }
    }
}
