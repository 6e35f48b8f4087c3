/*
 * Shows a bottom sheet for an AI story template where the user can type an optional nickname, see
 * the credit cost and cover, and dismiss the sheet by dragging it down, tapping the backdrop or
 * using the full-scene button. bindTemplate works out the cover's aspect ratio and passes it to
 * bindCoverAndCredits, which sizes and loads the cover and then slides the sheet in after layout.
 * hideSheet slides the sheet out, hides the whole view and notifies the listener.
 * KeyboardHeightWatcher callbacks lift the root above the soft keyboard and set keyboardShowing,
 * which turns off drag-to-dismiss and makes a backdrop tap close the keyboard instead of the
 * sheet. The view registers itself as the watcher's listener when it is attached to a window.
 */
package com.caldebex.face.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.common.utils.BitmapUtils2
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.utils.KeyboardHeightWatcher
import com.caldebex.face.R
import com.caldebex.face.utils.ExoPlayerPool
import com.caldebex.face.utils.UIUtils
import com.evveza.domain_module.databinding.DialogAiStoryTypeBottomPopWindowBinding
import app.input.RegexInputFilter
import app.input.ToastLengthFilter
import app.tracking.EventReporter
import ui.view.clipRoundedCorners
import ui.view.dipToPx
import ui.view.dipToPxFloat
import ui.view.dipToPxInt

@SuppressLint("ClickableViewAccessibility")
class AiStoryGeneratorTypeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KeyboardHeightWatcher.KeyboardListener {

    companion object {
        private val TAG = AiStoryGeneratorTypeView::class.java.name
    }

    /**
     * inflate attaches the layout to this FrameLayout, so the binding's views are children of this
     * view.
     */
    private val binding =
        DialogAiStoryTypeBottomPopWindowBinding.bind(inflate(context, R.layout.x, this))

    /**
     * Created only when the context is an Activity; otherwise it stays null and no keyboard
     * callbacks come from it.
     */
    private var keyboardHelper: KeyboardHeightWatcher? = null
    /**
     * Set to true as soon as the keyboard shows, and back to false only when the hide animation
     * ends. While it is true, dragging is ignored and a root tap hides the keyboard.
     */
    private var keyboardShowing = false
    /**
     * Raw screen Y of the last ACTION_DOWN on the content container, reset to -1 after ACTION_UP.
     */
    private var touchStartY = -1f
    /**
     * Set to 1 for non-vip and 0 for vip by bindTemplate, and sent with every analytics event.
     */
    private var storyType = 1
    private var templateId = ""
    private var creditsLocked = false
    private var currentTemplate: Template? = null

    var onAiStoryClickListener: OnAiStoryClickListener? = null

    init {
        binding.ivResCover.clipRoundedCorners(12f.dipToPx())
        binding.videoView.clipRoundedCorners(12f.dipToPx())
        // The filters already on the field are kept, and the two new filters run after them.
        val filters = binding.etNickname.filters.toMutableList() // 获取已有的过滤器
        filters.add(
            RegexInputFilter(
                context, "[^a-zA-Z0-9,.?!:;'(){}_*+-/=≠<>&$%#@—|`~\\-\\s\\[\\]\"\\\\]+".toRegex(),
                context.getString(R.string.d0)
            )
        )
        // The length filter gets a limit of 20 and a message formatted with the same number.
        filters.add(
            ToastLengthFilter(
                context,
                20,
                String.format(context.getString(R.string.u0), "20")
            )
        )
        binding.etNickname.filters = filters.toTypedArray()

        setupClickListeners()
        setupContentTouchListener()
        if (context is Activity) {
            keyboardHelper = KeyboardHeightWatcher(context as Activity)
        }
    }

    /**
     * Trimmed, so a nickname made only of spaces comes back empty.
     */
    fun getNickName(): String {
        return binding.etNickname.text.toString().trim()
    }

