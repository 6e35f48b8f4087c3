package com.caldebex.evveza.utils

import androidx.fragment.app.FragmentActivity
import com.caldebex.evveza.view.LoadingDialog

/**
 * Shared pieces of the paywall screens.
 */
object SubscribeUtils {

    private const val LOADING_TAG = "subscribe_loading"

    /**
     * Shows the purchase spinner on [activity] and returns it, so the caller can dismiss it. The
     * transaction is committed at once, so a later dismiss finds the dialog added.
     */
    @JvmStatic
    fun showLoadingDialog(activity: FragmentActivity): LoadingDialog {
        val dialog = LoadingDialog()
        dialog.showNow(activity.supportFragmentManager, LOADING_TAG)
        return dialog
    }
}
