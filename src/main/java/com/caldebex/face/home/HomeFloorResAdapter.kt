/*
 * Binds Template cards in a BaseQuickAdapter: each bind sizes the card for the active mode, then
 * draws it as a video (player surface or static cover), a Lottie animation or a plain image. The
 * owner reports visibility through onItemVisible and onItemInvisible. For a video, that path runs
 * prepareVideo, then tryPlay, then startPlayer, which borrows an ExoPlayer from PlayerPool,
 * prepares it muted and paused, and wires a PlaybackStateListener that starts it when ready. Each
 * borrowed player goes back to the pool through VideoViewHolder.release on detach, on recycle or
 * before a new one is attached. Cover bitmaps load through Glide targets that compare the
 * ImageView tag with the requested URL.
 */
package com.caldebex.face.home

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.face.R
import com.caldebex.face.utils.PlayerAttachment
import com.caldebex.face.utils.PlayerPool
import com.caldebex.face.utils.PlayerStateListener
import com.caldebex.evveza.utils.MediaCacheManager
import com.caldebex.evveza.utils.TouchFeedbackHelper
import ui.view.dipToPx
import ui.view.dipToPxInt

open class HomeFloorResAdapter @JvmOverloads constructor(contentLayout: Int = R.layout.Q0) :
    BaseQuickAdapter<Template, HomeFloorResAdapter.VideoViewHolder>(contentLayout) {
    /**
     * When true, video templates bind through bindVideoTemplateAutoPlay; when false they bind like
     * images through bindImageTemplate.
     */
    private var autoPlay = false

    /**
     * convert checks ratio23Mode before verticalMode, so the 2:3 layout wins when both flags are
     * set.
     */
    private var verticalMode: Boolean = false
    private var ratio23Mode: Boolean = false
    /**
     * Receives a video URL when playback ends or fails (from PlaybackStateListener), and also 5000
     * ms after prepareVideo starts downloading an uncached video.
     */
    var playbackEndCallback: Consumer<String>? = null

    fun setVerticalMode(vertical: Boolean) {
        verticalMode = vertical
    }

    fun setRatio23Mode(enabled: Boolean) {
        ratio23Mode = enabled
    }

    fun getAutoPlay(): Boolean {
        return autoPlay
    }

    /**
     * Keyed by raw adapterPosition, so header rows shift the keys; rebinding the same position
     * replaces the entry.
     */
    private val mCacheHolder = HashMap<Int, BaseViewHolder>()
    /**
     * While true, onItemVisible sends video items to prepareVideo instead of refreshHolder.
     */
    private var isOpenAutoVideo = true

    /**
     * A null item skips every binding step but still reaches setTemplate(null). The return inside
     * let exits convert itself, so a loading placeholder skips sizing, touch, caching, click
     * wiring and setTemplate.
     */
    override fun convert(helper: VideoViewHolder, item: Template?) {
        item?.let {
            if (item.loading) {// 加载中..
                helper.setVisible(R.id.O3, true)
                    .setVisible(R.id.S5, false)
                    .setVisible(R.id.t1, false)
                return
            }
            // Only one sizing method runs per bind; each returns early when the card already has
            // its target ratio.
            if (ratio23Mode) {
                applyRatio23Layout(helper)
            } else if (verticalMode) {
                applyPortraitRatio(helper)
            } else {
                applyLandscapeRatio(helper)
            }
            // 封面标题积分配置
            helper.setText(R.id.S5, item.getDeductCredits().toString())
                .setVisible(R.id.S5, false)
                .setVisible(R.id.I5, false)
                .setVisible(R.id.V6, !ratio23Mode)
                .setVisible(R.id.t1, !ratio23Mode)
                .setText(R.id.I5, item.getBadge()?.uppercase())
                .setBackgroundRes(
                    R.id.I5,
                    if (item.isNewBadge) R.drawable.F else R.drawable.E
                )

            if (item.isVideoType()) {
                if (autoPlay) {
                    bindVideoTemplateAutoPlay(helper, item)
                } else {
                    bindImageTemplate(helper, item)
                }
                LogUtils.d("initializePlayer2 player title = ${item.templateTitle}")
            } else if (item.isLottieType()) {
                bindLottieTemplate(helper, item)
            } else {
                bindImageTemplate(helper, item)
            }
            val touchTarget = helper.itemView
            // A view holds one OnTouchListener, so every bind replaces the previous one rather
            // than stacking listeners.
            attachTouchListener(touchTarget)

            //缓存视频资源
            cacheVideoHolder(helper)

            //item点击事件
            bindViewClickListener(helper)

        }
        helper.setTemplate(item)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListener(target: View) {
        target.setOnTouchListener { view, event ->
            handleTouchDown(this, view, event)
        }
    }

    /**
     * Feedback fires only on ACTION_DOWN. Returning false leaves the gesture unconsumed, so the
     * view's own touch handling, and with it click listeners, still runs.
     */
    private fun handleTouchDown(
        adapter: HomeFloorResAdapter,
        view: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val touchTarget = view
            TouchFeedbackHelper.onTouchDown(touchTarget)
        }
        return false
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // The holder is created as a VideoViewHolder so that release() can hand its pooled player
        // back.
        return VideoViewHolder(getItemView(mLayoutResId, parent))
    }

    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Releasing on detach and again on recycle is harmless, because the second call finds
        // nothing left to free.
        holder.release()
    }

    override fun onViewRecycled(holder: VideoViewHolder) {
        holder.release()
    }

    /** A card came into view: its video preview starts when previews play automatically. */
    @UnstableApi
    fun onItemVisible(helper: BaseViewHolder, position: Int) {
        // Positions include header rows, and getOrNull makes header or out-of-range positions
        // return quietly; with one header, position 3 maps to data[2] and position 0 to nothing.
        val item = data.getOrNull(position - headerLayoutCount) ?: return
        if (item.isVideoType() && isOpenAutoVideo) prepareVideo(helper, position) else refreshHolder(helper, item)
    }

    /** A card left the view: its preview pauses back to the cover. */
    fun onItemInvisible(helper: BaseViewHolder, position: Int) {
        val item = data.getOrNull(position - headerLayoutCount) ?: return
        pauseItem(helper, item)
    }

    /**
     * A video card is rebound to its cover only when no player is attached or the player is
     * neither ready nor buffering, so a running preview is not covered. A Lottie card restarts
     * only if it is not already animating.
     */
    fun refreshHolder(helper: BaseViewHolder, item: Template) {
        if (item.isVideoType()) {
            val playerView = helper.getView<PlayerView>(R.id.Q7)
            val ivCover = helper.getView<ImageView>(R.id.F2)
            val ivLoading = helper.getView<LottieAnimationView>(R.id.O3)

            if (playerView.player == null ||
                (playerView.player?.playbackState != Player.STATE_READY && playerView.player?.playbackState != Player.STATE_BUFFERING)
            ) {
                bindCoverImage(helper, item)
                bindPlayerSurface(helper, playerView, item, ivCover, ivLoading)
            }
        } else if (item.isLottieType()) {
            helper.setVisible(R.id.O3, false)
                .setVisible(R.id.T3, true)
            val ivLottie = helper.getView<LottieAnimationView>(R.id.T3)
            if (!ivLottie.isAnimating()) {
                ivLottie.playAnimation()
            }
        } else {
            bindCoverImage(helper, item)
        }
    }

    /**
     * Videos fall back to their cover image, Lottie cards freeze on the current frame, and image
     * cards simply reload their cover.
     */
    fun pauseItem(helper: BaseViewHolder, item: Template) {
        if (item.isVideoType()) {
            bindCoverImage(helper, item)
            pausePlayerView(helper.getView(R.id.Q7))
        } else if (item.isLottieType()) {
            helper.setVisible(R.id.O3, false)
            helper.getView<LottieAnimationView>(R.id.T3).pauseAnimation()
        } else {
            bindCoverImage(helper, item)
        }
    }

    private fun pausePlayerView(playerView: PlayerView) {
    }

    /**
     * The tag is set to the URL before loading so that TitleCoverTarget drops a bitmap arriving
     * after the view was rebound; nulling the bitmap stops the previous item's image from showing
     * meanwhile.
     */
    private fun bindCoverImage(holder: BaseViewHolder, item: Template) {
        holder.setVisible(R.id.F2, true)
        val loading = holder.getView<LottieAnimationView>(R.id.O3)
        val cover = holder.getView<ImageView>(R.id.F2)
        val deductView = holder.getView<TextView>(R.id.I5)
        cover.tag = item.getResourceUrl()
        cover.setImageBitmap(null)
        loadCover(deductView, cover, item.getResourceUrl(), loading, item)
    }

    /**
     * The position must be a data row: unlike onItemVisible, direct indexing throws for header or
     * out-of-range positions.
     */
    fun initializePlayerAt(helper: BaseViewHolder, position: Int) {
        val item = getData()[position - headerLayoutCount]
        initializePlayer(helper, item)
    }

    /**
     * Returns the card to its static state: the surface is hidden, the player paused and handed
     * back to the pool, and the cover shown and reloaded.
     */
    fun initializePlayer(helper: BaseViewHolder, item: Template) {
        val playerView = helper.getView<PlayerView?>(R.id.Q7)
        val ivCover = helper.getView<ImageView>(R.id.F2)
        val ivLoading = helper.getView<LottieAnimationView>(R.id.O3)
        val deductView = helper.getView<TextView>(R.id.I5)
        playerView?.setVisibility(View.GONE)
        LogUtils.d("initializePlayer2 ivCover = $ivCover ivCover?.isVisible = ${ivCover?.isVisible} template.resourceUrl= ${item.getResourceUrl()}")
        //先暂停播放器
        playerView?.player?.pause()
        //移除播放器
        if (helper is VideoViewHolder) helper.release() else playerView?.let { releasePlayer(it) }
        ivCover?.clearAnimation()
        ivCover.tag = item.getResourceUrl()
        ivCover.setVisibility(View.VISIBLE)
        loadCover(deductView, ivCover, item.getResourceUrl(), ivLoading, item)
    }

    /**
     * The player and the cover are both made visible, and any previous pooled player is released,
     * so nothing plays until tryPlay attaches a new player.
     */
    private fun bindVideoTemplateAutoPlay(helper: BaseViewHolder, item: Template) {
        helper.setText(R.id.V6, item.templateTitle)
            .setVisible(R.id.T3, false)
            .setVisible(R.id.Q7, true)
            .setVisible(R.id.F2, false)
        val playerView = helper.getView<PlayerView>(R.id.Q7)
        val ivCover = helper.getView<ImageView>(R.id.F2)
        val ivLoading = helper.getView<LottieAnimationView>(R.id.O3)
        val deductView = helper.getView<TextView>(R.id.I5)
        playerView.setVisibility(View.VISIBLE)
        ivCover.setVisibility(View.VISIBLE)
        val items = mutableListOf<Template?>()
        items.add(item)
        items.add(null)
        // The player view's tag records the video URL this card was bound for.
        playerView.tag = getVideoUrl2(item)
        if (ivCover.isVisible) {
            ivCover.tag = item.getResourceUrl()
            ivCover.setImageBitmap(null)
            loadCover(deductView, ivCover, item.getResourceUrl(), ivLoading, item)
        } else {
            helper.setVisible(
                R.id.I5,
                !item.getBadge().isNullOrEmpty()
            )
        }

        if (helper is VideoViewHolder) helper.release() else releasePlayer(playerView)

    }

    private fun getVideoUrl2(item: Template): String? {
        return if (item.isAiStory()) {
            item.getVideo()
        } else {
            item.getVideo()
        }
    }

    /**
     * Works out the list index from adapterPosition minus headers. With 5 items and one header,
     * adapterPosition 6 gives index 5, so nothing is cached.
     */
    private fun cacheVideoHolder(helper: BaseViewHolder) {
        val type = helper.itemViewType
        // header, loading, footer and empty views are not cached
        if (type == 273 || type == 546 || type == 819 || type == 1365) {
            return
        }
        if (data.size <= helper.adapterPosition - headerLayoutCount) return
        val playerView = helper.getView<PlayerView>(R.id.Q7)
        val ivLottie = helper.getView<LottieAnimationView>(R.id.T3)
        data[helper.adapterPosition - headerLayoutCount].isLottieType()
        mCacheHolder[helper.adapterPosition] = helper
    }

    /**
     * The animation loads from the resource URL; a load failure is only logged by
     * logLottieFailure.
     */
    private fun bindLottieTemplate(holder: BaseViewHolder, item: Template) {
        holder.setText(R.id.V6, item.templateTitle)
            .setVisible(R.id.T3, true)
            .setVisible(R.id.O3, false)
            .setVisible(R.id.Q7, false)
            .setVisible(R.id.F2, false)
            .setVisible(
                R.id.I5,
                !item.getBadge().isNullOrEmpty()
            )
        val lottieView = holder.getView<LottieAnimationView>(R.id.T3)
        lottieView.setFailureListener { throwable -> logLottieFailure(throwable) }
        lottieView.setAnimationFromUrl(item.getResourceUrl())
        lottieView.playAnimation()
        Log.d(
            BaseQuickAdapter.TAG,
            "bindView() called ivLottie-> fram=${lottieView.frame}"
        )
    }

    private fun logLottieFailure(throwable: Throwable) {
        Log.w(
            BaseQuickAdapter.TAG,
            "setFailureListener() called msg=${throwable.message}"
        )
    }

    /**
     * Uses CoverImageTarget, which hides loading on failure and paints the error drawable into the
     * cover.
     */
    private fun bindImageTemplate(holder: BaseViewHolder, item: Template) {
        holder.setText(R.id.V6, item.templateTitle)
            .setVisible(R.id.T3, false)
            .setVisible(R.id.Q7, false)
            .setVisible(R.id.F2, true)
        val cover = holder.getView<ImageView>(R.id.F2)
        val loading = holder.getView<LottieAnimationView>(R.id.O3)
        val preUrl = item.getResourceUrl()
        cover.tag = preUrl
        cover.setImageBitmap(null)
        Glide.with(cover)
            .asBitmap()
            .load(preUrl)
            .into(CoverImageTarget(cover, loading, preUrl, holder, item))
    }

    private fun bindPlayerSurface(
        holder: BaseViewHolder,
        player: PlayerView,
        item: Template,
        ivCover: ImageView,
        ivLoading: LottieAnimationView
    ) {
    }


    /**
     * Unlike bindImageTemplate, this goes through TitleCoverTarget, which shows loading during the
     * request and sets deductView's visibility from the badge even when the bitmap is dropped.
     */
    private fun loadCover(
        deductView: TextView, cover: ImageView,
        resourceUrl: String, loading: LottieAnimationView, item: Template
    ) {
        Glide.with(cover)
            .asBitmap()
            .load(resourceUrl)
            .into(TitleCoverTarget(cover, loading, item, deductView, resourceUrl))
    }

    /**
     * If PlayerPool has no player free, the card stays on its cover and nothing else changes.
     * Otherwise the old player is released first, so a holder never keeps two pooled players. The
     * new one is prepared muted, with no repeat and playWhenReady false. The PlayerStateListener
     * is stored as the holder's attachment so that release() detaches it together with returning
     * the player.
     */
    private fun startPlayer(
        holder: BaseViewHolder,
        ivLoading: LottieAnimationView?,
        ivCover: ImageView?,
        playerView: PlayerView?,
        itemUrl: String
    ) {
        val videoUrl = itemUrl
        val media = MediaItem.fromUri(Uri.parse(itemUrl))
        val exoPlayer = PlayerPool.acquire(mContext)
        if (exoPlayer == null) {
            ivCover?.setVisibility(View.VISIBLE)
            playerView?.setVisibility(View.GONE)
            return
        }
        if (holder is VideoViewHolder) holder.release() else releasePlayer(playerView)
        playerView?.player = exoPlayer
        exoPlayer.setMediaItem(media)
        exoPlayer.playWhenReady = false
        exoPlayer.volume = 0F
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
        exoPlayer.prepare()
        // The listener gets the holder only when it is a VideoViewHolder; otherwise it falls back
        // to adapter.releasePlayer on end or error.
        val listener = PlaybackStateListener(playerView, ivCover, ivLoading, this, videoUrl, holder as? VideoViewHolder)
        playerView!!.player?.let {
            val stateListener = PlayerStateListener(playerView.player!!, listener)
            it.addListener(stateListener)
            if (holder is VideoViewHolder) {
                holder.setAttachment(stateListener)
                holder.setPlayer(it)
            }
        }
    }

    @UnstableApi
    fun prepareVideo(helper: BaseViewHolder, position: Int) {
        val item = getData()[position - headerLayoutCount]
        //缓存拦截
        val iscached = MediaCacheManager.getInstance().isCached(mContext, Uri.parse(getVideoUrl2(item)))
        LogUtils.d("initializePlayer2 player title = ${item.templateTitle}  iscached = $iscached")
        if (!iscached) {
            MediaCacheManager.getInstance().download(mContext, Uri.parse(getVideoUrl2(item)))
            helper.getView<PlayerView>(R.id.Q7).postDelayed({
                playbackEndCallback?.accept(item.getVideo())
            }, 5000)
            return
        }
        tryPlay(helper, item)
    }

    /**
     * Returns true when a preview is already playing or the pool had no player to give, and false
     * after a new player was attached and told to play. play() overrides the playWhenReady=false
     * that startPlayer set. The video URL must be non-null, because the cast throws otherwise.
     */
    fun tryPlay(helper: BaseViewHolder, item: Template): Boolean {
        val playerView: PlayerView? = helper.getView(R.id.Q7)
        val ivCover = helper.getView<ImageView>(R.id.F2)
        val ivLoading = helper.getView<LottieAnimationView>(R.id.O3)
        playerView?.player?.let {
            if (it.isPlaying) {
                return true
            }
        }
        ivCover?.setVisibility(View.VISIBLE)
        playerView?.setVisibility(View.GONE)
        val videoUrl = getVideoUrl2(item) as String
        startPlayer(helper, ivLoading, ivCover, playerView, videoUrl)
        if (playerView?.player == null) {
            return true
        }
        playerView?.player?.play()
        return false
    }

    /**
     * Used for holders that are not VideoViewHolder. It returns the player to the pool and clears
     * the view's reference, so the view never keeps a player that has already been given back.
     */
    fun releasePlayer(playerView: PlayerView?) {
        playerView?.player?.let { player ->
            PlayerPool.release(player as ExoPlayer)
        }
        playerView?.player = null
    }

    /**
     * The 9:16 params are applied in a posted runnable rather than during the bind. Until that
     * runnable runs, the ratio check fails and a rebind posts another one.
     */
    open fun applyPortraitRatio(helper: BaseViewHolder) {
        val target = helper.getView<View>(R.id.A)
        val params = target.layoutParams as ConstraintLayout.LayoutParams
        if (params.dimensionRatio == "h,9:16") {
            return
        }
        helper.getView<CardView>(R.id.A).radius = 8f.dipToPx()
        target.post{
            applyPortraitLayoutFor(target)
        }
    }
    /**
     * With width 0 and height fixed at 172dp, ConstraintLayout sets the width from 4:3, roughly
     * 229dp.
     */
    open fun applyLandscapeRatio(helper: BaseViewHolder) {
        val target = helper.getView<View>(R.id.A)
        val params = target.layoutParams as ConstraintLayout.LayoutParams
        if (params.dimensionRatio == "h,4:3") {
            return
        }
       helper.getView<CardView>(R.id.A).radius = 8f.dipToPx()
        params.height = 172f.dipToPxInt()
        params.width = 0
        params.dimensionRatio = "h,4:3"
        target.layoutParams = params
    }
    /**
     * With height 172dp and a 9:16 ratio, the card comes out about 97dp wide.
     */
    private fun applyPortraitLayoutFor(target: View) {
        val params = target.layoutParams as ConstraintLayout.LayoutParams
        params.height = 172f.dipToPxInt()
        params.width = 0
        params.dimensionRatio = "h,9:16"
        target.layoutParams = params
    }

    /**
     * Example: on a 360dp-wide screen, the width is 360 − 40 = 320dp, and "w,2:3" then gives a
     * height of 480dp. Corners here use a 16dp radius instead of 8dp.
     */
    private fun applyRatio23Layout(helper: BaseViewHolder) {
        val target = helper.getView<View>(R.id.A)
        val params = target.layoutParams as ConstraintLayout.LayoutParams
        if (params.dimensionRatio == "w,2:3") {
            return
        }
        helper.getView<CardView>(R.id.A).radius = 16f.dipToPx()
        // Width is t_2.c() minus twice 20f.dipToPxInt(). Height 0 lets ConstraintLayout derive it from
        // "w,2:3".
        params.width = com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - 20f.dipToPxInt() * 2
        params.height = 0
        params.dimensionRatio = "w,2:3"
        target.layoutParams = params
    }

    /**
     * Holds the pooled player and its listener attachment so that release() can undo what
     * startPlayer wired up. The template is set at the end of convert.
     */
    class VideoViewHolder(view: View) : BaseViewHolder(view) {
        private var template: Template? = null
        private var attachment: PlayerAttachment? = null
        private var player: Player? = null

        fun setAttachment(attachment: PlayerAttachment) {
            this.attachment = attachment
        }

        fun setPlayer(player: Player) {
            this.player = player
        }

        fun setTemplate(template: Template?) {
            this.template = template
        }

        /**
         * A repeat call does nothing beyond clearing the view's player again, because the first
         * call nulls both fields.
         */
        fun release() {
            (player as? ExoPlayer)?.let { PlayerPool.release(it) }
            attachment?.detach()
            attachment = null
            getView<PlayerView>(R.id.Q7)?.player = null
            player = null
        }
    }


}
