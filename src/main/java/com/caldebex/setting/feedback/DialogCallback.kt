/*
 * Handles the buttons of the feedback success dialog. The positive button records a "got_it"
 * action, dismisses the dialog and finishes the feedback screen, while negative and close do
 * nothing.
 */
package com.caldebex.setting.feedback

import com.caldebex.common.widget.CommonDialog

internal class DialogCallback(private val activity: FeedBackActivity) : CommonDialog.Callback {

    override fun onNegativeClick(dialog: CommonDialog?) {

    }

    override fun onPositiveClick(dialog: CommonDialog?) {
        activity.trackAction("got_it")
        dialog?.dismissAllowingStateLoss()
        activity.finish()
    }

    override fun onClose(dialog: CommonDialog?) {
    }
}
