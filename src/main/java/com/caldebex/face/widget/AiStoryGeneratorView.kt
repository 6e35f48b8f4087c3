/*
 * Shows a confirmation bottom sheet for an AI story template, with a credit price or a free label,
 * a title and description chosen by the template's nickname setting, and a cover sized to its
 * aspect ratio. bindTemplate fills in the views, loads the cover with Glide and slides the sheet
 * up after layout. Cancel slides the sheet down, hides the view and calls onDismissed. OK passes
 * the free flag from the last bindTemplate to onConfirmed and leaves the sheet showing. When the
 * view is detached, any player in videoView goes back to ExoPlayerPool.
 */
package com.caldebex.face.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.caldebex.face.R
import com.caldebex.face.utils.ExoPlayerPool
import com.caldebex.face.utils.UIUtils
import com.evveza.domain_module.databinding.DialogAiStoryBottomPopWindowBinding
import ui.view.clipRoundedCorners
import ui.view.dipToPx
import ui.view.dipToPxInt

class AiStoryGeneratorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = AiStoryGeneratorView::class.java.name
    }

    private val binding =
        DialogAiStoryBottomPopWindowBinding.bind(inflate(context, R.layout.w, this))

    var onAiStoryClickListener: OnAiStoryClickListener? = null

    /**
     * Holds the free argument of the last bindTemplate call, or false before the first call, and
     * is handed to onConfirmed.
     */
    private var freeTemplate = false

    init {
        binding.ivResCover.clipRoundedCorners(12f.dipToPx())
        binding.videoView.clipRoundedCorners(12f.dipToPx())
        setupClickListeners()
    }

    /**
     * Returns the player to the pool, unbinds its video surface and clears the view's reference.
     * The cast assumes that any player set here is an ExoPlayer.
     */
    private fun releasePlayer(videoView: PlayerView?) {
        videoView?.player?.let {
            (videoView.player as ExoPlayer).apply {
                ExoPlayerPool.getInstance().releasePlayer(this)
                setVideoSurface(null) // 解绑视频Surface
            }
        }
        videoView?.player = null
    }

    private var dragOffset = -1f

    /**
     * Moves the container down by its measured height, then hides this view and calls onDismissed
     * after the animator's duration.
     */
    private fun hideSheet() {
        binding.llContentContainer.animate()
            .translationY(binding.llContentContainer.measuredHeight.toFloat()).start()
        binding.llContentContainer.postDelayed(
            {
                visibility = View.GONE
                onAiStoryClickListener?.onDismissed()
            }, binding.llContentContainer.animate().duration
        )
    }

    private fun showSheet() {
        binding.llContentContainer.animate().translationY(0f).start()
    }

    private fun setupClickListeners() {
        binding.llCancel.setOnClickListener {
            hideSheet()
        }
        // Confirming does not hide the sheet; the listener decides what happens next.
        binding.llOk.setOnClickListener {
            onAiStoryClickListener?.onConfirmed(freeTemplate)
        }
        // Setting even an empty listener makes the root clickable, so backdrop taps are consumed
        // here and do nothing.
        binding.root.setOnClickListener {
        }
    }

    fun bindTemplate(
        ratio: String?,
        credits: Int,
        free: Boolean,
        thumbnail: String?,
        disableNickName: Boolean?
    ) {
        freeTemplate = free
        // A price of 0 shows only the free label; any other value shows the formatted credits with
        // an icon.
        if (credits == 0) {
            binding.tvCredits.visibility = View.GONE
            binding.tvFree.visibility = View.VISIBLE
        } else {
            binding.tvCredits.visibility = View.VISIBLE
            binding.tvFree.visibility = View.GONE
            binding.tvCredits.text = UIUtils.formatCredits(context, credits)
            binding.tvCredits.setCompoundDrawablesWithIntrinsicBounds(R.drawable.V, 0, 0, 0)
        }

        // There are three cases: null uses the f0/e0 texts, true uses b0/a0 and false uses h0/g0.
        if (disableNickName == null) {
            binding.tvTitle.text = context.getString(R.string.f0)
            binding.tvDesc.text = context.getString(R.string.e0)
        } else {
            if (disableNickName) {
                // 无名字占位符
                binding.tvTitle.text = context.getString(R.string.b0)
                binding.tvDesc.text = context.getString(R.string.a0)
            } else {
                // 支持名字占位符
                binding.tvTitle.text = context.getString(R.string.h0)
                binding.tvDesc.text = context.getString(R.string.g0)
            }
        }

        // Sizing uses the height-339-dp rule from the type sheet. For example, "1920:1080" on a
        // 972 px available width is capped at 972 x 546 px at a density of 3.
        if (ratio != null) {
            try {
                val split = ratio.split(":")
                val px = split[0].toFloat() / split[1].toInt()
                val itemWidth = 339f.dipToPxInt() * px
                val screenWidth = com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - 18f.dipToPxInt() * 2
                val coverLayoutParams = binding.ivResCover.layoutParams
                if (itemWidth > screenWidth) {
                    coverLayoutParams.width = screenWidth
                    coverLayoutParams.height = (screenWidth / px).toInt()
                } else {
                    coverLayoutParams.width = itemWidth.toInt()
                    coverLayoutParams.height = 339f.dipToPxInt()
                }
                binding.ivResCover.layoutParams = coverLayoutParams
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Glide.with(this)
            .load(thumbnail).placeholder(R.color.b)
            .error(R.color.b)
            .into(binding.ivResCover)

        // 等待布局完成后才显示 sheet
        binding.ivResCover.post {
            showSheet()
        }
    }

    interface OnAiStoryClickListener {
        /**
         * 消失
         */
        fun onDismissed()

        fun onConfirmed(free: Boolean)
    }

    /**
     * Releases the player so that the pool can reuse it after this view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer(binding.videoView)
    }
}
