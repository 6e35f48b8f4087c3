/*
 * Gives the home feedback dialog a listener whose cancel and confirm callbacks do nothing.
 */
package com.caldebex.face.home

import com.caldebex.face.dialog.HomeFeedbackDialog

internal class NoopFeedbackListener : HomeFeedbackDialog.HomeFeedbackListener {
    override fun onCancel() {
        // 无做处理
    }

    override fun onConfirm() {
    }
}
