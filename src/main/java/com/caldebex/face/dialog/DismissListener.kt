package com.caldebex.face.dialog

/** Told when a dialog goes away. */
interface DismissListener {
    fun onDismiss()
}
