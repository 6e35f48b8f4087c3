/*
 * Binds each Template to a grid card with its title, an R0 badge shown when showLocked() is true,
 * a bitmap cover from allStyleCoverUrl, and a pulse animation when the card is pressed. Every
 * non-null item is bound the same way, with no separate loading state. AllStyleCoverTarget shows
 * the P0 animation view while the cover loads and hides it once the bitmap arrives or the load
 * fails, putting the error drawable into the cover view in the failure case.
 */
package com.caldebex.face.home

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.face.R
import com.caldebex.evveza.utils.DotPulseAnimator
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class HomeAllStyleAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.z) :
    BaseQuickAdapter<Template, BaseViewHolder>(layoutResId) {

    @SuppressLint("ClickableViewAccessibility")
    private fun setCardTouchListener(view: View) {
        view.setOnTouchListener { v, event -> handleCardTouch(v, event) }
    }

    private fun handleCardTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            DotPulseAnimator.playPulse(v)
        }
        // False keeps the touch unconsumed, so normal click dispatch on the card continues.
        return false
    }

    override fun convert(helper: BaseViewHolder, item: Template?) {
        // A null item returns early and leaves the recycled card showing whatever it was last
        // bound to.
        item ?: return
        helper.setText(R.id.P1, item.templateTitle)
            .setVisible(R.id.R0, item.showLocked())

        val coverView = helper.getView<ImageView>(R.id.q0)
        val coverLottieView = helper.getView<LottieAnimationView>(R.id.P0)

        Glide.with(coverView).asBitmap().load(item.allStyleCoverUrl)
            .into(AllStyleCoverTarget(coverView, coverLottieView))

        val cardView = helper.getView<View>(R.id.l)
        setCardTouchListener(cardView)
    }

    /**
     * The ImageView parameter is nullable but is forced non-null for the superclass, so passing
     * null throws as soon as the target is built.
     */
    class AllStyleCoverTarget(imageView: ImageView?, lottieView: LottieAnimationView?) :
        CustomViewTarget<ImageView, Bitmap>(imageView!!) {
        private var imageView: ImageView? = null
        private var lottieView: LottieAnimationView? = null

        init {
            this.imageView = imageView
            this.lottieView = lottieView
        }

        /**
         * Runs when Glide clears this request, putting the placeholder back into the cover.
         */
        override fun onResourceCleared(placeholder: Drawable?) {
            imageView?.setImageDrawable(placeholder)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            lottieView?.visibility = View.GONE
            imageView?.setImageDrawable(errorDrawable)
        }

        override fun onResourceLoading(placeholder: Drawable?) {
            lottieView?.let {
                it.visibility = View.VISIBLE
            }
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            lottieView?.let {
                it.visibility = View.GONE
            }
            imageView?.setImageBitmap(resource)
        }
    }
}