    /**
     * Passes false so that this dismissal reports no cancel analytics, then empties the nickname
     * for the next use.
     */
    fun reset() {
        hideSheet(false)
        binding.etNickname.text.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        keyboardHelper?.listener = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer(binding.videoView)
        keyboardHelper?.listener = this
    }

    private fun setupContentTouchListener() {
        // Consumes the whole gesture only while the keyboard is hidden, so the container follows
        // the finger. With the keyboard up it returns false and the touch goes on as normal.
        binding.llContentContainer.setOnTouchListener { v, event ->
            if (!keyboardShowing) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val offsetY = event.rawY - touchStartY
                        // Only downward drags move the sheet. For example, a press at 1000 and a
                        // move to 1060 gives 60 px, while a move to 950 keeps it at 0.
                        binding.llContentContainer.translationY = if (offsetY < 0) 0f else offsetY
                    }
                    MotionEvent.ACTION_UP -> {
                        // A release more than SizeUtils.dp2px(24f) below the press dismisses the sheet. A
                        // shorter drag animates it back to 0.
                        if (event.rawY - touchStartY > SizeUtils.dp2px(24f)) {
                            hideSheet(true)
                        } else {
                            showSheet()
                        }
                        touchStartY = -1f
                    }
                }

                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Hands the player back to ExoPlayerPool, unbinds its video surface and then clears the view's
     * player reference. The cast assumes that any player set here is an ExoPlayer.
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

    /**
     * Slides the container down by its own measured height. After the animator's duration it hides
     * this view, calls onDismissed and, only when asked, reports a cancel event with the typed
     * nickname.
     */
    private fun hideSheet(showDismissAnalytics: Boolean) {
        binding.llContentContainer.animate()
            .translationY(binding.llContentContainer.measuredHeight.toFloat()).start()
        binding.llContentContainer.postDelayed(
            {
                visibility = View.GONE
                onAiStoryClickListener?.onDismissed()
                if (showDismissAnalytics) {
                    EventReporter.reportStoryTemplatePopupClick(
                        "image_confirm",
                        "cancel",
                        storyType,
                        templateId,
                        binding.etNickname.text.toString()
                    )
                }
            }, binding.llContentContainer.animate().duration
        )
    }

    private fun showSheet() {
        binding.llContentContainer.animate().translationY(0f).start()
    }

    private fun setupClickListeners() {
        binding.viewFullScene.setOnClickListener {
            // Rapid repeat taps are dropped before the listener or analytics see them.
            if (ClickUtils.isFastClick()) return@setOnClickListener
            onAiStoryClickListener?.onFullSceneChanged(false)
            KeyboardUtils.hideSoftInput(binding.etNickname)
            EventReporter.reportStoryTemplatePopupClick(
                "image_confirm",
                "full_sence", storyType, templateId,
                binding.etNickname.text.toString()
            )
        }
        // A backdrop tap first closes the keyboard if it is up; only a tap with the keyboard
        // hidden dismisses the sheet with analytics.
        binding.root.setOnClickListener {
            if (keyboardShowing) {
                KeyboardUtils.hideSoftInput(binding.etNickname)
            } else {
                hideSheet(true)
            }
        }
    }

