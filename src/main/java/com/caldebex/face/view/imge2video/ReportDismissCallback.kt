/*
 * Stateless no-op callback, passed as onDismiss to the reported dialog, so closing that dialog
 * runs nothing further.
 */
package com.caldebex.face.view.imge2video

object ReportDismissCallback : () -> Unit {
    override fun invoke() {
    }
}
