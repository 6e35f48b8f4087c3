/*
 * A dialog callback where confirming shares the local video and cancelling does nothing.
 */
package com.caldebex.face.view.gallery

import com.caldebex.evveza.widget.BottomTipsDialog

class ShareDialogCallback(
    private val activity: AiStoryGalleryDetailActivity,
) : BottomTipsDialog.Callback {
    override fun onCancel() {

    }

    override fun onConfirm() {
        activity.shareLocalVideo()
    }
}
