/*
 * Builds and fills one page view for the MZBanner carousel, showing a HomeBanner as a static
 * image, a Lottie animation loaded from a URL, or a video. createView must run first, since it
 * inflates item_banner and sets the lateinit view fields that every other method uses. onBind then
 * picks a display path by banner type, stores the position in the root view's tag, and shows the
 * title and description only when they are not empty.
 */
package com.caldebex.face.home

import android.annotation.SuppressLint
import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zhouwei.mzbanner.holder.MZViewHolder as BannerViewHolder
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.caldebex.common.utils.AnimatorEndListener
import com.caldebex.common.widget.FixedTextureVideoView
import com.caldebex.face.R
import com.caldebex.face.api.entity.HomeBanner

/**
 * banner样式
 *
 */
class BannerHolder : BannerViewHolder<HomeBanner> {

    lateinit var mImageView: ImageView
    lateinit var mVideoView: FixedTextureVideoView
    lateinit var bannerLottie: LottieAnimationView
    lateinit var flRootView: ViewGroup
    lateinit var tvBannerTitle: TextView
    lateinit var tvBannerDesc: TextView

    private fun showImage(context: Context, banner: HomeBanner) {
        mVideoView.visibility = View.GONE
        bannerLottie.visibility = View.GONE

        // localRes is used only when imageUrl is null or empty and localRes is nonzero; in every
        // other case imageUrl is passed as is, and the placeholder color shows while loading and
        // on error.
        Glide.with(context)
            .load(if (banner.imageUrl.isNullOrEmpty() && banner.localRes != 0) banner.localRes else banner.imageUrl)
            .apply(RequestOptions().placeholder(R.color.banner_placeholder).error(R.color.banner_placeholder))
            .into(mImageView)
    }

    private fun showLottie(context: Context,banner: HomeBanner){
        mVideoView.visibility = View.GONE
        mImageView.visibility = View.GONE
        bannerLottie.visibility = View.VISIBLE

        with(bannerLottie){
            // Load or parse failures are only logged.
            setFailureListener {
                logLottieError(it)
            }
            addAnimatorListener(BannerAnimatorListener())
            setAnimationFromUrl(banner.imageUrl)
            playAnimation()
        }
    }

    private fun logLottieError(it: Throwable) {
        LogUtils.w("mCurrentTabLottie() called it=$it")
    }

    private fun showVideo(context: Context, banner: HomeBanner) {
        // The image is loaded through showImage, and then the image and video views are both made
        // visible. The video URL is only stored in the view's tag; no playback starts here.
        showImage(context, banner)
        mVideoView.tag = banner.videoUrl

        mVideoView.visibility = View.VISIBLE
        mImageView.visibility = View.VISIBLE
        bannerLottie.visibility = View.GONE
    }

    @SuppressLint("InflateParams")
    override fun createView(context: Context): View {
        // Inflating with a null parent drops the root's layout params, which is the lint warning
        // that InflateParams suppresses.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_banner, null)
        // Each !! throws if item_banner lacks the id.
        mImageView = itemView.findViewById<ImageView>(R.id.ivBanner)!!
        mVideoView = itemView.findViewById<FixedTextureVideoView>(R.id.videoView)!!
        bannerLottie = itemView.findViewById<LottieAnimationView>(R.id.bannerLottie)!!
        flRootView = itemView.findViewById<ViewGroup>(R.id.bannerRoot)!!
        tvBannerDesc = itemView.findViewById<TextView>(R.id.tvBannerDesc)!!
        tvBannerTitle = itemView.findViewById<TextView>(R.id.tvBannerTitle)!!
        return itemView
    }

    override fun onBind(context: Context, position: Int, banner: HomeBanner) {
        when {
            banner.isVideoType() -> showVideo(context, banner)
            banner.isLottieType() -> showLottie(context,banner)
            else -> showImage(context, banner)
        }
        flRootView.tag = position

        tvBannerTitle.text = banner.bannerTitle
        tvBannerDesc.text = banner.bannerDesc

        // An empty title or description hides its view entirely.
        tvBannerTitle.visibility = if (banner.bannerTitle.isNotEmpty()) View.VISIBLE else View.GONE
        tvBannerDesc.visibility = if (banner.bannerDesc.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Only forwards onAnimationStart to the superclass.
     */
    class BannerAnimatorListener : AnimatorEndListener() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
        }
    }
}
