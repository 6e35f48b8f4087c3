/*
 * Shows a RecyclerView list of template styles. Each row is a still cover image, a Lottie
 * animation loaded from a URL, or a muted looping video, picked by the style's resourceType. Only
 * the row at selectedPosition plays. A video row takes a player from ExoPlayerPool when it is
 * bound or reattached while selected, and hands it back through releasePlayer on recycle, detach
 * or rebind. Each PlayerView's tag holds the style and its PlayerListener, so a later call can
 * remove that listener before the player is reused or released. Attach the adapter with
 * bindToRecyclerView: pauseSelected, playSelected and releaseSelectedVideo find the selected row
 * through that stored RecyclerView and do nothing without it.
 */
package com.caldebex.face.widget

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.entity.TemplateStyle
import com.caldebex.face.databinding.ItemTemplateStyleImageBinding
import com.caldebex.face.databinding.ItemTemplateStyleLottieBinding
import com.caldebex.face.databinding.ItemTemplateStyleVideoBinding
import ui.view.clipRoundedCorners
import com.caldebex.evveza.utils.MediaCacheManager
import com.caldebex.face.utils.ExoPlayerPool
import com.caldebex.evveza.utils.DotPulseAnimator
import ui.view.dipToPxFloat
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 模板样式列表 Adapter
 */
