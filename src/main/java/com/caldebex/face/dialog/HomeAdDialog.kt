/*
 * Shows a full-screen dialog with a looping banner of home advertisements, where each page is an
 * image loaded with Glide, a Lottie animation loaded from a URL, or a video played through a
 * caching proxy. newInstance serializes the list into the arguments, onViewCreated reads it back,
 * and setupBanner configures the banner and loads the first page's media after a short delay.
 * PageChangeListener, onPause and onResume then keep only the current page's media active by
 * pairing releaseVideoAt and recycleLottie with the three load methods, all driven by the shared
 * currentPosition. While a video or Lottie plays, banner auto-play is paused, and it restarts with
 * a shorter delay when playback ends. The dialog closes on a downward drag past 60dp, a tap on the
 * background or close button, or after the jumper opens the current ad's deep link.
 */
package com.caldebex.face.dialog

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager

import com.danikula.videocache.CacheListener as CacheAvailableListener
import com.danikula.videocache.HttpProxyCacheServer as ProxyCacheServer

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.airbnb.lottie.LottieComposition
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.entity.HomeAdvertisement
import com.caldebex.common.utils.AnimatorEndListener
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.utils.VideoProxyCache
import com.caldebex.common.widget.FixedTextureVideoView
import com.caldebex.face.R
import com.caldebex.face.databinding.DialogHomeAdBinding
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.utils.ViewUtils
import com.caldebex.face.widget.HomeAdLoadingView
import com.caldebex.face.widget.TouchMoveListener
import com.zhouwei.mzbanner.MZBannerView

import badge.BadgeStore
import app.deeplink.DeepLinkRouter
import app.tracking.EventReporter
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import ui.view.dipToPxFloat
import ui.view.dipToPxInt

import java.io.File

class HomeAdDialog : DialogFragment() {

    /**
     * Mirrors whether the banner was last started or paused, so pauseBannerPlayback and
     * resumeBannerPlayback call the banner only on a real change. It starts false, so the first
     * resume always calls start().
     */
    private var bannerAutoPlaying = false
    /**
     * -1 means no page has been loaded yet. The initial load and each SCROLL_STATE_IDLE set it,
     * and onDismiss, onPause and onResume skip media handling until then.
     */
    private var currentPosition = -1
    /**
     * Created on first use, which happens only when loadVideoAt gets a video URL that is not an
     * android.resource URI.
     */
    private val proxy: ProxyCacheServer by lazy { VideoProxyCache.getInstance().getProxyServer() }
    private var touchSlop = 8
    private lateinit var binding: DialogHomeAdBinding
    private var adList: List<HomeAdvertisement> = emptyList()
    /**
     * Holds the composition-loaded listener of a Lottie page that has not finished loading, keyed
     * by advertising id. recycleLottie can then detach it if the page leaves first, and the
     * listener removes its own entry once loading completes.
     */
    private val lottieCallbacks: MutableMap<String, LottieOnCompositionLoadedListener> = mutableMapOf<String, LottieOnCompositionLoadedListener>()

    private var lastTranslation: Float? = -1f

