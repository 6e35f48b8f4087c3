package com.caldebex.common.utils

import android.animation.Animator

/**
 * Animator.AnimatorListener with empty callbacks, so a subclass overrides only what it needs
 * (usually [onAnimationEnd]).
 */
abstract class AnimatorEndListener : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