open class TemplateStyleListAdapter constructor(private val selectable: Boolean = true) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType. Any resourceType other than "video" or "lottie"
     * falls back to the image layout.
     */
    companion object {
        private const val VIEW_TYPE_IMAGE = 1
        private const val VIEW_TYPE_LOTTIE = 2
        private const val VIEW_TYPE_VIDEO = 3

        // Marks that no explicit item size has been set
        private const val ITEM_SIZE_DEFAULT = -10
    }

    /**
     * Set only by bindToRecyclerView. While it is null, every selected-row lookup below is a
     * no-op.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Read by index in getItemViewType and in every bind. Its contents must match what the adapter
     * last notified, or positions point at the wrong style.
     */
    val styles: ArrayList<TemplateStyle> = ArrayList(0)
    /**
     * The size is applied only in onCreateViewHolder. The bind methods never touch layout params,
     * so a holder created before the change keeps its old size.
     */
    var itemSize = ITEM_SIZE_DEFAULT
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Index into styles of the one row that shows ivSelected and may play. The adapter never
     * assigns it, so callers set it and then rebind or call playSelected. The default 0 selects
     * the first row.
     */
    var selectedPosition = 0
    var clickListener: OnStyleClickListener? = null

    /**
     * Use this instead of assigning rv.adapter directly, so the selected-row methods have a
     * RecyclerView to search.
     */
    fun bindToRecyclerView(rv: RecyclerView) {
        this.recyclerView = rv
        rv.adapter = this
    }

    /**
     * 释放当前选中的视频
     */
    fun releaseSelectedVideo() {
        // findViewHolderForLayoutPosition returns null when the selected row is not laid out, and
        // then nothing is released.
        recyclerView?.findViewHolderForLayoutPosition(selectedPosition)?.let {
            if (it is VideoViewHolder) {
                releasePlayer(it.binding.videoView)
            }
        }
    }

    override fun getItemCount(): Int {
        return styles.size
    }

    /**
     * For example, "video" gives 3, "lottie" gives 2, and "image" or any other value gives 1.
     */
    override fun getItemViewType(position: Int) = when (styles[position].resourceType) {
        "video" -> VIEW_TYPE_VIDEO
        "lottie" -> VIEW_TYPE_LOTTIE
        else -> VIEW_TYPE_IMAGE
    }

    /**
     * 暂停选中项的播放
     */
    fun pauseSelected() {
        // Pausing leaves the player attached to the view, so the row keeps its player until it is
        // recycled, detached or released.
        recyclerView?.findViewHolderForLayoutPosition(selectedPosition)?.let {
            when (it) {
                is VideoViewHolder -> {
                    it.binding.videoView.player?.pause()
                }
                is LottieViewHolder -> {
                    it.binding.lottie.pauseAnimation()
                }
            }
        }
    }

    /**
     * 播放选中项，如果选择了视频或Lottie动画
     */
    fun playSelected() {
        // For video, this goes through the whole playVideo path, which sets the media source and
        // prepares it again rather than only calling play.
        recyclerView?.findViewHolderForLayoutPosition(selectedPosition)?.let {
            when (it) {
                is VideoViewHolder -> {
                    bindVideoHolder(it, selectedPosition)
                }
                is LottieViewHolder -> {
                    it.binding.lottie.playAnimation()
                }
            }
        }
    }

    /**
     * position must be a valid index into styles.
     */
    fun bindVideoHolder(holder: VideoViewHolder, position: Int) {
        val item = styles[position]
        playVideo(holder, item)
    }

    /**
     * Reuses the view's player or acquires one, and removes the previous listener so events are
     * not handled twice. It then mutes the player, sets it to loop and installs a fresh listener.
     * Finally it sets the cached media source and prepares it. Playback itself starts in
     * PlayerListener once the state reaches READY. With no videoUrl, the player is set up but
     * nothing is prepared.
     */
    @OptIn(UnstableApi::class)
    fun playVideo(holder: VideoViewHolder, template: TemplateStyle) {
        val playerView = holder.binding.videoView
        val imageView = holder.binding.ivResCover
        val lottieLoading = holder.binding.loadingLottie
        // A player is taken from ExoPlayerPool only when the view has none. A view that keeps its
        // player reuses it as is.
        if (playerView.player == null) {
            playerView.player = ExoPlayerPool.getInstance().acquirePlayer()
        } else {
            @Suppress("UNCHECKED_CAST")
            val tag = playerView.tag as? MutableList<Any?>
            // Index 1 of the tag is the listener from the previous playVideo call. Without this
            // removal, both listeners would toggle this row's views.
            tag?.get(1)?.let { playerView.player?.removeListener(it as Player.Listener) }
            LogUtils.d("PlayerPool", "playerView.player?.isPlaying = ${playerView.player?.isPlaying} ${playerView.player?.playbackState}")
        }

        // Muted and looping, so the preview plays silently and does not stop at the end.
        playerView.player?.volume = 0f
        playerView.player?.repeatMode = Player.REPEAT_MODE_ALL
        val playerListener = PlayerListener(playerView, imageView, lottieLoading)
        // Keep this order, style at 0 and listener at 1. Both releasePlayer and playVideo read the
        // listener from index 1.
        val list = arrayListOf<Any>(template, playerListener)
        playerView.tag = list

        playerView.player?.addListener(playerListener)

        template.videoUrl?.let {
            val mediaItem = MediaItem.fromUri(Uri.parse(it))
            // The cast assumes ExoPlayerPool hands out ExoPlayer instances. Any other Player type
            // throws ClassCastException here.
            val player = playerView.player as ExoPlayer
            player.setMediaSource(MediaCacheManager.getInstance().createMediaSource2(
                mediaItem,
                MediaCacheManager.getInstance().getDataSourceFactory(playerView.context)
            ))
            // prepare only loads the media. The play() call in
            // PlayerListener.onPlaybackStateChanged starts it.
            player.prepare()
        }
    }

    /**
     * Does nothing for a null view. The listener is removed before the player goes back to the
     * pool, so a pooled player keeps no callbacks into this row's views. Setting player to null is
     * the signal that playVideo and VideoAttachStateListener check to decide whether a player must
     * be acquired again.
     */
    fun releasePlayer(view: PlayerView?) {
        @Suppress("UNCHECKED_CAST")
        (view?.tag as? MutableList<Any?>)?.get(1)?.let {
            view!!.player?.removeListener(it as Player.Listener)
        }
        view?.player?.let {
            // The same ExoPlayer cast that playVideo relies on.
            ExoPlayerPool.getInstance().releasePlayer(it as ExoPlayer)
        }
        view?.player = null
    }

    /**
     * Every branch does the same setup on its own binding: inflate, round the corners by 5dp, make
     * the tile square when itemSize is set, and add the touch pulse.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_LOTTIE -> {
                val binding =
                    ItemTemplateStyleLottieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.root.clipRoundedCorners(5.dipToPxFloat())
                // itemSize is used directly as a layout param, so it is in pixels. For example,
                // 200 gives a 200×200 px tile.
                if (itemSize != ITEM_SIZE_DEFAULT) {
                    binding.root.layoutParams = binding.root.layoutParams.apply {
                        width = itemSize; height = itemSize
                    }
                }
                binding.root.attachTouchListener()
                LottieViewHolder(binding)
            }
            VIEW_TYPE_VIDEO -> {
                val binding = ItemTemplateStyleVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.root.clipRoundedCorners(5.dipToPxFloat())
                if (itemSize != ITEM_SIZE_DEFAULT) {
                    binding.root.layoutParams = binding.root.layoutParams.apply {
                        width = itemSize
                        height = itemSize
                    }
                }
                binding.root.attachTouchListener()
                VideoViewHolder(binding)
            }
            else -> {
                val binding =
                    ItemTemplateStyleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.root.clipRoundedCorners(5.dipToPxFloat())
                if (itemSize != ITEM_SIZE_DEFAULT) {
                    binding.root.layoutParams = binding.root.layoutParams.apply {
                        width = itemSize; height = itemSize
                    }
                }
                binding.root.attachTouchListener()
                ImageViewHolder(binding)
            }
        }
    }

    /**
     * A recycled video row gives its player back to the pool. A Lottie row only pauses its
     * animation.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is VideoViewHolder -> releasePlayer(holder.binding.videoView)
            is LottieViewHolder -> holder.binding.lottie.pauseAnimation()
        }
    }

    /**
     * Each holder's bind receives the holder itself and casts it back to its own type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VideoViewHolder -> {
                holder.bind(holder, position)
            }
            is LottieViewHolder -> {
                holder.bind(holder, position)
            }
            else -> {
                (holder as ImageViewHolder).bind(holder, position)
            }
        }
    }

    /**
     * Copies the items into the existing list, so later changes to value do not reach the adapter.
     * selectedPosition is left unchanged, even if it is now past the end.
     */
    fun setStyles(value: ArrayList<TemplateStyle>) {
        styles.clear()
        styles.addAll(value)
        notifyDataSetChanged()
    }

    @SuppressLint("CheckResult")
    private fun loadCover(
        imageView: ImageView,
        loadingLottie: LottieAnimationView,
        titleView: TextView,
        style: TemplateStyle
    ) {
        // The URL is stored in the tag before loading, so ImageTarget can tell whether the view
        // has since been bound to a different cover. The old bitmap is cleared so a recycled row
        // doesn't show the previous cover meanwhile.
        val url = style.resourceUrl
        imageView.tag = url
        imageView.setImageBitmap(null)
        Glide.with(imageView).asBitmap().load(url).into(
            ImageTarget(
                imageView,
                loadingLottie,
                this@TemplateStyleListAdapter,
                titleView,
                style,
                url
            )
        )
    }

    /**
     * Glide target for one cover load. It holds the adapter only to ask showsTitle.
     */
    private class ImageTarget(
        private val imageView: ImageView,
        private val loadingLottie: LottieAnimationView,
        private val adapter: TemplateStyleListAdapter,
        private val titleView: TextView,
        private val style: TemplateStyle,
        private val url: String?
    ) : CustomViewTarget<ImageView, Bitmap>(imageView) {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            loadingLottie.visibility = View.GONE
            imageView.setImageDrawable(errorDrawable)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            imageView.setImageDrawable(placeholder)
        }

        override fun onResourceLoading(placeholder: Drawable?) {
            // The spinner shows only while the cover view itself is visible. A video row whose
            // cover was hidden by playback shows no spinner.
            loadingLottie.visibility = if (imageView.visibility != View.VISIBLE) View.GONE else View.VISIBLE
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            loadingLottie.visibility = View.GONE
            // When showsTitle is true, the title waits until the cover is ready instead of being
            // set in bind.
            if (adapter.showsTitle()) {
                titleView.visibility = View.VISIBLE
                titleView.text = style.title
            }
            // Drops results for a URL the view no longer holds. For example, if the row was
            // rebound from URL a to URL b, the tag is "b" and the late bitmap for a is discarded.
            // A null URL never matches, because the tag then reads "null".
            if (imageView.tag.toString() == url) {
                imageView.setImageBitmap(resource)
            }
        }
    }

    /**
     * Hook for subclasses. false shows the title during bind, and true defers it until the cover
     * or Lottie composition has loaded.
     */
    protected open fun showsTitle() = false

    inner class ImageViewHolder(private val binding: ItemTemplateStyleImageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * holder is the same object as this, passed from onBindViewHolder.
         */
        fun bind(holder: RecyclerView.ViewHolder, position: Int) {
            val style = styles[position]
            val adapter = this@TemplateStyleListAdapter
            val imageHolder = holder as ImageViewHolder
            val holderBinding = imageHolder.binding
            // While an item is loading, no cover is requested and the click listener is cleared in
            // this branch.
            if (style.loading) {
                // Clearing the tag means any cover load already running no longer matches, so it
                // cannot paint over the loading state.
                holderBinding.ivResCover.tag = null
                holderBinding.ivResCover.setImageBitmap(null)
                binding.root.setOnClickListener(null)
                holderBinding.loadingLottie.visibility = View.VISIBLE
                holderBinding.bottomMask.visibility = View.GONE
                holderBinding.tvStyleName.visibility = View.GONE
                // When the list is not selectable, ivSelected keeps whatever visibility the layout
                // gives it.
                if (adapter.selectable) {
                    holderBinding.ivSelected.visibility =
                        if (imageHolder.adapterPosition == adapter.selectedPosition) View.VISIBLE else View.GONE
                    holderBinding.ivSelected.isSelected = adapter.selectedPosition == imageHolder.adapterPosition
                }
            } else {
                holderBinding.bottomMask.visibility = View.VISIBLE
                if (!adapter.showsTitle()) {
                    holderBinding.tvStyleName.visibility = View.VISIBLE
                    holderBinding.tvStyleName.text = style.title
                }
                if (adapter.selectable) {
                    holderBinding.ivSelected.visibility =
                        if (imageHolder.adapterPosition == adapter.selectedPosition) View.VISIBLE else View.GONE
                    holderBinding.ivSelected.isSelected = adapter.selectedPosition == imageHolder.adapterPosition
                    holderBinding.tvStyleName.isSelected = adapter.selectedPosition == imageHolder.adapterPosition
                }
                // Sets the URL in the tag and starts the Glide load, which fills in the cover and,
                // when showsTitle is true, the title.
                adapter.loadCover(holderBinding.ivResCover, holderBinding.loadingLottie, holderBinding.tvStyleName, style)
                binding.root.setOnClickListener {
                    // Passes the position captured at bind time, not the holder's current
                    // adapterPosition.
                    adapter.clickListener?.onStyleClick(holder, style, position)
                }
            }
        }
    }

    /**
     * 视频在RecyclerView中的展示
     */
    inner class VideoViewHolder(val binding: ItemTemplateStyleVideoBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Created once per holder. bind removes it before adding it, so it is never registered
         * twice.
         */
        private val attachListener = VideoAttachStateListener(itemView, this@TemplateStyleListAdapter, this)

        fun bind(holder : RecyclerView.ViewHolder, position: Int) {
            val style = styles[position]
            val adapter = this@TemplateStyleListAdapter
            val videoHolder = holder as VideoViewHolder
            val holderBinding = videoHolder.binding
            // In the loading state, the player, cover and click listener are left as an earlier
            // bind set them.
            if (style.loading) {
                holderBinding.loadingLottie.visibility = View.VISIBLE
                holderBinding.bottomMask.visibility = View.GONE
                holderBinding.tvStyleName.visibility = View.GONE
                if (adapter.selectable) {
                    holderBinding.ivSelected.visibility =
                        if (videoHolder.adapterPosition == adapter.selectedPosition) View.VISIBLE else View.GONE
                    holderBinding.ivSelected.isSelected = adapter.selectedPosition == videoHolder.adapterPosition
                }
            } else {
                holderBinding.bottomMask.visibility = View.VISIBLE
                if (!adapter.showsTitle()) {
                    holderBinding.tvStyleName.visibility = View.VISIBLE
                    holderBinding.tvStyleName.text = style.title
                }
                if (adapter.selectable) {
                    holderBinding.ivSelected.visibility =
                        if (videoHolder.adapterPosition == adapter.selectedPosition) View.VISIBLE else View.GONE
                    holderBinding.ivSelected.isSelected = adapter.selectedPosition == videoHolder.adapterPosition
                    holderBinding.tvStyleName.isSelected = adapter.selectedPosition == videoHolder.adapterPosition
                }
                // The cover is visible first. PlayerListener hides it once the video is playing.
                holderBinding.ivResCover.visibility = View.VISIBLE
                adapter.loadCover(holderBinding.ivResCover, holderBinding.loadingLottie, holderBinding.tvStyleName, style)
                // Any player from this holder's previous style is returned before the row is
                // rebound. Only the selected row then acquires one again through playVideo.
                adapter.releasePlayer(holderBinding.videoView)
                val v = videoHolder.itemView
                // When the row leaves the window, the player is released. A selected row that comes
                // back without a rebind (RecyclerView cache) plays again. One listener per holder,
                // kept across attaches.
                v.removeOnAttachStateChangeListener(videoHolder.attachListener)
                v.addOnAttachStateChangeListener(videoHolder.attachListener)
                binding.root.setOnClickListener {
                    adapter.clickListener?.onStyleClick(holder, style, position)
                }
                // Only the selected row starts playback right away. Other rows show just their
                // cover.
                if (adapter.selectedPosition == videoHolder.adapterPosition) {
                    adapter.playVideo(videoHolder, style)
                }
            }
        }

        /**
         * Keeps playback tied to window attachment for the holder it was created with.
         */
        inner class VideoAttachStateListener(
            private val attachedView: View,
            private val adapter: TemplateStyleListAdapter,
            private val holder: VideoViewHolder
        ) : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val pos = holder.adapterPosition
                // pos >= 0 skips NO_POSITION (-1). The player == null check avoids restarting a
                // row that bind already started. For example, a row bound while selected already
                // has a player when it attaches, so it is skipped.
                if (pos >= 0 && pos == adapter.selectedPosition && holder.binding.videoView.player == null) {
                    adapter.bindVideoHolder(holder, pos)
                }
            }
            override fun onViewDetachedFromWindow(v: View) {
                // Detach always gives the player back. Reattaching gets one again only if the row
                // is still selected.
                adapter.releasePlayer(holder.binding.videoView)
            }
        }
    }

    inner class LottieViewHolder(val binding: ItemTemplateStyleLottieBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(holder: RecyclerView.ViewHolder, position: Int) {
            val style = styles[position]
            val adapter = this@TemplateStyleListAdapter
            val lottieLoading = binding.loadingLottie
            // The spinner stays visible until onLottieLoaded hides it.
            lottieLoading.visibility = View.VISIBLE
            binding.bottomMask.visibility = View.VISIBLE
            if (!adapter.showsTitle()) {
                binding.tvStyleName.visibility = View.VISIBLE
                binding.tvStyleName.text = style.title
            }
            if (adapter.selectable) {
                binding.ivSelected.visibility = if (holder.adapterPosition == adapter.selectedPosition) View.VISIBLE else View.GONE
                binding.ivSelected.isSelected = adapter.selectedPosition == holder.adapterPosition
                binding.tvStyleName.isSelected = adapter.selectedPosition == holder.adapterPosition
            }
            val lottieAnimationView = binding.lottie
            // Clears callbacks from a previous bind, so a reused holder does not react to another
            // style's composition.
            lottieAnimationView.removeAllLottieOnCompositionLoadedListener()
            lottieAnimationView.addLottieOnCompositionLoadedListener { lottie ->
                onLottieLoaded(this, adapter, style, lottieAnimationView, lottie)
            }
            lottieAnimationView.setFailureListener { exception ->
                logFailure(exception)
            }
            // Both listeners are registered before loading starts, so neither the load nor the
            // failure callback is missed.
            lottieAnimationView.setAnimationFromUrl(style.resourceUrl)
            binding.root.setOnClickListener {
                adapter.clickListener?.onStyleClick(holder, style, position)
            }
        }

        /**
         * Hides the spinner, shows the title if it was deferred, then plays the animation if this
         * row is selected and pauses it otherwise.
         */
        private fun onLottieLoaded(
            holder: TemplateStyleListAdapter.LottieViewHolder,
            adapter: TemplateStyleListAdapter,
            style: TemplateStyle,
            lottieAnimationView: LottieAnimationView,
            lottie: LottieComposition
        ) {
            holder.binding.loadingLottie.visibility = View.GONE
            if (adapter.showsTitle()) {
                holder.binding.tvStyleName.visibility = View.VISIBLE
                holder.binding.tvStyleName.text = style.title
            }
            // Compares against adapterPosition when the composition arrives, so a selection change
            // after bind is taken into account.
            if (adapter.selectedPosition == holder.adapterPosition) {
                lottieAnimationView.playAnimation()
            } else {
                lottieAnimationView.pauseAnimation()
            }
        }

        /**
         * A failure is only logged. The spinner shown in bind stays visible.
         */
        private fun logFailure(exception: Throwable) {
            Log.w("TemplateStyleListAdapter", "setFailureListener() called msg=${exception.message}")
        }
    }

    /**
     * Swaps between the video and its cover as playback starts and stops. One instance exists per
     * playVideo call.
     */
    private class PlayerListener(
        val playerView: PlayerView,
        val imageView: ImageView,
        val loadingLottie: LottieAnimationView,
    ) : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // When playback pauses or stops, the cover image shows in place of the player.
            playerView.visibility = if (isPlaying) View.VISIBLE else View.GONE
            imageView.visibility = if (!isPlaying) View.VISIBLE else View.GONE
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // Only READY is handled. Reaching it starts playback, shows the player and hides both
            // the cover and the spinner.
            if (playbackState == Player.STATE_READY) {
                playerView.player?.play()
                playerView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                loadingLottie.visibility = View.GONE
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // On error, only the cover is shown again. The player's and the spinner's visibility
            // are left unchanged.
            imageView.visibility = View.VISIBLE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun View.attachTouchListener() {
        this.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                DotPulseAnimator.playPulse(v)
            }
            false
        }
    }
}
