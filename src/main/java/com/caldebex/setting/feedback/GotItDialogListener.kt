/*
 * Reacts to a feedback dialog: only the positive button logs "got_it" and closes the activity.
 */
package com.caldebex.setting.feedback

import com.caldebex.common.widget.CommonDialog

class GotItDialogListener(private val activity: FeedBackActivity) : CommonDialog.Callback {
    override fun onPositiveClick(dialog: CommonDialog?) {
        activity.trackAction("got_it")
        // Dismisses even after the state is saved, and is skipped when the dialog is null.
        dialog?.dismissAllowingStateLoss()
        activity.finish()
    }

    override fun onNegativeClick(dialog: CommonDialog?) {
    }

    override fun onClose(dialog: CommonDialog?) {
    }

}
