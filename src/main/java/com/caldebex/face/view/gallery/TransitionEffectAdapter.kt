/*
 * Binds TransitionEffect items into a quick-adapter list, one card per effect. Loading items only
 * show the Lottie view O3. Items with generateStatus 3 show view Z in place of the title and
 * thumbnail. All others get a title, H2 visible only on the selected row, a thumbnail and a
 * press-feedback touch listener. Thumbnails load through Glide as bitmaps into ThumbnailTarget,
 * which shows the Lottie view while loading and hides it on success or failure.
 */
package com.caldebex.face.view.gallery

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.api.entity.TransitionEffect
import com.caldebex.evveza.utils.TouchFeedbackHelper

class TransitionEffectAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.b1) :
        BaseQuickAdapter<TransitionEffect, BaseViewHolder>(layoutResId) {

    /**
     * Holds the adapter position of the selected card, or -1 for none. Changing it does not rebind
     * rows, so callers must refresh them.
     */
    var selectedPosition = -1

    @SuppressLint("ClickableViewAccessibility")
    private fun attachCardTouchListener(view: View) {
        view.setOnTouchListener { v, event -> onCardTouch(v, event) }
    }

    private fun onCardTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            TouchFeedbackHelper.onTouchDown(view)
        }
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still run.
        return false
    }

    override fun convert(helper: BaseViewHolder, item: TransitionEffect?) {
        item?.let {
            // A loading item only turns on the Lottie view and skips the rest of the binding.
            if (it.loading) {
                helper.setVisible(R.id.O3, true)
                return
            }

            helper.setVisible(R.id.i7, it.generateStatus != 3)
            helper.setText(R.id.i7,
                if (it.id.equals("none", true)) mContext.getString(R.string.M2) else it.title)
            helper.setVisible(R.id.H2, selectedPosition == helper.adapterPosition)
            // The first position gets drawable l, and every other position gets drawable m.
            helper.setImageResource(R.id.H2, if (helper.adapterPosition == 0) R.drawable.l else R.drawable.m)
            helper.getView<TextView>(R.id.i7).isSelected = selectedPosition == helper.adapterPosition

            helper.setVisible(R.id.Z, it.generateStatus == 3)

            helper.setVisible(R.id.Q2, it.generateStatus != 3)
            // Status 3 rows stop here, so they get no thumbnail load and no touch listener.
            if (it.generateStatus == 3) {
                return
            }
            val imageThumbnail = helper.getView<ImageView>(R.id.Q2)
            val loadingAnim = helper.getView<LottieAnimationView>(R.id.O3)

            if (it.id.equals("none", true)) {
                loadingAnim?.setVisibility(View.GONE)
                imageThumbnail.setImageResource(R.drawable.u0)
            } else {
                val imageUrl = it.imageUrl
                Glide.with(imageThumbnail).asBitmap().load(imageUrl)
                    .into(ThumbnailTarget(imageThumbnail, loadingAnim))
            }


            val view = helper.getView<View>(R.id.A)
            attachCardTouchListener(view)

        }
    }

    /**
     * Glide calls these as the request progresses. A failed load hides the Lottie view but leaves
     * the previous image in place.
     */
    class ThumbnailTarget(private val imageView: ImageView, private val loadingView: LottieAnimationView?) :
            CustomViewTarget<ImageView, Bitmap>(imageView) {

        override fun onLoadFailed(errorDrawable: Drawable?) {
            loadingView?.visibility = View.GONE
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            imageView.setImageDrawable(placeholder)
        }

        override fun onResourceLoading(placeholder: Drawable?) {
            loadingView?.visibility = View.VISIBLE
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            loadingView?.visibility = View.GONE
            imageView.setImageBitmap(resource)
        }
    }
}
