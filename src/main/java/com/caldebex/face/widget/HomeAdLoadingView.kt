/*
 * Shows a centered image that spins one full turn per second while the view is visible. The image
 * size and drawable come from XML attributes read in init. The animator is built in
 * onFinishInflate, so it exists only for instances inflated from layout, and setVisibility then
 * starts or pauses it.
 */
package com.caldebex.face.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.caldebex.face.R
import ui.view.dipToPxInt

class HomeAdLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
    private val loadingImage = ImageView(context)

    private var rotationAnimator: ValueAnimator? = null

    init {
        addView(loadingImage, LayoutParams(32f.dipToPxInt(), 32f.dipToPxInt()).apply {
            gravity = Gravity.CENTER
        })

        // A size attribute that is absent falls back to WRAP_CONTENT, replacing the 32dp set
        // above; recycle releases the typed array.
        context.obtainStyledAttributes(attrs, R.styleable.HomeAdLoadingView).apply {
            getLayoutDimension(R.styleable.HomeAdLoadingView_imageHeight, ViewGroup.LayoutParams.WRAP_CONTENT).let {
                loadingImage.layoutParams = loadingImage.layoutParams.apply { height = it }
            }
            getLayoutDimension(R.styleable.HomeAdLoadingView_imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT).let {
                loadingImage.layoutParams = loadingImage.layoutParams.apply { width = it }
            }
            getDrawable(R.styleable.HomeAdLoadingView_imageSrc)?.let { loadingImage.setImageDrawable(it) }
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        rotationAnimator = ValueAnimator.ofInt(0, 360).apply {
            duration = 1_000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                // animatedValue is an Int from 0 to 360, turned into float degrees; 360 and 0 look
                // the same, so each restart shows no jump.
                loadingImage.rotation = it.animatedValue as Int * 1f
            }
        }

        if (visibility == View.VISIBLE) rotationAnimator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // end() jumps to the final angle and stops further updates once the view leaves the
        // window.
        rotationAnimator?.end()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            rotationAnimator?.start()
        } else {
            // Pausing keeps the current angle; a later start() begins again from 0.
            rotationAnimator?.pause()
        }
    }
}
