/*
 * Confirm listener that dismisses the FaceSampleDialog it was constructed with.
 */
package com.huantansheng.easyphotos

import face.dialog.FaceSampleDialog

class DismissListener(private val dialog: FaceSampleDialog) : FaceSampleDialog.OnConfirmListener {
    override fun onConfirm() {
        dialog.dismiss()
    }
}
