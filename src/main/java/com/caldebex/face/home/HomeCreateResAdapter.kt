/*
 * Binds Template cards whose content depends on item.type: "video" shows the h2 player view with a
 * q0 cover, "lottie" shows the S0 animation loaded from coverUrl, and any other type shows only
 * the q0 cover. Content rows are kept in holders so updatePlayback can set playWhenReady on all
 * their players at once. When a row is recycled, onViewRecycled removes the player listener kept
 * in the view's tag, hands the player to ExoPlayerPool and detaches it. Both cover targets set a
 * bitmap only if the ImageView's tag still equals their URL.
 */
package com.caldebex.face.home

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.face.R
import com.caldebex.face.utils.ExoPlayerPool
import com.caldebex.evveza.utils.DotPulseAnimator
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

open class HomeCreateResAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.A) :
    BaseQuickAdapter<Template, BaseViewHolder>(layoutResId) {

    /**
     * Keyed by adapter position; cacheHolder fills it at the end of each content bind,
     * onViewRecycled removes entries, and only these rows are reached by updatePlayback.
     */
    private val holders: HashMap<Int, BaseViewHolder> = HashMap()

    private var autoPlayEnabled = true

    /** Lets the bound rows' players run only while the list is shown and still. */
    fun updatePlayback(enabled: Boolean) {
        autoPlayEnabled = enabled
        // Rows whose player view has no player attached are skipped by the safe calls.
        holders.values.forEach { it.getView<PlayerView>(R.id.h2)?.player?.playWhenReady = enabled }
    }

    private fun cacheHolder(holder: BaseViewHolder) {
        // Header, loading, footer and empty rows carry no template, so they are never cached.
        if (holder.itemViewType == HEADER_VIEW || holder.itemViewType == LOADING_VIEW || holder.itemViewType == FOOTER_VIEW || holder.itemViewType == EMPTY_VIEW) {
            return
        }
        // Converts the adapter position to a data index by subtracting header rows; with one
        // header and three items, adapter position 4 gives index 3, which is not below the size,
        // so that holder is not cached.
        if (data.size <= holder.adapterPosition - headerLayoutCount) {
            return
        }
        val playerView = holder.getView<PlayerView>(R.id.h2)
        val ivLottie = holder.getView<LottieAnimationView>(R.id.S0)
        val item = data[holder.adapterPosition - headerLayoutCount]
        holders[holder.adapterPosition] = holder
    }

    private fun bindCover(helper: BaseViewHolder, item: Template) {
        val title = helper.setText(R.id.P1, item.templateTitle)
            .setVisible(R.id.S0, false)
            .setVisible(R.id.h2, false)
            .setVisible(R.id.q0, true)
            .getView<ImageView>(R.id.q0)

        val loading = helper.getView<LottieAnimationView>(R.id.P0)

        title.tag = item.coverUrl
        // The tag is set to the URL and the old bitmap cleared before loading, so the recycled
        // view shows nothing stale until CreateResCoverTarget finds the tag still matching.
        title.setImageBitmap(null)
        Glide.with(title).asBitmap().load(item.coverUrl).into(
            CreateResCoverTarget(
                title,
                loading,
                item.coverUrl ?: ""
            )
        )
    }

    private fun bindLottie(helper: BaseViewHolder, item: Template) {
        helper.setText(R.id.P1, item.templateTitle)
            .setVisible(R.id.S0, true)
            .setVisible(R.id.h2, false)
            .setVisible(R.id.q0, false)
        val ivLottie = helper.getView<LottieAnimationView>(R.id.S0)
        // A failed animation load is logged as a warning through this listener in place of
        // Lottie's default failure handling.
        ivLottie.setFailureListener { e: Throwable? ->
            Log.w(
                TAG,
                "setFailureListener() called msg=" + e!!.message
            )
        }
        ivLottie.setAnimationFromUrl(item.coverUrl)
        ivLottie.pauseAnimation()

        Log.d(TAG, "bindView() called ivLottie-> fram=" + ivLottie.frame)
    }

    private fun bindVideo(helper: BaseViewHolder, item: Template) {
        helper.setText(R.id.P1, item.templateTitle)
            .setVisible(R.id.S0, false)
            .setVisible(R.id.h2, true)
            .setVisible(R.id.q0, false)
        val playerView = helper.getView<PlayerView>(R.id.h2)
        val ivCover = helper.getView<ImageView>(R.id.q0)
        val ivLottie = helper.getView<LottieAnimationView>(R.id.P0)
        playerView.visibility = View.VISIBLE
        ivCover.visibility = View.VISIBLE

        // The player view's tag holds the item and a slot for its player listener
        val k = ArrayList<Any?>()
        k.add(item)
        // Slot 1 starts empty; onViewRecycled reads it as a Player.Listener and removes it from
        // the player only when it is non-null.
        k.add(null)
        playerView.tag = k

        if (ivCover.visibility == View.VISIBLE) {
            // Tagging the cover with its URL lets CreateResLoadTarget ignore a bitmap that arrives
            // after this view was rebound to another item.
            ivCover.tag = item.coverUrl
            ivCover.setImageBitmap(null)
            loadCover(ivCover, item.coverUrl ?: "", ivLottie, item)
        }
    }

    /**
     * The ivLottie passed in is the P0 view, which CreateResLoadTarget shows while loading and
     * hides when the load ends.
     */
    private fun loadCover(
        iv: ImageView,
        url: String,
        ivLottie: LottieAnimationView?,
        item: Template
    ) {
        Glide.with(iv).asBitmap().load(url).into(
            CreateResLoadTarget(
                iv,
                ivLottie,
                item,
                url
            )
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setCardTouchListener(view: View) {
        view.setOnTouchListener { v, event -> handleCardTouch(v, event) }
    }

    private fun handleCardTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            DotPulseAnimator.playPulse(v)
        }
        return false
    }

    override fun convert(helper: BaseViewHolder, item: Template?) {
        item ?: return
        // A loading item shows only P0, hides v1 and W, and returns before the touch listener and
        // cacheHolder, so updatePlayback never reaches it.
        if (item.loading) {
            helper.setVisible(R.id.P0, true)
            helper.setVisible(R.id.v1, false)
            helper.setVisible(R.id.W,false)
            return
        }
        helper.setVisible(R.id.P0, false)
        helper.setVisible(R.id.v1, true)
        helper.setVisible(R.id.W, true)
        // The type is matched exactly; null or any other value falls through to the static cover.
        if (item.type == "video") {
            bindVideo(helper, item)
        } else if (item.type == "lottie") {
            bindLottie(helper, item)
        } else {
            bindCover(helper, item)
        }
        helper.setText(R.id.v1, item.templateCredit.toString())
        val cardView = helper.getView<View>(R.id.l)
        setCardTouchListener(cardView)
        cacheHolder(helper)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        holders.remove(holder.adapterPosition)
        val playerView = holder.getView<PlayerView>(R.id.h2)
        LogUtils.i("onViewDetachedFromWindow = " + holder.adapterPosition)
        val k: MutableList<*>? = playerView?.tag as MutableList<*>?
        if (k != null && k[1] != null) {
            LogUtils.i("onViewDetachedFromWindow = " + (playerView.tag as MutableList<*>)[0] + " " + holder.adapterPosition)
            val player = playerView?.player
            player?.removeListener(k[1] as Player.Listener)
        }

        playerView?.tag = null

        val player = playerView?.player
        if (player != null) {
            // The attached player must be an ExoPlayer for this cast; it is returned to the shared
            // pool instead of staying with this view.
            ExoPlayerPool.getInstance().releasePlayer(player as ExoPlayer)
        }
        playerView?.player = null
    }

    /**
     * Glide target for video covers; it keeps the template only for its log messages and the URL
     * for the stale-result check.
     */
    class CreateResLoadTarget(
        imageView: ImageView?,
        lottieView: LottieAnimationView?,
        template: Template,
        url: String
    ) : CustomViewTarget<ImageView, Bitmap>(imageView!!) {
        private val url: String
        private var coverView: ImageView? = null
        private var loadingView: LottieAnimationView? = null
        private val template: Template

        init {
            coverView = imageView
            loadingView = lottieView
            this.template = template
            this.url = url
        }

        /**
         * Only logs; the cover keeps its current image when this request is cleared.
         */
        override fun onResourceCleared(errorDrawable: Drawable?) {
            LogUtils.i("onLoadFailed  title = " + template.templateTitle)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            loadingView?.visibility = View.GONE
            LogUtils.i("onResourceCleared  title = " + template.templateTitle)
        }

        override fun onResourceLoading(placeholder: Drawable?) {
            loadingView?.let {
                it.visibility = View.VISIBLE
            }
        }

        /**
         * Example: a row bound to URL A is rebound to URL B, so its tag becomes B; if A's bitmap
         * still arrives, the check fails and the cover stays unchanged, though the loading view is
         * hidden.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            loadingView?.let {
                it.visibility = View.GONE
            }
            if (coverView!!.tag.toString() == url) {
                coverView?.setImageBitmap(resource)
            }
        }
    }

    /**
     * Glide target for static covers; unlike CreateResLoadTarget it restores the placeholder when
     * cleared and shows the error drawable on failure.
     */
    class CreateResCoverTarget(
        imageView: ImageView?,
        lottieView: LottieAnimationView?,
        url: String
    ) : CustomViewTarget<ImageView, Bitmap>(imageView!!) {
        private val url: String
        private var imageView: ImageView? = null
        private var lottieView: LottieAnimationView? = null

        init {
            this.imageView = imageView
            this.lottieView = lottieView
            this.url = url
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            imageView?.setImageDrawable(placeholder)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            lottieView?.visibility = View.GONE
            imageView?.setImageDrawable(errorDrawable)
        }

        override fun onResourceLoading(placeholder: Drawable?) {
            lottieView?.let {
                // The loading view is shown only while the cover view itself is VISIBLE, and is
                // hidden otherwise.
                it.visibility =
                    if (imageView?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            lottieView?.let {
                it.visibility = View.GONE
            }
            if (imageView!!.tag.toString() == url) {
                imageView?.setImageBitmap(resource)
            }
        }
    }
}
