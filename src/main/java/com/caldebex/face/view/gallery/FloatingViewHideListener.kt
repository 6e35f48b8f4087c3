/*
 * Listens for the end of an animation and then sets the fragment's floating view wrapper to GONE,
 * so it takes no layout space.
 */
package com.caldebex.face.view.gallery

import android.animation.Animator
import android.view.View
import com.caldebex.common.utils.AnimatorEndListener

class FloatingViewHideListener(
    private val fragment: AiStoryGalleryDetailFragment
) : AnimatorEndListener() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.mBinding.floatingViewWrapper.visibility = View.GONE
    }
}
