/*
 * Stateless no-argument callback whose invoke does nothing.
 */
package com.caldebex.face.view.imge2video

object ReportCancelCallback : () -> Unit {
    override fun invoke() {
    }
}
