/*
 * Forwards every guide click to the fragment, whatever its name or expand flag, and returns the
 * fragment's dismissGuideIfNeeded result.
 */
package com.caldebex.face.view.generator.video.text2image

import com.caldebex.evveza.AigcExpendGuideView

class GuideInterceptListener(private val fragment: Text2ImageFragment) : AigcExpendGuideView.OnGuideClickListener {
    override fun onGuideClick(name: String?, expand: Boolean): Boolean {
        return fragment.dismissGuideIfNeeded()
    }
}