    /**
     * The free label shows only when credits is 0. The nickname field and its description are
     * hidden only when disableNickName is true, so both null and false show them.
     */
    private fun bindCoverAndCredits(
        ratio: String?,
        creditsDays3: Int,
        credits: Int,
        creditsLocked: Boolean,
        thumbnail: String?,
        vip: Boolean,
        disableNickName: Boolean?
    ) {
        this.creditsLocked = creditsLocked
        binding.tvFullCredits.visibility = View.VISIBLE
        binding.tvFullCredits.text = UIUtils.formatCredits(context, credits)
        binding.tvFullCredits.setCompoundDrawablesWithIntrinsicBounds(R.drawable.V, 0, 0, 0)
        binding.tvFullFree.visibility =
            if (credits == 0) View.VISIBLE else View.GONE
        binding.etNickname.visibility =
            if (disableNickName == true) View.GONE else View.VISIBLE
        binding.tvNickNameDesc.visibility =
            if (disableNickName == true) View.GONE else View.VISIBLE
        // The ratio is the first number divided by the second. At a density of 3, 339 dp is 1017
        // px; if the screen is 1080 px wide, the available width is 972 px. For "1080:1920" the
        // width is 572 px, which fits, so the cover is 572 x 1017. For "1920:1080" the width would
        // be 1808 px, so it is capped at 972 x 546.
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

    /**
     * Holds the last keyboard translation animation, so that the next keyboard event can finish it
     * first.
     */
    private var animator: ValueAnimator? = null

    override fun onKeyboardHidden(height: Int) {
        binding.etNickname.clearFocus()
        // end() jumps the running animation to its final value, so the new animation starts from a
        // settled translation instead of fighting it.
        animator?.run {
            if (isRunning) {
                end()
            }
        }
        // Slides the root back to 0 over 150 ms. keyboardShowing is cleared and the listener is
        // told only once the animation ends.
        val ofFloat = ValueAnimator.ofFloat(binding.root.translationY, 0f)
        ofFloat.duration = 150
        ofFloat.addUpdateListener {
            binding.root.translationY = it.animatedValue as Float
        }
        ofFloat.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                keyboardShowing = false
                onAiStoryClickListener?.onKeyboardHidden()
            }

            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationStart(p0: Animator) {

            }

        })
        ofFloat.start()
        animator = ofFloat
    }

    override fun onKeyboardShown(height: Int) {
        keyboardShowing = true
        // Lifts the root by the keyboard height minus the container's bottom padding, plus 8 dp.
        // For example, with height 800, padding 48 and 8 dp being 24 px, y = -776.
        val y = -(height - binding.llContentContainer.paddingBottom + 8.dipToPxFloat())
        animator?.run {
            if (isRunning) {
                end()
            }
        }
        val ofFloat = ValueAnimator.ofFloat(binding.root.translationY, y)
        ofFloat.duration = 150
        ofFloat.addUpdateListener {
            binding.root.translationY = it.animatedValue as Float
        }
        ofFloat.start()
        animator = ofFloat
        onAiStoryClickListener?.onKeyboardShown(height)
    }

    /**
     * Entry point for showing the sheet. Missing credit values count as 0, and the cover ratio
     * comes from the thumbnail's image size rather than from the template.
     */
    fun bindTemplate(
        template: Template,
        creditsLocked: Boolean,
        thumbnail: String?,
        vip: Boolean
    ) {
        val creditsDays3 = template.scriptPartCredit ?: 0
        val credits = template.scriptTotalCredit ?: 0
        // The two size values are joined as "a:b", so bindCoverAndCredits divides the first value
        // by the second.
        val size = BitmapUtils2.getImageSize(context, Uri.parse(thumbnail))
        val ratio = "${size[0]}:${size[1]}"
        bindCoverAndCredits(
            ratio,
            creditsDays3 = creditsDays3,
            credits = credits,
            creditsLocked = creditsLocked,
            thumbnail = thumbnail,
            vip = vip,
            disableNickName = template.disableNickName
        )
        storyType = if (!vip) {
            1
        } else {
            0
        }
        templateId = template.templateId
        currentTemplate = template
        // The show event is reported with the storyType just set.
        EventReporter.reportStoryTemplatePopupShow(
            "image_confirm",
            storyType, template.templateId
        )
    }

    interface OnAiStoryClickListener {
        /**
         * 消失
         */
        fun onDismissed()

        /**
         * @param isPortrait 点击肖像
         */
        fun onFullSceneChanged(isPortrait: Boolean)

        // 软键盘已显示
        fun onKeyboardShown(height: Int)

        // 软键盘隐藏
        fun onKeyboardHidden()
    }

}
