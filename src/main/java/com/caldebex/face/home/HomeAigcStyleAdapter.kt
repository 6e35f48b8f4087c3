/*
 * Binds each Style to a list row: a loading item only turns on the P0 animation view, while any
 * other item gets a title, an s0 badge, a Glide bitmap cover and a pulse when the card is pressed.
 * StyleCoverTarget ties the cover load to the P0 view, showing it while the bitmap loads and
 * hiding it on success or failure. selectedPosition is read only inside convert, so a change
 * appears only on rows that are bound again afterwards.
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
import com.caldebex.biz_face_api.entity.Style
import com.caldebex.face.R
import com.caldebex.evveza.utils.DotPulseAnimator
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class HomeAigcStyleAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.s) :
    BaseQuickAdapter<Style, BaseViewHolder>(layoutResId) {

    /**
     * Compared with the holder's adapter position, not a data index, so the first adapter row
     * starts out selected.
     */
    var selectedPosition: Int = 0

    @SuppressLint("ClickableViewAccessibility")
    private fun setCardTouchListener(view: View) {
        view.setOnTouchListener { v, event -> handleCardTouch(v, event) }
    }

    private fun handleCardTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            DotPulseAnimator.playPulse(v)
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the pulse starts.
        return false
    }

    override fun convert(helper: BaseViewHolder, item: Style?) {
        item ?: return
        if (item.loading) {
            helper.setVisible(R.id.P0, true)
        } else {
            // The s0 badge is visible only on the selected row, and its image is drawable d at
            // adapter position 0 and drawable e at any other position.
            helper.setText(R.id.V1, item.title)
                .setVisible(R.id.s0, selectedPosition == helper.adapterPosition)
                .setImageResource(
                    R.id.s0,
                    if (helper.adapterPosition == 0) R.drawable.d else R.drawable.e
                )
            val styleCoverView = helper.getView<ImageView>(R.id.v0)
            val styleCoverLottieView = helper.getView<LottieAnimationView>(R.id.P0)

            Glide.with(styleCoverView).asBitmap().load(item.imageUrl)
                .into(StyleCoverTarget(styleCoverView, styleCoverLottieView))

            val cardView = helper.getView<View>(R.id.l)
            // Set again on every bind, replacing the listener left from the row's previous item.
            setCardTouchListener(cardView)
        }
    }

    class StyleCoverTarget(imageView: ImageView, lottieView: LottieAnimationView?) :
        CustomViewTarget<ImageView, Bitmap>(imageView) {
        private var imageView: ImageView? = null
        private var lottieView: LottieAnimationView? = null

        init {
            this.imageView = imageView
            this.lottieView = lottieView
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            imageView?.setImageDrawable(placeholder)
        }

        /**
         * Hides P0 so a failed load does not leave the loading animation showing over the error
         * drawable.
         */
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
