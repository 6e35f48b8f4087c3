/*
 * Infers soft keyboard changes from the height of the window's visible display frame, checked on
 * each global layout of the decor view. The first layout only records a baseline; later changes
 * above 200 px report the difference to listener and move the baseline.
 */
package com.caldebex.common.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 键盘高度监听器
 */
class KeyboardHeightWatcher(activity: Activity) {

    interface KeyboardListener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden(height: Int)
    }

    /**
     * Holds the last visible frame height, not a keyboard height; 0 means no baseline yet.
     */
    var keyboardHeight = 0
    val rootView: View? = activity.window.decorView
    var listener: KeyboardListener? = null
    init {
        // TODO: 需要在恰当的时机进行移除listener
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                rootView?.getWindowVisibleDisplayFrame(rect)
                val i = rect.height()
                if (keyboardHeight == 0) {
                    keyboardHeight = i
                    return
                }

                if (keyboardHeight == i) {
                    return
                }

                // E.g. 2000 to 1200 reports shown(800); changes of 200 px or less are ignored and
                // leave the baseline as it is.
                if (keyboardHeight - i > 200) {
                    listener?.onKeyboardShown((keyboardHeight - i))
                    keyboardHeight = i
                } else if (i - keyboardHeight > 200) {
                    listener?.onKeyboardHidden((i - keyboardHeight))
                    keyboardHeight = i
                }
            }
        })

    }
}
