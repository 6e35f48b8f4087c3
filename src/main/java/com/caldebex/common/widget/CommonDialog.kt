/*
 * A two-button confirm dialog that reports taps through its own Callback, which receives the
 * dialog itself. setCallback wraps the Callback in the parent's ButtonListener, and newInstance
 * builds the dialog's arguments through create.
 */
package com.caldebex.common.widget

import android.view.Gravity

/**
 * The two-button dialog of [ConfirmDialogFragment], answering through a [Callback] that gets the dialog itself.
 */
class CommonDialog : ConfirmDialogFragment() {

    interface Callback {
        fun onNegativeClick(dialog: CommonDialog?)
        fun onPositiveClick(dialog: CommonDialog?)
        fun onClose(dialog: CommonDialog?)
    }

    fun setCallback(callback: Callback?) {
        // A null callback clears the listener.
        setListener(callback?.let {
            object : ButtonListener {
                override fun onCancel() = it.onNegativeClick(this@CommonDialog)
                override fun onOk() = it.onPositiveClick(this@CommonDialog)
            }
        })
    }

    companion object {
        fun newInstance(title: String, message: CharSequence, negative: String, positive: String, cancelable: Boolean): CommonDialog {
            val dialog = CommonDialog()
            // create takes positive before negative, the reverse of this method's order, and only
            // the arguments of what it returns are kept.
            dialog.arguments = create(title, message, positive, negative, Gravity.CENTER).arguments
            dialog.isCancelable = cancelable
            return dialog
        }
    }
}