    /**
     * Notified at the start of onDismiss, before any media cleanup runs.
     */
    private var dismissListener: DismissListener? = null

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Replaces the default of 8 with the device's density-scaled touch slop.
        touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        // attachToParent is false because the DialogFragment adds the returned root to the dialog
        // window itself.
        binding = DialogHomeAdBinding.inflate(inflater, container, false)
        val adWrapper = binding.adWrapper
        // Rounds only the bottom corners of the ad wrapper, by 12dp converted to pixels.
        val bottomRadius = 12.dipToPxFloat()
        ViewUtils.setBottomRadius(adWrapper, bottomRadius)
        return binding.root
    }

    /**
     * The listener is notified even when no page has loaded. Once a page has loaded, every
     * attached page child must contain R.id.videoView, or the non-null assertion throws. Each
     * child's video view is released, and pending Lottie listeners are dropped from the map
     * without being detached.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
        if (currentPosition < 0) return
        val viewPager = binding.adBanner.viewPager
        viewPager.children.forEach {
            val videoView: FixedTextureVideoView = it.findViewById<FixedTextureVideoView>(R.id.videoView)!!
            videoView.release()
            lottieCallbacks.clear()
        }
    }

    /**
     * Applied in onStart, after the dialog window exists. The transparent background and
     * full-screen layout let the rounded wrapper and the vertical slide animations span the whole
     * screen.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置背景为透明
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT) // 设置宽度和高度
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // While dragging, the whole root follows the finger by deltaY. On release, a drag of more
        // than 60dp slides the dialog out and dismisses it. A shorter drag, for example 40dp,
        // animates it back to 0.
        binding.adWrapper.onTouchEventMoveListener = (object : TouchMoveListener {
            override fun onMove(deltaY: Float) {
                binding.root.setTranslationY(deltaY)
            }

            override fun onRelease(deltaY: Float) {
                if (deltaY > SizeUtils.dp2px(60f)) {
                    slideOutAndDismiss()
                } else {
                    slideBackIn()
                }
            }
        })

        // A tap on the background outside the ad slides the dialog out. The empty banner listener
        // below consumes taps on the ad itself, so they do not trigger this.
        binding.root.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            slideOutAndDismiss()
        }
        binding.ivClose.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            slideOutAndDismiss()
        }

        // Swallows clicks on the banner so they do not reach the root
        binding.adBanner.setOnClickListener {
        }

        // Opens the ad on the current page. The raw pager index is reduced modulo the list size
        // because a looping banner reports virtual indices; with 3 ads, item 7 maps to ad 1. This
        // requires a non-empty adList, since the modulo divides by its size.
        binding.adJumper.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener

            val mZBannerView = binding.adBanner
            val currentItem = mZBannerView.viewPager.currentItem % adList.size
            val advertisement = adList.getOrNull(currentItem)
            advertisement?.also {
                val deepLink =
                    UIUtils.buildSchema(
                        it.scheme,
                        it.advertisingId
                    )
                // The deep link is dispatched first, then the dialog dismisses even if state was
                // already saved, and finally a "click" event is reported with the id, or an empty
                // string if the id is null.
                val ctx = requireActivity()
                DeepLinkRouter.dispatch(ctx, deepLink)
                dismissAllowingStateLoss()

                val advertisingId = adList[currentItem].advertisingId
                EventReporter.reportPushAdvertiseImpression("click", advertisingId ?: "")
            }
        }
    }

    /**
     * Posted to the root's queue so it runs after the current touch event is handled. It animates
     * the translation back to 0 from wherever the drag left it.
     */
    private fun slideBackIn() {
        binding.root.post {
            binding.root.animate()
                .translationY(0f)
                .start()
        }
    }

    private val slideEndListener = object : AnimatorEndListener() {
        override fun onAnimationEnd(animation: Animator) {
            goToNextPageAction()
        }
    }

    /**
     * Slides the root down by the full screen height, then dismisses when the animation ends.
     * dismissAllowingStateLoss is used so this also works after the host's state has been saved.
     */
    private fun slideOutAndDismiss() {
        binding.root.animate()
            .translationY(ScreenUtils.getScreenHeight().toFloat())
            .setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    dismissAllowingStateLoss()
                }
            })
            .start()
    }

    companion object {
        /**
         * The list is copied into an ArrayList because putSerializable needs a Serializable
         * container. The "data_list" key must match the one read in onViewCreated.
         */
        fun newInstance(dataList: List<HomeAdvertisement>): HomeAdDialog {
            val args = Bundle().apply {
                // 传递列表数据
                putSerializable("data_list", ArrayList(dataList))
            }
            return HomeAdDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * Listeners are attached first, then adList is read, then setupBanner runs, because
     * setupBanner depends on adList. If the arguments are missing or hold another type, adList
     * stays empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()

        arguments?.let { adList = (it.getSerializable("data_list") as? ArrayList<HomeAdvertisement>) ?: emptyList() }

        setupBanner()
    }

    /**
     * Indicator dots and looping are turned on only when there is more than one ad. The
     * indicator's parent must use RelativeLayout params, or the casts below throw.
     */
    private fun setupBanner() {
        val mZBannerView = binding.adBanner
        mZBannerView.addPageChangeListener(PageChangeListener(mZBannerView, this))
        mZBannerView.setIndicatorVisible(adList.count() > 1) //设置指示器可见
        mZBannerView.setCanLoop(adList.count() > 1) //设置是否可以循环播放
        mZBannerView.setIndicatorRes(R.drawable.indicator_normal, R.drawable.indicator_selected) //设置指示器圆点
        val parent = mZBannerView.indicatorContainer.parent
        if (parent is ViewGroup) {
            val params = parent.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = 189f.dipToPxInt()
            parent.layoutParams = params
        }

        val container = mZBannerView.indicatorContainer
        val rlParams = container.layoutParams as RelativeLayout.LayoutParams
        // 中心对齐
        rlParams.rules[RelativeLayout.CENTER_HORIZONTAL] = -2
        // Moves the indicator container to the parent's right edge, with a 16dp right margin.
        rlParams.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rlParams.rightMargin = 16f.dipToPxInt()
        container.layoutParams = rlParams

        //设置数据
        mZBannerView.setPages(adList) { HomeAdBannerHolder() }

        binding.adJumper.isEnabled = true

        // Only the first ad is reported as shown here. Later pages are reported by
        // PageChangeListener when scrolling settles.
        if (adList.count() > 0) {
            val advertisement = adList[0]
            val advertisingId = advertisement.advertisingId
            EventReporter.reportPushAdvertiseImpression("show", advertisingId ?: "")
        }

        // Every ad id is recorded. Each advertisingId must be non-null, or the assertion throws.
        adList.forEach {
            BadgeStore.record(it.advertisingId!!)
        }

        // Uses the same modulo reduction as the jumper, so this line also needs a non-empty list.
        var currentItem = mZBannerView.viewPager.currentItem % adList.count()
        // Sets the default auto-advance delay. Each load method resets it to 3000, and media
        // completion callbacks shorten it to 1000.
        mZBannerView.setDelayedTime(3000)
        // Keeps the pages on each side of the current page attached, so the children of viewPager
        // include the current and adjacent pages for the tag lookups.
        mZBannerView.viewPager.setOffscreenPageLimit(1)
        // The load methods return early unless a child tagged with the position has a non-empty
        // visible rect, so they run 50ms later, after layout. For any given ad only one of the
        // three acts, because each returns unless the ad's type matches. Setting currentPosition
        // afterwards enables the media handling in onPause, onResume and onDismiss.
        mZBannerView.postDelayed({
            loadImageAt(adList, currentItem)
            loadLottieAt(adList, currentItem)
            loadVideoAt(adList, currentItem)
            currentPosition = currentItem
        }, 50)
    }

    /**
     * A Glide target that drives the page's loading indicator and sets the bitmap only if the page
     * still shows the same ad.
     */
    class ImageTarget(
        private val imageView: ImageView,
        private val loadingView: HomeAdLoadingView,
        private val advertisement: HomeAdvertisement,
    ) : CustomViewTarget<ImageView, Bitmap>(imageView) {
        override fun onLoadFailed(drawable: Drawable?) {
            loadingView.isVisible = false
            imageView.setImageDrawable(drawable)
        }

        override fun onResourceCleared(drawable: Drawable?) {
            imageView.setImageDrawable(drawable)
        }

        /**
         * The loading indicator is shown only while the image view itself is visible.
         */
        override fun onResourceLoading(drawable: Drawable?) {
            loadingView.isVisible = imageView.isVisible
        }

        /**
         * The loading indicator is hidden either way, but the bitmap is applied only if the image
         * view's tag, as a string, equals this ad's imageUrl. A page reused for another ad keeps
         * its own image, and a null tag becomes "null", which a real URL does not match.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            loadingView.isVisible = false
            if (imageView.tag.toString() == advertisement.imageUrl) {
                imageView.setImageBitmap(resource)
            }
        }
    }

    /**
     * Pairs with resumeBannerPlayback. The flag check means repeated calls do nothing.
     */
    private fun pauseBannerPlayback() {
        if (bannerAutoPlaying) {
            bannerAutoPlaying = false
            binding.adBanner.pause()
        }
    }

    private fun resumeBannerPlayback() {
        if (!bannerAutoPlaying) {
            bannerAutoPlaying = true
            binding.adBanner.start()
        }
    }

    /**
     * Stops the Lottie on the page tagged with position, using the last matching child. An
     * out-of-range position, a non-Lottie ad or no matching child makes this a no-op. A
     * still-pending composition listener is detached so it cannot later pause the banner for a
     * page that has already left.
     */
    private fun recycleLottie(adList: List<HomeAdvertisement>, position: Int) {
        if (adList.size > position) {
            if (!adList[position].isLottieType()) return
            val viewPager = binding.adBanner.viewPager
            val findLast = viewPager.children.findLast {
                it.tag == position
            } ?: return
            val lottieView = findLast.findViewById<LottieAnimationView>(R.id.bannerLottie)!!

            val advertisingId = adList[position].advertisingId
            val callback = lottieCallbacks[advertisingId]
            if (callback != null) {
                lottieView.removeLottieOnCompositionLoadedListener(callback)
                lottieCallbacks.remove(advertisingId)
            }
            lottieView.removeAllAnimatorListeners()
            lottieView.pauseAnimation()
        }
    }

    /**
     * Restarts auto-play at 3000ms, then plays the ad's Lottie on the visible page tagged with
     * position. The Lottie view is tagged with the raw pager index so LottieAnimationListener can
     * later tell whether its page is still current. Once the composition loads, auto-play is
     * paused and the loading view hidden, so the banner waits until the animation ends.
     */
    private fun loadLottieAt(adList: List<HomeAdvertisement>, position: Int) {
        if (adList.size > position) {
            if (!adList[position].isLottieType()) return
            pauseBannerPlayback();
            binding.adBanner.setDelayedTime(3000)
            resumeBannerPlayback();

            val viewPager = binding.adBanner.viewPager
            val findFirst = viewPager.children.find {
                val rect = Rect()
                val visible = it.getGlobalVisibleRect(rect)
                it.tag == position && visible && !rect.isEmpty
            } ?: return
            val lottieView = findFirst.findViewById<LottieAnimationView>(R.id.bannerLottie)!!
            Log.e("lottieView", "addAnimatorListener addAnimatorListener, lottieView = $lottieView")
            lottieView.removeAllAnimatorListeners()
            lottieView.tag = binding.adBanner.viewPager.currentItem
            lottieView.addAnimatorListener(LottieAnimationListener(lottieView, this))
            // Load failures are only logged, and auto-play keeps running at 3000ms because the
            // composition listener never fires.
            lottieView.setFailureListener { Throwable -> LogUtils.w("mCurrentTabLottie() called it=$Throwable") }

            val advertisingId = adList[position].advertisingId
            val compositionTask: LottieOnCompositionLoadedListener = object : LottieOnCompositionLoadedListener {
                override fun onCompositionLoaded(composition: LottieComposition) {
                    pauseBannerPlayback()
                    findFirst.findViewById<HomeAdLoadingView>(R.id.loadingView)!!.isVisible = false
                    // 移除临时的监听器
                    lottieView.removeLottieOnCompositionLoadedListener(this)
                    lottieCallbacks.remove(advertisingId)
                }
            }
            lottieView.addLottieOnCompositionLoadedListener(compositionTask)

            // Stored under the id, or under an empty string when the id is null.
            lottieCallbacks[advertisingId ?: ""] = compositionTask
            lottieView.setAnimationFromUrl(adList[position].imageUrl)

            lottieView.playAnimation()
        }
    }

    /**
     * On animation end, if the animation's tag still equals the pager's current item, auto-play
     * restarts with a 1000ms delay so the banner advances soon. If the user has already swiped
     * away, for example tag 4 with current item 5, nothing changes.
     */
    class LottieAnimationListener(val lottieView: LottieAnimationView, val owner: HomeAdDialog) :
        AnimatorEndListener() {
        override fun onAnimationEnd(animation: Animator) {
            if (lottieView.tag == owner.binding.adBanner.viewPager.currentItem) {
                owner.pauseBannerPlayback();
                owner.binding.adBanner.setDelayedTime(1000)
                owner.resumeBannerPlayback();
            }
        }
    }

    /**
     * Restarts auto-play at 3000ms and loads the ad's image into the visible page tagged with
     * position. The load is bound to the image view's lifecycle through Glide.with(bannerView).
     */
    private fun loadImageAt(adList: List<HomeAdvertisement>, position: Int) {
        if (adList.size > position) {
            if (!adList[position].isImageType()) return
            pauseBannerPlayback();
            binding.adBanner.setDelayedTime(3000)
            resumeBannerPlayback();

            val advertisement = adList[position]

            val viewPager = binding.adBanner.viewPager
            val findFirst = viewPager.children.find {
                val rect = Rect()
                val visible = it.getGlobalVisibleRect(rect)
                it.tag == position && visible && !rect.isEmpty
            } ?: return
            val bannerView = findFirst.findViewById<ImageView>(R.id.ivBanner)!!
            val loadingView = findFirst.findViewById<HomeAdLoadingView>(R.id.loadingView)!!

            Glide.with(bannerView).asBitmap()
                .load(advertisement.imageUrl)
                .into(ImageTarget(bannerView, loadingView, advertisement))
        }
    }

    /**
     * Advances one page and wraps at the end. With 3 ads, item 2 goes to 0 and item 1 goes to 2.
     * The raw pager index is compared against the list size.
     */
    private fun goToNextPageAction() {
        var currentItem = binding.adBanner.viewPager.currentItem
        if (currentItem == adList.size - 1) {
            binding.adBanner.viewPager.currentItem = 0
        } else {
            binding.adBanner.viewPager.currentItem = currentItem + 1
        }
    }

    /**
     * Sets up playback for a video ad on the visible page tagged with position. Auto-play is
     * paused once the player is prepared, so the video plays in full, and timed paging resumes on
     * completion, on error, or through the next page change.
     */
    private fun loadVideoAt(adList: List<HomeAdvertisement>, position: Int) {
        if (adList.size > position) {
            if (!adList[position].isVideoType()) return
            pauseBannerPlayback();
            binding.adBanner.setDelayedTime(3000)
            resumeBannerPlayback();

            val advertisement = adList[position]
            val viewPager = binding.adBanner.viewPager
            val findFirst = viewPager.children.find {
                val rect = Rect()
                val visible = it.getGlobalVisibleRect(rect)
                it.tag == position && visible && !rect.isEmpty
            } ?: return
            val videoView = findFirst.findViewById<View>(R.id.videoView) as FixedTextureVideoView
            val bannerView = findFirst.findViewById<View>(R.id.ivBanner) as ImageView

            // Tagged with the raw pager index, so the completion callback can check whether this
            // page is still current.
            videoView.tag = binding.adBanner.viewPager.currentItem
            // With a single ad the video loops by restarting the player. Otherwise, if this page
            // is still current, auto-play restarts at 1000ms so the banner moves on shortly.
            videoView.setOnCompletionListener { mp ->
                if (adList.size == 1) {
                    mp.start()
                } else {
                    if (videoView.tag == binding.adBanner.viewPager.currentItem) {
                        pauseBannerPlayback();
                        binding.adBanner.setDelayedTime(1000)
                        resumeBannerPlayback();
                    }
                }
            }
            // Passes the view's measured size as the video size.
            videoView.setVideoSize(videoView.measuredWidth, videoView.measuredHeight)
            videoView.invalidate()
            videoView.setOnPreparedListener { mp ->
                pauseBannerPlayback();
                videoView.start()
            }
            // Falls back to the cover image and resumes auto-play. Returning true marks the error
            // as handled, so MediaPlayer does not also call the completion listener.
            videoView.setOnErrorListener { mp: MediaPlayer?, what: Int, extra: Int ->
                videoView.release()
                videoView.visibility = View.GONE
                bannerView.visibility = View.VISIBLE
                LogUtils.d("setOnErrorListener() what=$what extra=$extra")
                resumeBannerPlayback();
                true
            }
            // For -1004 and MEDIA_INFO_UNKNOWN the cover image replaces the video view. On the
            // first rendered frame the video replaces the cover. Returning false leaves the event
            // unconsumed.
            videoView.setOnInfoListener { mp: MediaPlayer?, what: Int, extra: Int ->
                when (what) {
                    -1004, MediaPlayer.MEDIA_INFO_UNKNOWN -> {
                        videoView.visibility = View.GONE
                        bannerView.visibility = View.VISIBLE
                    }
                    // MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START 表示视频第一帧已渲染出来。可以考虑在该回调中隐藏封面。
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        videoView.visibility = View.VISIBLE
                        bannerView.visibility = View.GONE
                    }
                }
                LogUtils.d("OnInfoListener() what=$what extra=$extra")
                false
            }
            val rawUrl = advertisement.videoUrl ?: ""
            LogUtils.d("OnInfoListener() videoUrl=$rawUrl")
            // Bundled android.resource URIs play directly, with the video view invisible until its
            // first frame. Other URLs are played through the caching proxy.
            val uri = if (rawUrl.startsWith("android.resource://")) {
                videoView.visibility = View.INVISIBLE
                Uri.parse(rawUrl)
            } else {
                // The cache state is read before registering. A fully cached video is shown at
                // once, while an uncached one stays hidden behind the cover until rendering
                // starts.
                val cached = proxy.isCached(rawUrl)
                // Each call registers a new listener for this URL. VideoCacheListener only logs
                // progress.
                proxy.registerCacheListener(VideoCacheListener(), rawUrl)
                val proxyUrl = proxy.getProxyUrl(rawUrl)
                if (proxyUrl != null) {
                    LogUtils.d("handleVideo() called proxyUrl=$proxyUrl cached=$cached")
                    videoView.visibility = if (cached) View.VISIBLE else View.GONE
                    bannerView.visibility = View.VISIBLE
                    Uri.parse(proxyUrl)
                } else {
                    // With no proxy URL, no URI is set, although the listeners above are already
                    // attached.
                    return
                }
            }
            videoView.setVideoURI(uri)
        }
    }

    /**
     * Pauses the video on the page tagged with position and detaches all four callbacks, so a
     * stale completion or prepared event cannot change auto-play for a page that has left. The
     * player is not released here; onDismiss does that.
     */
    private fun releaseVideoAt(adList: List<HomeAdvertisement>, position: Int) {
        if (adList.size > position) {
            val advertisement = adList[position]
            if (!advertisement.isVideoType()) return

            val viewPager = binding.adBanner.viewPager
            val videoView = (viewPager.children.find {
                it.tag == position
            } ?: return).findViewById<View>(R.id.videoView) as FixedTextureVideoView
            videoView.pause()
            videoView.setOnPreparedListener(null)
            videoView.setOnInfoListener(null)
            videoView.setOnErrorListener(null)
            videoView.setOnCompletionListener(null)
        }
    }

    class VideoCacheListener : CacheAvailableListener {
        override fun onCacheAvailable(cacheFile: File, url: String, percentsAvailable: Int) {
            LogUtils.d("handleVideo onCacheAvailable() called with: cacheFile = $cacheFile, url = $url, percentsAvailable = $percentsAvailable")
        }
    }

    /**
     * Holds the dialog so it can drive the private load and release methods and shared state on
     * scroll changes.
     */
    class PageChangeListener(private val banner: MZBannerView<*>, private val dialog: HomeAdDialog) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            Log.e("HomeAdDialog", "onPageScrollStateChanged() called with: state = $state");
            when (state) {
                // When scrolling settles, the previous page's media is stopped and the new page's
                // media loaded, currentPosition is updated, the jumper is re-enabled and a "show"
                // event is reported. This also runs when a drag settles back on the same page, so
                // that page is reloaded and reported again.
                ViewPager.SCROLL_STATE_IDLE -> {
                    val mZBannerView = banner
                    val currentItem = mZBannerView.viewPager.currentItem % dialog.adList.size
                    if (dialog.currentPosition >= 0) {
                        // 停止播放(视频) 或静止(动画)
                        dialog.releaseVideoAt(dialog.adList, dialog.currentPosition)
                        dialog.recycleLottie(dialog.adList, dialog.currentPosition)
                    }

                    dialog.loadVideoAt(dialog.adList, currentItem)
                    dialog.loadLottieAt(dialog.adList, currentItem)
                    dialog.loadImageAt(dialog.adList, currentItem)

                    dialog.currentPosition = currentItem
                    dialog.binding.adJumper.isEnabled = true

                    val advertisingId = dialog.adList[currentItem].advertisingId
                    EventReporter.reportPushAdvertiseImpression("show", advertisingId ?: "")
                }
                // The jumper stays disabled and auto-play paused while the pager is being dragged
                // or is settling.
                ViewPager.SCROLL_STATE_DRAGGING, ViewPager.SCROLL_STATE_SETTLING -> {
                    dialog.binding.adJumper.isEnabled = false
                    dialog.pauseBannerPlayback();
                }
            }

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            Log.e("HomeAdDialog", "onPageSelected() called with: pagePosition = $position")
        }
    }

    /**
     * Reloads the current page's media after the same 50ms delay as setupBanner, so the
     * visible-rect lookups succeed. On the first resume currentPosition is still -1, so the
     * initial load comes from setupBanner.
     */
    override fun onResume() {
        super.onResume()
        if (currentPosition >= 0 && adList.size > currentPosition) {
            binding.root.postDelayed({
                loadVideoAt(adList, currentPosition)
                loadLottieAt(adList, currentPosition)
                loadImageAt(adList, currentPosition)
            }, 50)
        }
    }

    /**
     * Stops the current page's video and Lottie without releasing the player, so onResume can load
     * them again.
     */
    override fun onPause() {
        super.onPause()
        if (currentPosition >= 0 && adList.size > currentPosition) {
            // 停止播放(视频) 或静止(动画)
            releaseVideoAt(adList, currentPosition)
            recycleLottie(adList, currentPosition)
        }
    }

}
