/*
 * Clickable span that logs each click and forwards it to an optional OnClickListener; a null
 * listener only logs.
 */
package com.caldebex.common.utils

import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.LogUtils

class ListenerClickableSpan(private val listener: View.OnClickListener?) : ClickableSpan() {

    override fun onClick(widget: View) {
        LogUtils.i("onClick widget = $widget")
        listener?.onClick(widget)
    }
}
