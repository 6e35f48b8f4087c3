/*
 * Handles the like animation's start and end. The static image is hidden as soon as the animation
 * starts. At the end, the Lottie view is rewound if the current task still shows like views,
 * otherwise the like views are hidden.
 */
package com.caldebex.face.view.gallery

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.caldebex.common.utils.AnimatorEndListener

class LikeAnimationListener(
    private val imageView: ImageView,
    private val fragment: AiStoryGalleryDetailFragment,
    private val lottieView: LottieAnimationView
) : AnimatorEndListener() {

    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
        super.onAnimationStart(animation, isReverse)
        imageView.visibility = View.GONE
    }

    override fun onAnimationEnd(animation: Animator) {
        // A missing task detail counts as false, so the like view is hidden.
        val showLikeViews = fragment.getTaskDetail()?.showLikeViews() == true
        if (showLikeViews) {
            // Rewind the like animation so it can be played again
            lottieView.progress = 0.0f
        } else {
            fragment.hideLikeView()
        }
    }
}
