package com.caldebex.setting.feedback

import com.caldebex.common.widget.GotItDialog

class GotItDialogListener(private val activity: FeedBackActivity) : GotItDialog.Listener {
    override fun onGotIt(dialog: GotItDialog?) {
        activity.logEvent("got_it")
        // Dismisses even if state was already saved, then closes the feedback screen.
        dialog?.dismissAllowingStateLoss()
        activity.finish()
    }

    override fun onCancel(dialog: GotItDialog?) {
    }

    override fun onDismiss(dialog: GotItDialog?) {
    }

}
