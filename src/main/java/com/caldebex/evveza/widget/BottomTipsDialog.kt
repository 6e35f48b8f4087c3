/*
 * Builds a one-button bottom sheet from a param passed through the fragment arguments. newInstance
 * stores the param under KEY_PARAM, and onCreateView reads it back to fill the views. The
 * confirmed flag carries a button tap over to onDismiss, so a confirm does not also report
 * onCancel. The callback is a plain field that the caller sets; it is not part of the arguments.
 */
package com.caldebex.evveza.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caldebex.common.BaseDialogFragment
import com.evveza.domain_module.R
import com.evveza.domain_module.databinding.LayoutBottomTipsPopWindowBinding

/**
 * A bottom sheet with a title, a text and one button, as given by a [BottomTipsPopWindowDialogParam].
 * The button reports [Callback.onConfirm] and closes the sheet; closing it otherwise reports
 * [Callback.onCancel].
 */
class BottomTipsDialog : BaseDialogFragment() {

    interface Callback {
        fun onCancel()
        fun onConfirm()
    }

    companion object {
        private const val KEY_PARAM = "param"

        @JvmStatic
        fun newInstance(param: BottomTipsPopWindowDialogParam): BottomTipsDialog {
            return BottomTipsDialog().apply {
                arguments = Bundle().apply { putSerializable(KEY_PARAM, param) }
            }
        }
    }

    var callback: Callback? = null
    /**
     * Set before dismiss() in the button handler, so onDismiss can tell a confirm from any other
     * close.
     */
    private var confirmed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomPopWindowDialog)
    }

    override fun isFullScreen(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If there is no param of the right type, no view is created.
        val p = arguments?.getSerializable(KEY_PARAM) as? BottomTipsPopWindowDialogParam ?: return null
        val b = LayoutBottomTipsPopWindowBinding.inflate(inflater, container, false)
        b.tvTitle.text = p.title
        b.tvDesc.text = p.content
        b.tvOk.text = p.buttonText
        b.tvOk.setOnClickListener {
            confirmed = true
            callback?.onConfirm()
            dismiss()
        }
        return b.root
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Every close other than the button reports onCancel here.
        if (!confirmed) callback?.onCancel()
    }
}
