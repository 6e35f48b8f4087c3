/*
 * UI callbacks for a subscription flow; the init and subscribe-result hooks default to no-ops.
 */
package com.caldebex.evveza.paid.entity

interface FlowUiProvider {

    fun showLoading()

    fun dismissLoading()

    fun initDone() {
    }

    fun subscribeSuccess() {
    }

    fun subscribeFailed() {
    }

    fun showToast(msg: String)
}
