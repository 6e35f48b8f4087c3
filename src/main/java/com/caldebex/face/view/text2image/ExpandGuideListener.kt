/*
 * Forwards every guide click to the activity's hideGuideIfShown, ignoring both arguments and
 * returning its result.
 */
package com.caldebex.face.view.text2image

import com.caldebex.evveza.AigcExpendGuideView

class ExpandGuideListener(val activity: Text2ImageResultActivity): AigcExpendGuideView.OnGuideClickListener {
    override fun onGuideClick(lowerText: String?, show: Boolean): Boolean {
        return activity.hideGuideIfShown()
    }
}
