/*
 * Shows a long snackbar carrying an added custom layout with a message and an optional button. The
 * snackbar is built and shown first, then the layout is added and its views are looked up from it.
 */
package com.caldebex.evveza.utils

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.blankj.utilcode.util.SnackbarUtils
import com.evveza.domain_module.R

object MessageDialogHelper {

    fun showMessageDialog(view: View, msg: String, okBtn: String, listener: View.OnClickListener) {
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        SnackbarUtils.with(view)
            .setDuration(SnackbarUtils.LENGTH_LONG)
            .setBottomMargin(0)
            .show()
        // addView and getView act on the snackbar set up by the preceding with() chain, so this
        // order must stay.
        SnackbarUtils.addView(R.layout.o, lp)
        val mView = SnackbarUtils.getView()

        mView?.let {
            val tvMsg = it.findViewById<TextView>(R.id.N)!!
            val btnPositive = it.findViewById<TextView>(R.id.W)!!

            // Message and button text shrink from 14sp down to 8sp in 1sp steps to fit the space.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                tvMsg,
                8,
                14,
                1,
                TypedValue.COMPLEX_UNIT_SP
            )
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                btnPositive,
                8,
                14,
                1,
                TypedValue.COMPLEX_UNIT_SP
            )
            it.findViewById<View>(R.id.M)!!.setOnClickListener(listener)
            btnPositive.setOnClickListener(listener)
            btnPositive.text = okBtn
            // An empty okBtn hides the button, so only the message shows.
            btnPositive.visibility = if (okBtn.isNotEmpty()) View.VISIBLE else View.GONE
            tvMsg.text = msg

            // A tap on the snackbar root only dismisses it and does not call the caller's
            // listener.
            it.setOnClickListener {
                dismissOnClick(it)
            }
        }
    }

    private fun dismissOnClick(view: View) {
        SnackbarUtils.dismiss()
    }
}
