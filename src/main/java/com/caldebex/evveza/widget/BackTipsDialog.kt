/*
 * newInstance stores the title, message, button labels and optional color in the arguments Bundle,
 * and onCreateDialog reads them back into an AlertDialog. The listener is a plain field rather
 * than an argument, so after the fragment is recreated it is null until set again, and button
 * clicks then report nothing.
 */
package com.caldebex.evveza.widget

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A confirm dialog: an optional title, a message and two buttons, reporting the choice to its
 * [BackTipsListener].
 */
class BackTipsDialog : DialogFragment() {

    interface BackTipsListener {
        fun onCancel()
        fun onConfirm()
    }

    private var listener: BackTipsListener? = null

    fun setBackTipsListener(listener: BackTipsListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_CONFIRM)) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(args.getString(KEY_CANCEL)) { _, _ -> listener?.onCancel() }
        val title = args.getString(KEY_TITLE)
        // An empty or null title leaves the title area out instead of showing a blank heading.
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        val dialog = builder.create()
        // The color is applied in the show listener because AlertDialog's buttons exist only once
        // the dialog is shown. Without the key, the theme's button color stays.
        if (args.containsKey(KEY_POSITIVE_COLOR)) {
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(args.getInt(KEY_POSITIVE_COLOR))
            }
        }
        return dialog
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_CONFIRM = "confirm"
        private const val KEY_CANCEL = "cancel"
        private const val KEY_POSITIVE_COLOR = "positive_color"

        @JvmStatic
        fun newInstance(
            title: String?,
            message: String?,
            confirm: String?,
            cancel: String?,
            positiveColor: Int? = null,
        ): BackTipsDialog {
            return BackTipsDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_MESSAGE, message)
                    putString(KEY_CONFIRM, confirm)
                    putString(KEY_CANCEL, cancel)
                    // A null positiveColor leaves the key out, which is how onCreateDialog knows
                    // to keep the default color.
                    positiveColor?.let { putInt(KEY_POSITIVE_COLOR, it) }
                }
            }
        }
    }
}
