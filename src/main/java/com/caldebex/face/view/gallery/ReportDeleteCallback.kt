/*
 * No-argument callback that calls the activity's deleteTask when invoked.
 */
package com.caldebex.face.view.gallery

class ReportDeleteCallback(private val activity: GalleryDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.deleteTask()
    }
}
