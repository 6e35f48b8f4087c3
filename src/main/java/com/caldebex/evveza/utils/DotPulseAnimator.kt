/*
 * Plays a brief pulse on a view, shrinking X and Y scale together to 92% and back over 300 ms.
 */
package com.caldebex.evveza.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object DotPulseAnimator {

    fun playPulse(dotView: View) {
        // Keyframes 1, 0.92, 1 leave the view at full size when the animation ends.
        val scaleX = ObjectAnimator.ofFloat(dotView, View.SCALE_X, 1f, 0.92f, 1f)
        val scaleY = ObjectAnimator.ofFloat(dotView, View.SCALE_Y, 1f, 0.92f, 1f)
        val duration = 300L
        scaleX.duration = duration
        scaleY.duration = duration

        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            start()
        }
    }
}
