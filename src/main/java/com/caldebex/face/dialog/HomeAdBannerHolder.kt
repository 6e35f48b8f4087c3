/*
 * Shows one HomeAdvertisement as a page of an MZBanner carousel. createView inflates the page
 * layout and caches its child views in the lateinit fields, so it must run before onBind. onBind
 * then picks a presentation in this order: video, then Lottie, otherwise image. Each choice
 * switches the image, video and Lottie views on or off, and onBind then fills in the title and
 * description. URLs are stored as view tags, which lets the asynchronous Glide callback check that
 * a finished image still belongs to the current binding.
 */
package com.caldebex.face.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.zhouwei.mzbanner.holder.MZViewHolder

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.entity.HomeAdvertisement
import com.caldebex.common.widget.FixedTextureVideoView
import com.caldebex.face.R
import com.caldebex.face.widget.HomeAdLoadingView

import com.bumptech.glide.request.target.CustomViewTarget

internal class HomeAdBannerHolder : MZViewHolder<HomeAdvertisement> {

    /**
     * Its tag holds the URL of the image the current binding expects; onResourceReady compares
     * against it before showing a bitmap.
     */
    private lateinit var mImageView: ImageView
    private lateinit var mVideoView: FixedTextureVideoView
    private lateinit var bannerLottie: LottieAnimationView
    private lateinit var flRootView: ViewGroup
    private lateinit var adTitle: TextView
    private lateinit var adDescription: TextView
    private lateinit var loadingView: HomeAdLoadingView

    private fun showImageAd(context: Context?, advertisement: HomeAdvertisement) {
        mVideoView.visibility = View.GONE
        bannerLottie.visibility = View.GONE
        // A null URL is stored as an empty string, so the tag is always a String when loadImage's
        // callback reads it.
        val imageUrl = advertisement.imageUrl ?: ""
        mImageView.tag = imageUrl
    }

    /**
     * Shows the animation view and loading indicator and hides the image and video views.
     */
    private fun showLottieAd(context: Context?, advertisement: HomeAdvertisement) {
        mVideoView.visibility = View.GONE
        mImageView.visibility = View.GONE
        bannerLottie.visibility = View.VISIBLE
        loadingView.visibility = View.VISIBLE
        // A repeat count of 0 means one play-through once started; pauseAnimation keeps it still
        // for now.
        bannerLottie.repeatCount = 0
        bannerLottie.pauseAnimation()

    }

    /**
     * A video ad also shows its still image through loadImage. The video URL is only recorded as
     * the video view's tag; nothing here starts playback.
     */
    private fun showVideoAd(context: Context?, advertisement: HomeAdvertisement) {
        mImageView.visibility = View.VISIBLE
        loadImage(context, advertisement)
        mVideoView.setTag(advertisement.videoUrl)
        mVideoView.visibility = View.VISIBLE
        bannerLottie.visibility = View.GONE
    }

    /**
     * Loads the URL as a Bitmap into a CustomViewTarget bound to mImageView, and drives the
     * loading view from the target's callbacks.
     */
    private fun loadImage(context: Context?, advertisement: HomeAdvertisement) {
        bannerLottie.visibility = View.GONE
        val imageUrl = advertisement.imageUrl ?: ""
        mImageView.tag = imageUrl
        Glide.with(mImageView).asBitmap().load(imageUrl).into(object : CustomViewTarget<ImageView, Bitmap>(mImageView) {
            // On failure the loading view is hidden and Glide's error drawable is shown, which may
            // be null.
            override fun onLoadFailed(drawable: Drawable?) {
                loadingView.isVisible = false
                mImageView.setImageDrawable(drawable)
            }

            // Glide calls this when the request is cleared; swapping in the placeholder stops the
            // view from drawing a bitmap Glide may reuse.
            override fun onResourceCleared(drawable: Drawable?) {
                mImageView.setImageDrawable(drawable)
            }

            override fun onResourceLoading(drawable: Drawable?) {
                // The spinner only appears while the image view itself is visible.
                loadingView.isVisible = mImageView.isVisible
            }

            override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                loadingView.isVisible = false
                // The view may have been rebound to another URL while loading
                if (mImageView.tag.toString() == imageUrl) {
                    // Example: the view is bound to A and then rebound to B; A's late result sees
                    // tag B, so it is dropped and only B's bitmap shows.
                    mImageView.setImageBitmap(resource)
                }
            }


        })
    }

    /**
     * Inflates with no parent, which the lint suppression covers. Each findViewById is forced with
     * !!, so a missing id in the layout throws here.
     */
    @SuppressLint("InflateParams")
    override fun createView(context: Context?): View? {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_home_ad_banner, null, false)
        mImageView = view.findViewById<ImageView>(R.id.ivBanner)!!
        mVideoView = view.findViewById<FixedTextureVideoView>(R.id.videoView)!!
        bannerLottie = view.findViewById<LottieAnimationView>(R.id.bannerLottie)!!
        flRootView = view.findViewById<ViewGroup>(R.id.bannerRoot)!!
        adTitle = view.findViewById<TextView>(R.id.adTitle)!!
        adDescription = view.findViewById<TextView>(R.id.adDescription)!!
        loadingView = view.findViewById<HomeAdLoadingView>(R.id.loadingView)!!
        return view
    }

    override fun onBind(context: Context, position: Int, banner: HomeAdvertisement) {
        if (banner.isVideoType()) {
            showVideoAd(context, banner)
        } else if (banner.isLottieType()) {
            showLottieAd(context, banner)
        } else {
            showImageAd(context, banner)
        }
        adTitle.text = banner.advertisingTitle
        adDescription.text = banner.advertisingDesc
        // The root keeps the page position as its tag.
        flRootView.tag = position

    }


}
