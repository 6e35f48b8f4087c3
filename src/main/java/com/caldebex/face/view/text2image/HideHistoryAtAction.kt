/*
 * Closes the history panel: hides its container, removes any history fragment, and always detaches
 * the activity's observers from the history LiveData.
 */
package com.caldebex.face.view.text2image

import android.view.View
import com.caldebex.face.view.history.AiInputHistoryFragment

class HideHistoryAtAction(val fragmentContainer: View, val activity: Text2ImageResultActivity) :
    () -> Unit {
    override fun invoke() {
        fragmentContainer.visibility = View.GONE
        val historyFragment: AiInputHistoryFragment? = activity.historyFragment
        if (historyFragment != null) {
            // Allowing state loss keeps this commit from throwing after the activity has saved its
            // state.
            activity.getSupportFragmentManager().beginTransaction().remove(historyFragment)
                .commitAllowingStateLoss()
            activity.historyFragment?.historyCallback = null
            activity.historyFragment = null
        }

        activity.historyLiveData()?.removeObservers(activity)
    }
}
