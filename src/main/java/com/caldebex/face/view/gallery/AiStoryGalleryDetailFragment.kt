/*
 * Shows one finished, failed or still-generating video task, and for AI story tasks drives an
 * ExoPlayer-style player whose stages are listed in a horizontal strip that stays in sync with the
 * playback position. The task detail arrives in the launch arguments or is loaded by id through
 * GalleryDetailViewModel. Every later update funnels into refreshTaskState, which picks the
 * success, failure or waiting layout. Playback is started only through checkToPlayVideo, which
 * refuses while any dialog, overlay, pause flag or seek is active. Sharing, regeneration,
 * like/dislike and reporting all go through the view models, the router and MediaCacheManager, and
 * results come back through the LiveData observers registered in observeViewModel.
 */
package com.caldebex.face.view.gallery

import state.AppStateHolder
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.OptIn
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.entity.Stage
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.params.AiStoryWaitingPageLaunchParams
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.biz_face_api.params.MemeShareLaunchParams
import com.caldebex.common.Resource
import com.caldebex.common.utils.AnimatorEndListener
import com.caldebex.common.utils.KeyboardHeightWatcher
import com.caldebex.common.utils.PathUtils
import com.caldebex.common.utils.StorageUtils
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.databinding.FragmentAiStoryTaskDetailsBinding
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.view.story.AiStoryStyleViewModel
import com.caldebex.face.widget.AiStoryGeneratorView
import com.caldebex.face.widget.DefaultPlayerController
import com.caldebex.evveza.base.BaseFragment
import com.caldebex.evveza.paid.entity.SubscribeStateChangeListener
import com.caldebex.evveza.utils.MediaCacheManager
import com.caldebex.evveza.utils.PlayerFactory
import com.caldebex.evveza.utils.RateUsUtils
import com.caldebex.share.executor.ShareParams
import decoration.SpacingItemDecoration
import ui.view.dipToPxInt
import ui.view.dipToPx
import ui.view.dipToPxInt
import ui.view.scrollToMidAnyOnLayout
import kotlinx.coroutines.launch
import app.media.MediaUtils
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import event.MuteChangedEvent
import prefs.AppPreferences
import launcher.PageLauncher
import app.daldara.RatePrefs
import app.share.target.MoreShare
import event.GalleryAddEvent
import event.GalleryUpdateEvent
import app.tracking.EventReporter
import fileutil.VideoProcessor
import fileutil.VideoResultListener
import java.io.File
import kotlin.math.ceil

/**
 * Listens for keyboard and subscription changes, and subscribes to EventBus gallery and mute
 * events between initView and onDestroyView. It reports progress to an optional
 * AiVideoDetailListener only while aiStoryEnabled is true.
 */
@OptIn(markerClass = [UnstableApi::class])
class AiStoryGalleryDetailFragment :
    BaseFragment<FragmentAiStoryTaskDetailsBinding, GalleryDetailViewModel>(),
    KeyboardHeightWatcher.KeyboardListener, SubscribeStateChangeListener {

    /**
     * Filled from the arguments in onCreate and handed to the view model there and again in
     * initView; null when the fragment was built without newInstance.
     */
    private var launchParams: GalleryDetailLaunchParams? = null

    /**
     * Master switch set by the host through setAiStoryEnabled; while false the player is never set
     * up or started, and listener callbacks are skipped.
     */
    private var aiStoryEnabled = false
    /**
     * Set when a share sheet was opened; the next onResume clears it and may show the rate prompt.
     */
    private var pendingShare = false
    /**
     * Marks playback paused by this fragment or by a share, so onResume knows to try resuming it.
     */
    private var pausedByUser = false
    private var shareDialogFragment: ShareDialogFragment? = null
    /**
     * Created lazily on the first share and reused afterwards.
     */
    private var shareHelper: MoreShare? = null

    private var listener: AiVideoDetailListener? = null
    /**
     * The one pending cache download for the player's video; it is replaced before a new download
     * starts and unregistered in onDestroy.
     */
    private var videoCacheCallback: MediaCacheManager.DownloadListener? = null
    /**
     * Path of the local file to share; it ends up as the saved copy or the watermarked result.
     */
    private var localVideoPath: String? = null

    /**
     * Drives both the show and the hide slide of the floating share banner; it is ended before a
     * new one starts, so only one runs at a time.
     */
    private var floatingAnimator: ValueAnimator? = null

    /**
     * Stage strip adapter; selectedPosition is checked against data.size everywhere before
     * indexing.
     */
    private val storyFragmentAdapter by lazy { StoryDetailFragmentAdapter() }

    // Hides the full player controller and shows the small seek bar again
    val checkPlayRunnable: Runnable = Runnable {
        // Skips the swap once state is saved or the fragment is hidden, because the runnable fires
        // 2 s after being posted and the view may be gone.
        if (!isStateSaved && isVisible) {
            showSmallSeekBar()
        }
    }
    /**
     * lateinit and first assigned in createViewModel, so that call must come before
     * observeViewModel or any regenerate path uses it.
     */
    private lateinit var aiStoryStyleViewModel: AiStoryStyleViewModel

    /**
     * Stage taps are ignored until this is true; it is set once the video is found in the cache,
     * or by the host through setItemClickEnabled.
     */
    private var itemClickEnabled = false
    /**
     * Set when the controller asks for fullscreen; the next onResume then resets the controller
     * instead of resuming, and clears the flag.
     */
    private var autoPlayPending = false
    /**
     * Checked by checkToPlayVideo; nothing in this class sets it true.
     */
    private var playbackBlocked = false
    /**
     * Blocks auto-play after a dismissed task triggers an automatic share; onResume clears it.
     */
    private var promptSuppressed = false
    /**
     * True while the report dialog is up, so checkToPlayVideo keeps the video paused.
     */
    private var reportDialogShowing = false
    /**
     * Mirrors onResume/onPause; checkToPlayVideo refuses to start playback while it is false.
     */
    private var resumed = false
    /**
     * Remembers the autoShowShare value while setPublic is pending, so onPublicResult can repeat
     * the share with the same mode.
     */
    private var pendingPublish = false
    private var firstLoad = true
    /**
     * Raised while onStageClick seeks the controller, so the onSeek callback does not redo the
     * stage selection at the same moment.
     */
    private var seekingInternal = false
    /**
     * Derived in onSeekStarted; while true, onSeekFinished does not schedule the controller to
     * hide.
     */
    private var playerDragging = false
    /**
     * Tells the unlock overlay's click reports whether it opened as the end-of-audition prompt or
     * as a manual unlock.
     */
    private var auditionEnd = false

    /**
     * Task ids that have shown the unlock overlay, kept in AppPreferences so the list survives
     * restarts.
     */
    private var acceptedTaskIds: MutableList<String> = ArrayList()
    /**
     * Task ids whose share is still owed; a LinkedHashSet keeps insertion order and drops
     * duplicates, and every change is saved straight back to AppPreferences.
     */
    private var dismissedTaskIds: MutableSet<String> = LinkedHashSet()

    companion object {
        // Stores the params under the same key that onCreate reads back, so both must change
        // together.
        fun newInstance(launchParams: GalleryDetailLaunchParams): AiStoryGalleryDetailFragment {
            val fragment = AiStoryGalleryDetailFragment()
            val args = Bundle()
            args.putSerializable("GALLERY_LAUNCH_PARAMS", launchParams)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Also creates the story view model from the same ViewModelProvider, tying its lifetime to
     * this fragment.
     */
    override fun createViewModel(): GalleryDetailViewModel {
        aiStoryStyleViewModel = ViewModelProvider(this).get(AiStoryStyleViewModel::class.java)
        return ViewModelProvider(this).get(GalleryDetailViewModel::class.java)
    }

    fun getTaskDetail(): TaskDetail? = launchParams?.taskDetail

    private fun trackClickEvent(content: String) {
        trackEvent("click", content)
    }

    /**
     * Events are suppressed for new-guide launches; otherwise the task type and key are derived
     * from the current detail at call time.
     */
    private fun trackEvent(action: String, content: String) {
        val params = launchParams
        if (params != null && params.newGuide) {
            return
        }
        val taskTypeKey = getTaskTypeKey()
        EventReporter.reportVideoResult(getTaskTypeForEvent(), action, taskTypeKey, content)
    }

    /**
     * Reuses the PlayerView's existing player if there is one, so calling this again after a
     * refresh does not leak a second player. The listener from the previous call is removed before
     * a new one is added.
     */
    private fun setupVideoPlayer(detail: TaskDetail) {
        setLikeButtonsEnabled(false)
        mBinding.videoView.visibility = View.VISIBLE
        mBinding.ivResCover.visibility = View.INVISIBLE

        val player = if (mBinding.videoView.player == null) {
            PlayerFactory.getInstance().createPlayer(mBinding.videoView.context)
        } else {
            mBinding.videoView.player
        }
        // Paused before being reconfigured, then told to play as soon as it is prepared; volume
        // starts at 0 and is set from the sound preference below.
        player?.pause()
        mBinding.videoView.player = player
        player?.playWhenReady = true
        player?.volume = 0f
        player?.repeatMode = Player.REPEAT_MODE_ALL

        // Stories play once instead of looping, and their seek bar stays disabled until the player
        // reports STATE_READY.
        if (detail.isAiStory()) {
            player?.repeatMode = Player.REPEAT_MODE_OFF
            val totalDuration =
                viewModel?.launchParams?.taskDetail?.submitParams?.preset?.totalDuration ?: -1L
            val generatorDuration =
                viewModel?.launchParams?.taskDetail?.submitParams?.preset?.generatorDuration ?: -1L
            mBinding.playerController.visibility = View.VISIBLE
            mBinding.playerController.attachPlayer(player, mBinding.videoView)
            mBinding.playerController.setSeekBarEnable(false)
            if (isFullSeekEnabled()) {
                // The small bar's width is the video width scaled by the generated share of the
                // total duration, but never under a third. For example, width 900, generated 20
                // 000 ms of 90 000 ms gives 200, raised to the minimum 300; then 18 dp of padding
                // is added.
                val minWidth = (mBinding.videoView.measuredWidth / 3f).toInt()
                val progressWidth =
                    (mBinding.videoView.measuredWidth * generatorDuration / totalDuration).toInt()
                        .coerceAtLeast(minWidth)
                mBinding.sbSmall.apply {
                    val constraintParams = layoutParams as ConstraintLayout.LayoutParams
                    constraintParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    constraintParams.width = progressWidth + 18f.dipToPxInt()
                    layoutParams = constraintParams
                }
            }
        }
        // 0.7 when sound is on, silent otherwise; refreshTaskState and the mute event apply the
        // same rule.
        if (AppPreferences.isSoundEnabled()) {
            mBinding.videoView.player?.volume = 0.7f
        } else {
            mBinding.videoView.player?.volume = 0f
        }
        // The listener is kept in the view's tag so the next call can find and detach it; without
        // this, each refresh would stack another listener.
        if (mBinding.videoView.tag is Player.Listener) {
            mBinding.videoView.player?.removeListener(mBinding.videoView.tag as Player.Listener)
        }
        val playerListener = object : Player.Listener {

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Starts the 2 s timer that collapses the controller to the small seek bar.
                if (isPlaying) {
                    scheduleHideController()
                }
                // The adapter draws the play state on the selected item, so only that row is
                // rebound, and only when the index is inside data.
                storyFragmentAdapter.isPlaying = isPlaying
                if (storyFragmentAdapter.selectedPosition >= 0 && storyFragmentAdapter.selectedPosition < storyFragmentAdapter.data.size) {
                    storyFragmentAdapter.notifyItemChanged(storyFragmentAdapter.selectedPosition)
                }
            }

            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                // On READY the cover and loading animation give way to the video, the like row is
                // enabled and seeking is allowed; playback itself still goes through
                // checkToPlayVideo.
                if (state == Player.STATE_READY) {
                    mBinding.videoView.visibility = View.VISIBLE
                    mBinding.ivResCover.visibility = View.INVISIBLE
                    mBinding.loadingLottie.visibility = View.GONE
                    updateWatermarkVisibility()
                    setLikeButtonsEnabled(true)
                    mBinding.playerController.setSeekBarEnable(true)
                    mBinding.playerController.visibility = if (detail.isAiStory()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // When story mode was switched off after setup, the prepared player is stopped
                    // instead of being left ready to play.
                    if (!isAiStoryEnabled()) {
                        mBinding.videoView.player?.stop()
                        return
                    }
                    checkToPlayVideo()
                }
            }

            // On error the cover image stays up in place of the video.
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                mBinding.videoView.visibility = View.GONE
                mBinding.ivResCover.visibility = View.VISIBLE
            }
        }
        mBinding.videoView.tag = playerListener
        mBinding.videoView.player?.addListener(playerListener)
        // New-guide launches play a bundled video, show its first frame as the cover, and wait for
        // onResume or the dialog flow to start it, since playWhenReady is off.
        if (launchParams?.newGuide == true) {
            player?.playWhenReady = false
            mBinding.loadingLottie.visibility = View.GONE
            launchParams?.taskDetail?.newGuideVideo?.let { video ->
                val bitmap = MediaUtils.getFrameAt(
                    mBinding.videoView.context,
                    Uri.parse(video),
                    0
                )
                mBinding.ivResCover.setImageBitmap(bitmap)
            }
            val video = launchParams?.taskDetail?.newGuideVideo
            player?.setMediaItem(MediaItem.fromUri(Uri.parse(video)))
            setLikeButtonsEnabled(true)
        } else {
            val videoPath = detail.videoPath
            player?.setMediaItem(MediaItem.fromUri(Uri.parse(videoPath)))
            // A cached video is prepared at once and its stages become tappable. Otherwise a
            // download starts with a callback that gets the path, this fragment and the player.
            if (MediaCacheManager.getInstance()
                    .isCached(mBinding.videoView.context, Uri.parse(videoPath))
            ) {
                itemClickEnabled = true
                player?.prepare()
            } else {
                // Only one download callback is registered at a time; the old one is detached
                // before replacing it.
                videoCacheCallback?.let {
                    MediaCacheManager.getInstance().removeListener(it)
                    videoCacheCallback = null
                }
                val callback = StoryUriCallback(videoPath, this, player)
                videoCacheCallback = callback
                MediaCacheManager.getInstance()
                    .download(mBinding.videoView.context, Uri.parse(videoPath), callback)
            }
        }
        // Both views stay visible, so the cover shows until onPlaybackStateChanged hides it at
        // READY.
        mBinding.videoView.visibility = View.VISIBLE
        mBinding.ivResCover.visibility = View.VISIBLE
        updateWatermarkVisibility()
        loadCover(detail.coverPath)
    }

    /**
     * Disabled while loading and re-enabled at READY, and the host is told in both cases when
     * story mode is on.
     */
    private fun setLikeButtonsEnabled(enabled: Boolean) {
        if (isAiStoryEnabled()) {
            listener?.onLoadingChanged(enabled)
        }
        mBinding.ivLike.isEnabled = enabled
        mBinding.ivDisLike.isEnabled = enabled
        // The like row shows only when the task allows like views, the buttons are enabled and the
        // launch is not a new-guide one.
        mBinding.llLike.visibility =
            if (viewModel?.launchParams?.taskDetail?.showLikeViews() == true && enabled && viewModel?.launchParams?.newGuide != true
            ) View.VISIBLE else View.GONE

        // A visible row fades out by itself 10 s later.
        if (mBinding.llLike.visibility == View.VISIBLE && enabled) {
            mBinding.llLike.postDelayed({
                hideLikeView()
            }, 10000)
        }
    }

    /**
     * Nothing is loaded while the cover view is hidden or invisible, so callers must make it
     * visible first, as onStageClick does.
     */
    private fun loadCover(coverPath: String?) {
        if (mBinding.ivResCover.visibility != View.VISIBLE) {
            return
        }
        Glide.with(mBinding.ivResCover).asBitmap().load(coverPath).placeholder(R.color.cover_placeholder)
            .error(R.color.cover_placeholder)
            .into(object : com.bumptech.glide.request.target.CustomViewTarget<ImageView, Bitmap>(mBinding.ivResCover) {
                override fun onLoadFailed(drawable: Drawable?) {
                }

                override fun onResourceCleared(drawable: Drawable?) {
                    mBinding.ivResCover.setImageDrawable(drawable)
                }

                override fun onResourceLoading(drawable: Drawable?) {
                }

                // A poster stage has no video to wait for, so its loading animation is hidden as
                // soon as the image arrives.
                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                    if (storyFragmentAdapter.selectedPosition >= 0 && storyFragmentAdapter.selectedPosition < storyFragmentAdapter.data.size) {
                        val stage: Stage = storyFragmentAdapter.data.get(storyFragmentAdapter.selectedPosition)
                        if (stage.poster) {
                            mBinding.loadingLottie.visibility = View.GONE
                        }
                    }
                    mBinding.ivResCover.setImageBitmap(resource)
                }
            })
    }

    /**
     * Chooses a template label from the first matching task type, or an empty string if none
     * match.
     */
    private fun trackTemplateEvent() {
        val submitParams = viewModel?.launchParams?.taskDetail
        val templateTitle = when {
            submitParams?.isText2video() == true -> "text_to_video"
            submitParams?.isText2Image2video() == true -> "text_to_image_to_video"
            submitParams?.isImage2video() == true -> "image_to_video"
            submitParams?.isMemeText2video() == true -> "meme_text_to_video"
            submitParams?.isMemeImage2video() == true -> "meme_image_to_video"
            submitParams?.isReference2video() == true -> "reference_to_video"
            submitParams?.isAiStory() == true -> "story_template"
            else -> ""
        }
        // Only image-to-video labels carry the template id, e.g. "image_to_video_" followed by the
        // id, or "image_to_video_none" without one.
        val eventName = when (templateTitle) {
            "image_to_video" -> {
                "${templateTitle}_${
                    viewModel?.launchParams?.taskDetail?.submitParams?.templateId ?: "none"
                }"
            }

            else -> {
                templateTitle
            }
        }

        // Users without a subscription are sent to the subscribe page; subscribers who are short
        // on credits go to the credits page.
        if (!SubscribeManager.getInstance().isSubscribed()) {
            activity?.let { PageLauncher.openSubscribePage(it, eventName) }
            return
        }
        PageLauncher.openCreditsPage(eventName)
    }

    /**
     * Hides every player and stage view and shows the failure group, with the server's reason in
     * front of the generic tip when one is present.
     */
    private fun showFailedState(detail: TaskDetail) {
        if (aiStoryEnabled) {
            listener?.onTaskFailed(detail)
        }

        mBinding.sbSmall.visibility = View.GONE
        mBinding.fullSeek.visibility = View.GONE
        mBinding.playerController.visibility = View.GONE
        mBinding.loadingLottie.visibility = View.GONE

        mBinding.loadingLottie.visibility = View.GONE
        mBinding.videoView.visibility = View.INVISIBLE
        mBinding.rvVideos.visibility = View.INVISIBLE
        mBinding.waitingGeneratingContainer.visibility = View.GONE

        mBinding.groupFailedV2.visibility = View.VISIBLE
        mBinding.tvFailedDescV2.text = if (detail.failReason.isNullOrEmpty()) {
            val string = getString(R.string.task_failed_tip)
            string
        } else {
            "${detail.failReason}. ${getString(R.string.task_failed_tip)}"
        }
    }

    /**
     * Returns true only when it has used up a pending share for this task: it opens the share
     * automatically, blocks auto-play until the next resume, and saves the removal. It does
     * nothing while the unlock overlay is visible.
     */
    internal fun consumeDismissedTask(taskId: String): Boolean {
        if (mBinding.aiStoryView.isVisible) {
            return false
        }
        if (dismissedTaskIds.contains(taskId)) {
            onShareClick(true)
            promptSuppressed = true
            dismissedTaskIds.remove(taskId)
            AppPreferences.saveDismissedTaskIds(dismissedTaskIds)
            return true
        }
        return false
    }

    /**
     * Fades the like row out while sliding it up 14 dp, and sets it to GONE only when the
     * animation ends, so a half-faded row still takes touches.
     */
    internal fun hideLikeView() {
        val animator = mBinding.llLike.animate().alpha(0f).translationY(0 - 14f.dipToPx())
        animator.setListener(object : AnimatorEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                mBinding.llLike.visibility = View.GONE
            }
        })
        animator.start()
    }

    /**
     * Cancels the pending collapse, shows the full controller bar, and hides both small bars; the
     * watermark is then recomputed because it depends on sbSmall.
     */
    private fun resetControllerState() {
        mBinding.playerController.removeCallbacks(checkPlayRunnable)
        mBinding.playerController.showBottomBar()
        mBinding.sbSmall.visibility = View.GONE
        mBinding.fullSeek.visibility = View.GONE
        updateWatermarkVisibility()
    }

    /**
     * Used for analytics only; checks run in this order and the first match wins, so a task
     * matching several predicates gets the earliest label. With no detail, or no match, the fixed
     * fallback string is returned.
     */
    private fun getTaskTypeForEvent(): String {
        val taskDetail = getTaskDetail()
        return when {
            taskDetail?.isMemeText2video() == true -> "meme_text_to_video"

            taskDetail?.isMemeImage2video() == true -> "meme_image_to_video"

            taskDetail?.isReference2video() == true -> "reference_to_video"

            taskDetail?.isText2video() == true -> "text_to_video"

            taskDetail?.isText2Image2video() == true -> "text_to_image_to_video"

            taskDetail?.isTemplate2Video() == true -> "image_to_video"

            launchParams?.taskDetail?.isLivePortrait() == true -> "image_to_video"

            getTaskDetail()?.isImage2video() == true -> "general_image_to_video"

            getTaskDetail()?.isFirstLastFrame() == true -> "frame_to_video"

            getTaskDetail()?.isVideo2video() == true -> "video_to_video"

            getTaskDetail()?.isVideoRemover() == true -> "video_eraser"

            getTaskDetail()?.isAiStory() == true -> "ai_film"

            else -> {
                "请求失败"
            }
        }
    }

    /**
     * The banner slides down from 81 dp above into place while fading in over 300 ms; at the
     * halfway value of about 40 dp its alpha is about 0.5.
     */
    private fun showFloatingView() {
        floatingAnimator?.end()
        mBinding.floatingViewWrapper.visibility = View.VISIBLE
        val maxHeight = 81f.dipToPxInt()
        floatingAnimator = ValueAnimator.ofInt(maxHeight, 0).apply {
            duration = 300L
            repeatCount = 0
            interpolator = LinearInterpolator()
            addUpdateListener {
                val height = it.animatedValue as Int
                mBinding.floatingViewWrapper.translationY = -height.toFloat()
                mBinding.floatingViewWrapper.alpha = (maxHeight - height).toFloat() / maxHeight
            }
        }
        floatingAnimator?.start()
        // The banner hides itself 4 s later; onPause cancels this post.
        mBinding.root.postDelayed(hideFloatingTask, 4000L)
    }

    /**
     * Same first-match order idea as getTaskTypeForEvent, but template-based types return the
     * template id, which may be null.
     */
    private fun getTaskTypeKey(): String? {
        val taskDetail = getTaskDetail()
        return when {
            taskDetail?.isText2Image2video() == true -> "text_to_image_to_video"

            taskDetail?.isText2video() == true -> "text_to_video"

            taskDetail?.isMemeText2video() == true -> "meme_text_to_video"

            taskDetail?.isMemeImage2video() == true -> "meme_image_to_video"

            taskDetail?.isReference2video() == true -> "reference_to_video"

            taskDetail?.isTemplate2Video() == true -> getTaskDetail()?.submitParams?.templateId

            taskDetail?.isAiStory() == true -> getTaskDetail()?.submitParams?.templateId

            taskDetail?.isLivePortrait() == true -> getTaskDetail()
                ?.submitParams?.templateId

            taskDetail?.isVideo2video() == true -> getTaskDetail()
                ?.submitParams?.templateId

            getTaskDetail()?.isImage2video() == true -> "general_image_to_video"

            getTaskDetail()?.isFirstLastFrame() == true -> "frame_to_video"

            getTaskDetail()?.isVideoRemover() == true -> "video_eraser"

            else -> "请求失败"
        }
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    /**
     * Frees the player and undoes the subscription listener and any cache download callback
     * registered during the fragment's life.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer(mBinding.videoView)
        SubscribeManager.getInstance().removeSubscribeStateChangeListener(this)
        videoCacheCallback?.let { MediaCacheManager.getInstance().removeListener(it) }
        videoCacheCallback = null
    }

    /**
     * This is the counterpart of the org.greenrobot.eventbus.EventBus.getDefault().register(this) call at the start of initView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        shareDialogFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Loads launch params, refreshes credits and cost config, and restores both persisted task-id
     * sets before any view code runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchParams = arguments?.get("GALLERY_LAUNCH_PARAMS") as GalleryDetailLaunchParams?
        viewModel?.launchParams = launchParams
        AppStateHolder.getInstance().refreshCredits()
        CreditsCostConfigHelper.fetchAiCostConfig()
        SubscribeManager.getInstance().addSubscribeStateChangeListener(this)
        acceptedTaskIds.addAll(AppPreferences.getAcceptedTaskIds())
        dismissedTaskIds.addAll(AppPreferences.getDismissedTaskIds())
    }

    /**
     * Playback is paused through pausePlaybackForUi so pausedByUser is set and onResume resumes
     * it; the banner is cut off at once rather than left mid-animation.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        pausePlaybackForUi()
        floatingAnimator?.end()
        mBinding.root.removeCallbacks(hideFloatingTask)
        mBinding.floatingViewWrapper.visibility = View.GONE
    }

    /**
     * New-guide launches resume directly when no guide dialog is open. Other launches resume only
     * if this fragment paused playback and no fullscreen return is pending.
     */
    override fun onResume() {
        super.onResume()
        promptSuppressed = false
        resumed = true
        if (launchParams?.newGuide == true
            && mBinding.videoView.player?.isPlaying != true && childFragmentManager.findFragmentByTag(
                "new_guide_dialog"
            ) == null
        ) {
            mBinding.videoView.player?.play()
        } else if (!autoPlayPending && pausedByUser) {
            checkToPlayVideo()
        }
        // A rate prompt left pending by the share flow is shown once here, on return from the
        // share sheet.
        if (pendingShare) {
            pendingShare = false
            if (RatePrefs.isRatePending()) {
                RatePrefs.setRatePending(false)
                activity?.let { RateUsUtils.promptRateUs(it) }
            }
        }
        // After fullscreen, a paused player gets the full controller rather than auto-playing.
        if (autoPlayPending && mBinding.videoView.visibility == View.VISIBLE) {
            val player = mBinding.videoView.player
            if (player != null && !player.isPlaying) {
                resetControllerState()
            }
        }
        // Both flags last for a single resume.
        pausedByUser = false
        autoPlayPending = false
    }

    override fun onKeyboardShown(height: Int) {

    }

    override fun onKeyboardHidden(height: Int) {

    }

    /**
     * Only becoming subscribed matters, since that is the only change that removes the watermark
     * here.
     */
    override fun onSubscribeStateChanged() {
        if (SubscribeManager.getInstance().isSubscribed()) {
            updateWatermarkVisibility()
        }
    }

    /**
     * Sets pausedByUser only if something was actually playing, so onResume does not start a video
     * that was already stopped.
     */
    fun pausePlaybackForUi() {
        if (mBinding.videoView.player?.isPlaying == true) {
            pausedByUser = true
            mBinding.videoView.player?.pause()
        }
    }

    /**
     * Meme tasks get an options dialog where option 2 saves the video and option 3 saves the task
     * detail; other options do nothing. Other tasks save the video directly, and results come back
     * through savedFiles.
     */
    fun onDownloadClick() {
        trackClickEvent("download")
        val taskDetail = viewModel?.launchParams?.taskDetail
        if (viewModel?.launchParams?.taskDetail?.isMemeText2video() == true || viewModel?.launchParams?.taskDetail?.isMemeImage2video() == true) {
            activity?.let {
                UIUtils.showDownloadOptionsDialog(it, mBinding.root) { option ->
                    when (option) {
                        2 -> {
                            viewModel?.launchParams?.taskDetail?.let { detail ->
                                viewModel?.downloadVideo(detail)
                            }
                        }

                        3 -> {
                            viewModel?.launchParams?.taskDetail?.let { detail ->
                                viewModel?.downloadTaskDetail(detail)
                            }
                        }
                    }
                }
            }
        } else if (taskDetail != null) {
            viewModel?.downloadVideo(taskDetail)
        }
    }

    /**
     * A new-guide launch just closes the screen. Otherwise credits are checked against the story
     * re-create cost, then the task is resubmitted through the matching view-model call.
     */
    fun onRegenerateClick() {
        if (launchParams?.newGuide == true) {
            activity?.finish()
            return
        }
        trackClickEvent("re_generate")
        val credits = AppStateHolder.getInstance().getCredits()
        val needCredits = getReCreateCredits()
        // When short of credits, this opens the purchase page and reports a failed generate with
        // "no_credits".
        if (credits < needCredits) {
            trackTemplateEvent()
            val styleId = viewModel?.launchParams?.taskDetail?.submitParams?.styleId
            val key = getTaskTypeKey()
            EventReporter.reportGenerateCallback(
                getTaskTypeForEvent(),
                styleId,
                key,
                false,
                "no_credits",
                false
            )
            return
        }
        val bean = viewModel?.launchParams?.taskDetail
        val submitParams = bean?.submitParams
        // Stories are resubmitted through the story view model with the original images and
        // settings, and onStoryResult handles the outcome.
        if (bean?.isAiStory() == true) {
            if (submitParams != null) {
                aiStoryStyleViewModel.submitAiStory(
                    submitParams.templateId ?: "",
                    submitParams.isPartVideo(),
                    submitParams.imageUrls ?: ArrayList(),
                    submitParams.originalImageUrls ?: ArrayList(),
                    viewModel?.launchParams?.taskDetail?.templateTitle,
                    submitParams.nickname,
                )
            }
            return
        }
        // Reference and text tasks share one regenerate call that takes the whole submit params.
        if (bean?.isReference2video() == true) {
            bean.submitParams?.let { viewModel?.regenerateText2Video(it) }
            return
        }
        if (bean?.isText2video() == true) {
            bean.submitParams?.let { viewModel?.regenerateText2Video(it) }
            return
        }
        // Text-to-image-to-video uses a fixed key; every other type uses the template id, or an
        // empty string.
        val stylePartKey = if (bean?.isText2Image2video() == true) {
            "text_to_image_to_video"
        } else {
            submitParams?.templateId ?: ""
        }
        // Live portraits pass the template title where other types pass the floor id.
        if (bean?.isLivePortrait() == true) {
            if (submitParams != null) {
                viewModel?.regenerateImage2Video(
                    submitParams.prompt ?: "",
                    viewModel?.launchParams?.taskDetail?.templateTitle ?: "",
                    stylePartKey,
                    submitParams
                )
            }
            return
        }
        // Same fixed key for text-to-image-to-video; other types use their floor id.
        val floorId2 = if (bean?.isText2Image2video() == true) {
            "text_to_image_to_video"
        } else {
            bean?.floorId ?: ""
        }
        submitParams?.let { stylePart ->
            viewModel?.regenerateImage2Video(stylePart.prompt ?: "", floorId2, stylePartKey, stylePart)
        }
    }

    /**
     * Every observer is bound to the fragment lifecycle; most results are wrapped in Resource and
     * read once through getContentIfNotHandled, so an event already seen is not handled again
     * after a configuration change.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // An empty list means the save failed. Otherwise the second value of the first pair is the
        // path that gets shared; eraser previews only get a tip.
        viewModel?.savedFiles?.observe(this) { strings ->
            if (strings.isNotEmpty()) {
                if (getTaskDetail()?.isVideoEraserPreview() == true) {
                    ToastUtils.showShort(R.string.video_eraser_preview_tip)
                } else {
                    lifecycleScope.launch {
                        val shareParams = buildShareParams(strings.first().second)
                        if (shareHelper == null) {
                            shareHelper = MoreShare(requireActivity())
                        }
                        shareHelper?.share(shareParams)
                    }
                }
            } else {
                ToastUtils.showShort(R.string.download_failed)
            }
        }
        // A regenerate result is handed to the task dispatcher, then this screen closes with
        // RESULT_OK so the caller can refresh.
        viewModel?.taskDetailsLiveData?.observe(this) {
            activity?.let { activity ->
                AiTaskUtils.dispatchTaskEvent(activity, viewModel!!.featureType, it)
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
        viewModel?.likeLiveData?.observe(this) { onLikeResult(it) }
        viewModel?.dislikeLiveData?.observe(this) { onDislikeResult(it) }
        viewModel?.successToast?.observe(this) { showToastResult(it) }
        viewModel?.reportLiveData?.observe(this) { handleReportTask(it) }
        viewModel?.taskDetailLiveData?.observe(this) { onTaskDetailUpdate(it) }
        viewModel?.publicResult?.observe(this) { onPublicResult(it) }
        aiStoryStyleViewModel.taskDetails.observe(this) { onStoryResult(it) }
        aiStoryStyleViewModel.loading.observe(this) {
            if (it == true) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        aiStoryStyleViewModel.errorLiveData.observe(this) { handleError(it) }
    }

    /**
     * With no detail in the params, the task is fetched by id and the result arrives through
     * onTaskDetailUpdate. Either way the loading view stays up until refreshTaskState hides it.
     */
    override fun initView() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        viewModel?.launchParams = launchParams
        if (viewModel?.launchParams?.taskDetail == null) {
            mBinding.loadingView.visibility = View.VISIBLE
            viewModel?.loadTaskDetail(viewModel?.launchParams?.taskId)
        } else {
            mBinding.loadingView.visibility = View.VISIBLE
            refreshTaskState()
        }
        mBinding.ivWatermark.setOnClickListener {
            removeWatermark()
        }
        mBinding.ivWatermarkClosed.setOnClickListener {
            removeWatermark()
        }
        // Empty listeners make these overlays take taps, so controls under them cannot be pressed
        // while loading.
        mBinding.loadingView.setOnClickListener {

        }
        mBinding.loadingLottie.setOnClickListener {

        }
        mBinding.includeError.tvRetry.setOnClickListener {
            viewModel?.loadTaskDetail(viewModel?.launchParams?.taskId)
        }
        // Closing the overlay either settles an owed share for this task or tries to resume
        // playback; both actions report which kind of prompt was shown.
        mBinding.aiStoryView.onAiStoryClickListener = (object :
            AiStoryGeneratorView.OnAiStoryClickListener {
            override fun onDismissed() {
                val taskId = launchParams?.taskDetail?.taskId
                if (taskId != null) {
                    if (dismissedTaskIds.contains(taskId)) {
                        consumeDismissedTask(taskId)
                    } else {
                        checkToPlayVideo()
                    }
                }
                EventReporter.reportStoryTemplatePopupClick(
                    if (auditionEnd) "audition_end" else "unlock_all",
                    "cancel",
                    null,
                    launchParams?.taskDetail?.submitParams?.templateId,
                    null
                )
            }

            override fun onConfirmed(value: Boolean) {
                generateStory(value)
                EventReporter.reportStoryTemplatePopupClick(
                    if (auditionEnd) "audition_end" else "unlock_all",
                    "continue",
                    null,
                    launchParams?.taskDetail?.submitParams?.templateId,
                    null
                )
            }
        })
        // Opens the story share page without the flag prompt.
        mBinding.floatingView.setOnClickListener {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/gallery_ai_story_share")
                .withSerializable(
                    "launch_data",
                    MemeShareLaunchParams(
                        getTaskDetail(), needShowFlag = false, source = "aiResultPage"
                    )
                )
                .navigation()
        }
        mBinding.rvVideos.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mBinding.rvVideos.addItemDecoration(
            SpacingItemDecoration(
                18f.dipToPxInt(),
                12f.dipToPxInt()
            )
        )
        mBinding.rvVideos.adapter = storyFragmentAdapter
        // Without item animations, the two notifyItemChanged calls made on each stage switch
        // rebind in place instead of cross-fading.
        mBinding.rvVideos.itemAnimator = null
        storyFragmentAdapter.bindToRecyclerView(mBinding.rvVideos)
        // Taps are dropped until the video is known to be cached or the host enables them.
        storyFragmentAdapter.setOnItemClickListener { adapter, view, position ->
            if (!itemClickEnabled) {
                return@setOnItemClickListener
            }
            onStageClick(position)
        }
    }

    /**
     * Reverse of showFloatingView: slides the banner up 81 dp while fading to 0 over 300 ms, then
     * sets it to GONE when the animation ends.
     */
    private val hideFloatingTask = Runnable {
        floatingAnimator?.end()
        val maxHeight = 81f.dipToPxInt()
        floatingAnimator = ValueAnimator.ofInt(0, maxHeight)
        floatingAnimator!!.apply {
            duration = 300
            repeatCount = 0
            interpolator = LinearInterpolator()
            addUpdateListener {
                val height = (it.animatedValue as Int).toFloat()
                mBinding.floatingViewWrapper.translationY = -height
                mBinding.floatingViewWrapper.alpha = 1 - height / maxHeight
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mBinding.floatingViewWrapper.visibility = View.GONE
                }
            })
            start()
        }
    }

    /**
     * The 300 ms delay lets the UI that requested the report settle before the dialog opens.
     */
    fun showReportDialogDelayed() {
        mBinding.root.postDelayed({ showReportDialog() }, 300)
    }

    /**
     * A task already reported (report == 1) only sees the result dialog. Otherwise the video is
     * paused and stays paused through reportDialogShowing until the dialog's dismiss callback
     * clears it.
     */
    private fun showReportDialog() {
        val activity = activity ?: return
        if (viewModel?.launchParams?.taskDetail?.report == 1) {
            UIUtils.showReportResultDialog(activity, true) { onReportConfirmed() }
            return
        }
        reportDialogShowing = true
        mBinding.videoView.player?.pause()
        UIUtils.showReportDialog(activity, mBinding.root, ReportReasonAction(this), { resumeAfterReport() })
    }

    private fun resumeAfterReport() {
        reportDialogShowing = false
        checkToPlayVideo()
    }

    fun onReportConfirmed() {
        viewModel?.launchParams?.taskDetail?.let {
            viewModel?.handleReportedTask(it)
        }
    }

    /**
     * Shares only when a local path exists, then marks pendingShare so onResume can offer the rate
     * prompt; the loading indicator is hidden in every case.
     */
    private fun startShareFlow() {
        if (activity != null && shareHelper == null) {
            shareHelper = MoreShare(requireActivity())
        }
        localVideoPath?.let {
            shareHelper?.share(buildShareParams(it))
            pendingShare = true
        }
        hideLoading()
    }

    /**
     * The file is exposed through FileProvider with the authority packageName + ".fileprovider",
     * which has to match the provider declared for the app.
     */
    private fun buildShareParams(videoPath: String): ShareParams {
        val context = requireContext()
        val uri = getFileUri(context, File(videoPath))
        val params = ShareParams(4)
        params.fileUri = uri
        params.contentUri = uri
        return params
    }

    private fun getFileUri(context: Context, file: File): Uri {
        Uri.fromFile(file)
        val uri = FileProvider.getUriForFile(
            context, context.packageName + ".fileprovider", file
        )
        return uri
    }

    /**
     * The only place that starts or resumes playback. It returns early unless story mode is on,
     * the fragment is resumed, and no guide dialog, unlock overlay, report dialog, block,
     * suppression or seek is in progress.
     */
    fun checkToPlayVideo() {
        RuntimeException("checkToPlayVideo").printStackTrace()
        if (!aiStoryEnabled) return
        if (!resumed || childFragmentManager.findFragmentByTag(
                "new_guide_dialog"
            ) != null || mBinding.aiStoryView.isVisible || reportDialogShowing || playbackBlocked || promptSuppressed || mBinding.playerController.isSeeking()
        ) return

        mBinding.videoView.visibility = View.VISIBLE
        // An idle player has nothing loaded yet, so it is prepared, and playWhenReady set in
        // setupVideoPlayer then starts it; otherwise play() resumes it.
        if (mBinding.videoView.player?.playbackState == Player.STATE_IDLE) {
            mBinding.videoView.player?.prepare()
        } else {
            mBinding.videoView.player?.play()
        }
    }

    fun setItemClickEnabled(value: Boolean) {
        itemClickEnabled = value
    }

    fun setPromptSuppressed(value: Boolean) {
        promptSuppressed = value
    }

    fun setReportDialogShowing(value: Boolean) {
        reportDialogShowing = value
    }

    /** The view model the report and like callbacks act through. */
    internal fun detailViewModel(): GalleryDetailViewModel? = viewModel

    fun dismissLoading() = hideLoading()

    /** The recommend page's launch data: a share of the saved video at [path]. */
    fun createRecommendLaunchData(path: String): ShareParams = buildShareParams(path)

    fun setAiStoryEnabled(value: Boolean) {
        aiStoryEnabled = value
    }

    fun setListener(value: AiVideoDetailListener) {
        listener = value
    }

    /**
     * Full cost of generating the story, taken from the preset's total credit, or the helper's
     * default when absent.
     */
    private fun getTotalCredits(): Int {
        return viewModel?.launchParams?.taskDetail?.submitParams?.preset?.totalCredit
            ?: CreditsCostConfigHelper.getDefaultCredits()
    }

    /**
     * Cost of a re-create, from the submit params, or the same default when there are no params.
     */
    private fun getReCreateCredits(): Int {
        return viewModel?.launchParams?.taskDetail?.submitParams?.getAiStoryReCreateCredits()
            ?: CreditsCostConfigHelper.getDefaultCredits()
    }

    fun isAiStoryEnabled(): Boolean {
        return aiStoryEnabled
    }

    fun getTaskDetailLaunch(): GalleryDetailLaunchParams? {
        return launchParams
    }

    private fun removeWatermark() {
        activity?.let { PageLauncher.openSubscribePage(it, "remove_watermark") }
        trackClickEvent("remove_watermark")
    }

    /**
     * Clears and stops the player before releasing it, then detaches it from the view so nothing
     * uses the released instance.
     */
    private fun releasePlayer(view: PlayerView?) {
        view?.player?.let {
            it.clearMediaItems()
            it.stop()
            it.release()
            it.setVideoSurface(null)
        }
        view?.player = null
    }

    /**
     * The cover button is disabled while the Lottie plays so repeated taps cannot stack
     * animations. The listener removes itself when the animation ends, then re-enables the cover
     * and hides the like row.
     */
    private fun playLikeAnimation(view: LottieAnimationView, coverView: ImageView) {
        coverView.isEnabled = false
        view.visibility = View.VISIBLE
        view.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.removeAllAnimatorListeners()
                coverView.isEnabled = true
                hideLikeView()
            }
        })
        view.playAnimation()
    }

    private fun updateDislikeState() {
        mBinding.ivDisLike.isSelected = viewModel?.launchParams?.taskDetail?.disLike == 1
    }

    private fun showToastResult(resource: Resource<Boolean>) {
        resource.getContentIfNotHandled()?.let {
            if (it) {
                ToastUtils.showShort(R.string.operation_success)
            }
        }
    }

    private fun updateLikeState() {
        mBinding.ivLike.isSelected = viewModel?.launchParams?.taskDetail?.like == 1
    }

    /**
     * Reports the start to the host, swaps the waiting view for the stage strip, and sets up the
     * player only in story mode. It then installs the controller callbacks that keep the strip in
     * step with seeking.
     */
    private fun showSuccessState(detail: TaskDetail) {
        if (aiStoryEnabled) {
            listener?.onTaskStarted(detail)
        }
        mBinding.waitingGeneratingContainer.visibility = View.GONE
        mBinding.loadingLottie.visibility = View.VISIBLE
        mBinding.rvVideos.visibility = View.VISIBLE
        mBinding.ivLikeCover.setOnClickListener { onLikeClick() }
        mBinding.ivDisLikeCover.setOnClickListener { onDislikeClick() }
        // Outside story mode nothing plays, but the controller callbacks and like state are still
        // set up.
        if (isAiStoryEnabled()) {
            setupVideoPlayer(detail)
        }
        mBinding.playerController.setMarginHorizontal(6f.dipToPxInt())
        mBinding.playerController.setControlListener(object :
            DefaultPlayerController.ControlListener() {
            // The small bar mirrors the controller's progress, and the highlighted stage follows
            // the position unless onStageClick started the seek.
            override fun onSeek(progress: Int, position: Long) {
                mBinding.sbSmall.progress = progress
                if (seekingInternal) return
                selectStageForTime(position)
            }

            // A finished seek restarts the 2 s collapse timer unless playerDragging is set.
            override fun onSeekFinished() {
                mBinding.playerController.removeCallbacks(checkPlayRunnable)
                if (!playerDragging) {
                    scheduleHideController()
                }
            }

            // Each seek start cancels a pending collapse so the controller stays up while the user
            // is seeking.
            override fun onSeekStarted(isSeeking: Boolean) {
                mBinding.playerController.removeCallbacks(checkPlayRunnable)
                playerDragging = !isSeeking
            }

            // Showing the controls always restarts the collapse timer from the beginning.
            override fun onControlsShown() {
                resetControllerState()
                mBinding.playerController.removeCallbacks(checkPlayRunnable)
                scheduleHideController()
            }

            // Marks the next onResume as a return from fullscreen.
            override fun onFullscreenRequested() {
                super.onFullscreenRequested()
                autoPlayPending = true
            }

            // If the toggle left the player paused, the full controller stays up with no collapse
            // pending.
            override fun onPlayToggled() {
                super.onPlayToggled()
                val player = mBinding.videoView.player
                if (player != null && !player.isPlaying) {
                    resetControllerState()
                }
            }
        })
        showSmallSeekBar()
        updateLikeState()
        updateDislikeState()
    }

    /**
     * Works only while like == 0, so a liked task ignores further taps; the server result updates
     * the flag in onLikeResult.
     */
    private fun onLikeClick() {
        if (viewModel?.launchParams?.taskDetail?.like == 0) {
            trackClickEvent("like")
            viewModel?.launchParams?.taskDetail?.let { viewModel?.likeTask(it) }
            playLikeAnimation(mBinding.ivLike, mBinding.ivLikeCover)
        }
    }

    private fun onDislikeClick() {
        if (viewModel?.launchParams?.taskDetail?.disLike == 0) {
            trackClickEvent("dislike")
            viewModel?.launchParams?.taskDetail?.let { viewModel?.dislikeTask(it) }
            playLikeAnimation(mBinding.ivDisLike, mBinding.ivDisLikeCover)
        }
    }

    /**
     * Shows only the waiting container, and turns the estimated wait from milliseconds into whole
     * minutes for the tip.
     */
    private fun showWaitingState(detail: TaskDetail) {
        if (aiStoryEnabled) {
            listener?.onTaskUpdated(detail)
        }
        mBinding.sbSmall.visibility = View.GONE
        mBinding.fullSeek.visibility = View.GONE
        mBinding.playerController.visibility = View.GONE
        mBinding.loadingLottie.visibility = View.GONE
        mBinding.videoView.visibility = View.INVISIBLE
        mBinding.rvVideos.visibility = View.INVISIBLE
        mBinding.groupFailedV2.visibility = View.GONE
        mBinding.waitingGeneratingContainer.visibility = View.VISIBLE

        // Rounded up: 150 000 ms is 2.5 min, which gives 3. A wait of 0 ms gives 0 here, and
        // minutes is then shown as 1.
        val waitMinutes = ceil((detail.estimatedWaitingTime / 1000f / 60f).toDouble()).toInt()
        val minutes = if (waitMinutes <= 0) 1 else waitMinutes
        mBinding.tvWaitTips.text = String.format(
            if (waitMinutes == 1) getString(R.string.format_ai_generator_wait_time_one) else getString(R.string.format_ai_generator_wait_time),
            minutes
        )
    }

    /**
     * Returns a constant false, so the bar resizing, the full seek bar and the extra locked poster
     * stage guarded by it are not used.
     */
    private fun isFullSeekEnabled(): Boolean {
        return false
    }

    /**
     * Maps a play position to the stage whose [startTime, endTime) range contains it; poster
     * stages have no time range and are skipped.
     */
    private fun selectStageForTime(time: Long) {
        // If the selected stage already covers the time, nothing is rebound; this avoids redrawing
        // the strip on every progress tick.
        if (storyFragmentAdapter.selectedPosition >= 0 && storyFragmentAdapter.selectedPosition < storyFragmentAdapter.data.size) {
            val stage: Stage = storyFragmentAdapter.data.get(storyFragmentAdapter.selectedPosition)
            if (!stage.poster && stage.startTime <= time && stage.endTime > time) {
                return
            }
        }
        // Example: durations 3000 and 5000 give ranges 0–3000 and 3000–8000. With a poster first
        // in the list, time 4000 selects index 2.
        var index = 0
        for (item: Stage in storyFragmentAdapter.data) {
            if (!item.poster && item.startTime <= time && item.endTime > time) {
                selectStoryItem(index)
            }
            index++
        }
    }

    /**
     * Locked stages open the unlock overlay. Posters stop the video and show their image instead.
     * Video stages seek to their start time, unless that stage is already selected.
     */
    private fun onStageClick(position: Int) {
        val stage: Stage = storyFragmentAdapter.data.get(position)
        if (stage.locked) {
            showUnlockView(false)
        } else if (stage.poster) {
            mBinding.videoView.player?.pause()
            mBinding.videoView.visibility = View.INVISIBLE
            mBinding.playerController.visibility = View.GONE
            mBinding.ivResCover.visibility = View.VISIBLE
            loadCover(stage.coverPath)
            storyFragmentAdapter.selectedPosition = position
            storyFragmentAdapter.notifyDataSetChanged()
        } else {
            if (position == storyFragmentAdapter.selectedPosition) {
                return
            }
            // The flag is on only during the seek, so an onSeek callback made inside seekTo does
            // not select a stage too; the selection is made explicitly afterwards.
            seekingInternal = true
            mBinding.playerController.seekTo(stage.startTime)
            selectStageForTime(stage.startTime)
            seekingInternal = false
        }
    }

    /**
     * Opens the unlock overlay, records this task as having been offered the unlock, and pauses
     * playback. While the overlay is visible checkToPlayVideo refuses to resume.
     */
    fun showUnlockView(ended: Boolean) {
        auditionEnd = ended
        val action = if (ended) "audition_end" else "unlock_all"
        EventReporter.reportStoryTemplatePopupShow(action, null, launchParams?.taskDetail?.submitParams?.templateId)
        viewModel?.launchParams?.taskDetail?.taskId?.let {
            acceptedTaskIds.add(it)
            AppPreferences.saveAcceptedTaskIds(acceptedTaskIds)
        }
        mBinding.aiStoryView.visibility = View.VISIBLE
        val dimension = viewModel?.launchParams?.taskDetail?.submitParams?.preset?.dimension
        val credits = viewModel?.launchParams?.taskDetail?.submitParams?.preset?.totalCredit ?: 0
        // The preset cover wins when it is set; otherwise the task's own cover is used.
        val cover = if (!viewModel?.launchParams?.taskDetail?.submitParams?.preset?.coverUrl.isNullOrEmpty()) {
            viewModel?.launchParams?.taskDetail?.submitParams?.preset?.coverUrl
        } else {
            viewModel?.launchParams?.taskDetail?.coverPath
        }
        mBinding.aiStoryView.bindTemplate(dimension, credits, false, cover, null)
        mBinding.videoView.player?.pause()
    }

    /**
     * Meme tasks open the meme share page. Stories with stages need to be public first. Other
     * videos are cached, copied to storage and shared, with a watermark when it has not been
     * removed.
     */
    @UnstableApi
    fun onShareClick(autoShowShare: Boolean = false) {
        if (activity == null) {
            return
        }
        // Treated as a user pause so returning from sharing resumes the video; the task's owed
        // share is also settled here.
        pausedByUser = true
        viewModel?.launchParams?.taskDetail?.taskId?.let {
            dismissedTaskIds.remove(it)
            AppPreferences.saveDismissedTaskIds(dismissedTaskIds)
        }
        if (launchParams?.taskDetail?.isMemeImage2video() == true || launchParams?.taskDetail?.isMemeText2video() == true) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/gallery_meme_share")
                .withSerializable(
                    "launch_data",
                    MemeShareLaunchParams(launchParams?.taskDetail, source = "aiResultPage")
                )
                .navigation()
            return
        }
        // A story that is not public yet is made public first; onPublicResult calls back into this
        // method with the saved autoShowShare once the server confirms.
        if (launchParams?.taskDetail?.isAiStory() == true && !launchParams?.taskDetail?.stages.isNullOrEmpty()) {
            if (launchParams?.taskDetail?.publicFlag == true) {
                launchAiStoryShare(autoShowShare)
                return
            }
            launchParams?.taskDetail?.let {
                pendingPublish = autoShowShare
                viewModel?.setPublic(it, !autoShowShare)
            }
            return
        }
        // An uncached video is downloaded first; when it completes, this method runs again from
        // the top and takes the cached path. A failed download just clears the loading state.
        showLoading()
        val uri = Uri.parse(viewModel?.launchParams?.taskDetail?.videoPath ?: "")
        if (!MediaCacheManager.getInstance()
                .isCached(requireContext(), Uri.parse(viewModel?.launchParams?.taskDetail?.videoPath ?: ""))
        ) {
            showLoading()
            MediaCacheManager.getInstance().download(requireContext(), uri, object : MediaCacheManager.DownloadListener {
                override fun onDownloadCompleted(uri: Uri) {
                    onShareClick()
                }

                override fun onDownloadFailed(uri: Uri) {
                    hideLoading()
                }
            })
            return
        }
        // The cached file is copied into the app's video save location; that copy is either shared
        // directly or used as input for the watermark step.
        localVideoPath = PathUtils.createTempPath()
        val savePath = StorageUtils.getVideoSavePath(requireContext())
        MediaCacheManager.getInstance().copyToFile(requireContext(), uri, File(savePath!!))
        // Users who removed the watermark share the plain copy. Everyone else shares the processed
        // file once VideoProcessor reports success.
        if (AppPreferences.isWatermarkRemoved()) {
            localVideoPath = savePath
            startShareFlow()
        } else {
            VideoProcessor.addWatermark(requireContext(), savePath, object : VideoResultListener {
                override fun onFailure(message: String) {
                    hideLoading()
                    ToastUtils.showShort(R.string.download_failed)
                }

                override fun success(resultFile: String) {
                    localVideoPath = resultFile
                    startShareFlow()
                }
            })
        }
    }

    /**
     * Waits until the fragment is resumed so a dialog or navigation does not start while it is in
     * the background.
     */
    private fun launchAiStoryShare(autoShowShare: Boolean) {
        lifecycleScope.launch {
            withResumed {
                openShareDialog(autoShowShare)
            }
        }
    }

    /**
     * An automatic share only shows the floating banner, and not at all while a share dialog is
     * already attached. A manual share opens the story share page.
     */
    internal fun openShareDialog(autoShowShare: Boolean) {
        if (autoShowShare) {
            val tag = ShareDialogFragment::class.java.simpleName
            if (childFragmentManager.findFragmentByTag(tag) != null) {
                return
            }
            showFloatingView()
        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/gallery_ai_story_share")
                .withSerializable(
                    "launch_data",
                    MemeShareLaunchParams(
                        launchParams?.taskDetail,
                        needShowFlag = autoShowShare,
                        source = "aiResultPage"
                    )
                )
                .navigation()
        }
    }

    /**
     * Checks the full story cost, and when credits are short, opens the purchase flow, asks for a
     * credits refresh and reports "no_credits".
     */
    private fun generateStory(partVideo: Boolean) {
        val needCredits = getTotalCredits()
        if (AppStateHolder.getInstance().getCredits() < needCredits) {
            trackTemplateEvent()
            AppStateHolder.getInstance().refreshCredits()
            val styleId = viewModel?.launchParams?.taskDetail?.submitParams?.styleId
            val key = getTaskTypeKey()
            EventReporter.reportGenerateCallback(getTaskTypeForEvent(), styleId, key, false, "no_credits", false)
            return
        }
        // Nothing is submitted without submit params or a non-empty template id.
        val submitParams = viewModel?.launchParams?.taskDetail?.submitParams ?: return
        if (!submitParams.templateId.isNullOrEmpty()) {
            aiStoryStyleViewModel.submitAiStory(
                submitParams.templateId!!,
                partVideo,
                submitParams.imageUrls ?: emptyList(),
                submitParams.originalImageUrls ?: emptyList(),
                viewModel?.launchParams?.taskDetail?.templateTitle,
                submitParams.nickname
            )
        }
    }

    private fun handleReportTask(resource: Resource<Boolean>) {
        activity?.let { activity ->
            resource.getContentIfNotHandled()?.let {
                UIUtils.showReportResultDialog(activity, it) { onReportConfirmed() }
            }
        }
    }

    /**
     * A GalleryUpdateEvent is posted only when this same task changes from not-successful to
     * successful. The new detail then replaces the stored one and the layout is rebuilt.
     */
    private fun onTaskDetailUpdate(resource: Resource<TaskDetail>) {
        val taskDetail = resource.getContentIfNotHandled() ?: return
        if (launchParams?.taskDetail?.taskId == taskDetail.taskId && taskDetail.isSuccess() && launchParams?.taskDetail?.isSuccess() != true) {
            org.greenrobot.eventbus.EventBus.getDefault().post(GalleryUpdateEvent(taskDetail))
        }
        viewModel?.launchParams?.taskDetail = taskDetail
        refreshTaskState()
    }

    /**
     * Saves the new like value, updates the icon and may show the rate prompt.
     */
    private fun onLikeResult(resource: Resource<Int>) {
        resource.getContentIfNotHandled()?.let {
            viewModel?.launchParams?.taskDetail?.like = it
            updateLikeState()
            activity?.let { activity -> RateUsUtils.promptRateUs(activity) }
        }
    }

    /**
     * A new dislike opens the feedback page with the user's id.
     */
    private fun onDislikeResult(resource: Resource<Int>) {
        resource.getContentIfNotHandled()?.let {
            viewModel?.launchParams?.taskDetail?.disLike = it
            updateDislikeState()
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/setting/feedBack").withString(
                "extra_user_id", AppStateHolder.getInstance().uid
            ).navigation()
        }
    }

    /**
     * Only a true result continues the share, in the mode saved in pendingPublish, and the mode is
     * cleared afterwards.
     */
    fun onPublicResult(eventWrapper: Resource<Boolean>) {
        val isPublic = eventWrapper.getContentIfNotHandled() ?: return
        viewModel?.launchParams?.taskDetail?.publicFlag = isPublic
        if (isPublic) {
            onShareClick(pendingPublish)
            pendingPublish = false
        }
    }

    /**
     * Both watermark views follow one rule: shown only when the watermark was not removed, the
     * user is not subscribed, the launch is not a new-guide one and the small seek bar is visible.
     * Any change to sbSmall must be followed by a call here.
     */
    private fun updateWatermarkVisibility() {
        mBinding.ivWatermark.visibility =
            if (!AppPreferences.isWatermarkRemoved() && !SubscribeManager.getInstance()
                    .isSubscribed() && launchParams?.newGuide != true && mBinding.sbSmall.visibility == View.VISIBLE
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        mBinding.ivWatermarkClosed.visibility =
            if (!AppPreferences.isWatermarkRemoved() && !SubscribeManager.getInstance()
                    .isSubscribed() && launchParams?.newGuide != true && mBinding.sbSmall.visibility == View.VISIBLE
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Collapsed mode: the controller bar hides, the small bar shows, and the watermark follows it.
     */
    private fun showSmallSeekBar() {
        mBinding.playerController.hideBottomBar()
        mBinding.sbSmall.visibility = View.VISIBLE
        if (isFullSeekEnabled()) {
            mBinding.fullSeek.visibility = View.VISIBLE
        }
        updateWatermarkVisibility()
    }

    /**
     * Each call posts another delayed run; callers cancel the old one first when it matters.
     */
    private fun scheduleHideController() {
        mBinding.playerController.postDelayed(checkPlayRunnable, 2000L)
    }

    /**
     * The old and new rows are both rebound so only one looks selected; scrolling waits for the
     * next frame so the strip has been laid out.
     */
    private fun selectStoryItem(position: Int) {
        storyFragmentAdapter.notifyItemChanged(storyFragmentAdapter.selectedPosition)
        storyFragmentAdapter.selectedPosition = position
        storyFragmentAdapter.notifyItemChanged(position)
        mBinding.rvVideos.post {
            mBinding.rvVideos.scrollToMidAnyOnLayout(mBinding.rvVideos, position)
        }
    }

    /**
     * A new story submission is added to the gallery, then the waiting page takes over and this
     * screen closes.
     */
    private fun onStoryResult(resource: Resource<List<TaskDetail>>) {
        resource.getContentIfNotHandled()?.let {
            org.greenrobot.eventbus.EventBus.getDefault().post(GalleryAddEvent(it))
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/ai_story_waiting")
                .withSerializable(
                    "launch_data", AiStoryWaitingPageLaunchParams(it)
                ).navigation()
            activity?.finish()
        }
    }

    /**
     * Rebuilds the whole screen from the current detail and is safe to call again after each
     * update. Success lays out stage times and the poster, failure and waiting get their own
     * layouts, and finally the loading view is hidden and the volume reapplied.
     */
    fun refreshTaskState() {
        val detail = getTaskDetail() ?: return
        if (aiStoryEnabled) {
            listener?.onTaskUpdated(detail)
        }
        viewModel?.subChannel = detail.subChannel
        if (detail.isSuccess()) {
            // Stage times are cumulative: each stage starts where the previous one ended, and a
            // null duration counts as 0, so [3000, null, 2000] gives 0–3000, 3000–3000, 3000–5000.
            val list = detail.stages?.toMutableList() ?: ArrayList()
            list.forEachIndexed { index, stage ->
                if (index == 0) {
                    if (stage != null) {
                        stage.startTime = 0L
                        stage.endTime = stage.duration ?: 0L
                    }
                } else {
                    val previous = list[index - 1]
                    if (stage != null) {
                        stage.startTime = previous?.endTime ?: 0L
                        stage.endTime = stage.startTime + (stage.duration ?: 0L)
                    }
                }
            }
            // The times are set before posters are inserted, so adding a poster at index 0 shifts
            // positions but not time ranges.
            if (isFullSeekEnabled()) {
                if (list.isNotEmpty()) {
                    val stage = Stage.createPoster("")
                    stage.locked = true
                    list.add(stage)
                }
                if (!detail.posters?.firstOrNull()?.imageUrl.isNullOrEmpty()) {
                    detail.posters?.firstOrNull()?.imageUrl?.let {
                        list.add(0, Stage.createPoster(it))
                    }
                }
            } else {
                // Only the first poster with a non-empty image becomes the leading item of the
                // strip.
                if (!detail.posters?.firstOrNull()?.imageUrl.isNullOrEmpty()) {
                    detail.posters?.firstOrNull()?.imageUrl?.let {
                        list.add(0, Stage.createPoster(it))
                    }
                }
            }
            // The strip is refilled before showSuccessState sets up the player, so position checks
            // in the player callbacks see the new list.
            storyFragmentAdapter.setNewData(list)
            showSuccessState(detail)
        } else if (detail.isFailure()) {
            showFailedState(detail)
        } else {
            showWaitingState(detail)
        }
        // A "show" event is sent on every refresh, including each reload after an update event.
        trackEvent("show", "")
        mBinding.loadingView.visibility = View.GONE
        if (AppPreferences.isSoundEnabled()) {
            mBinding.videoView.player?.volume = 0.7f
        } else {
            mBinding.videoView.player?.volume = 0f
        }
    }

    /**
     * Reloads the detail when any part of the app reports a change to this task; the result comes
     * back through onTaskDetailUpdate.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onGalleryUpdate(event: GalleryUpdateEvent) {
        launchParams?.taskDetail?.let { taskDetail ->
            if (taskDetail.taskId == event.taskDetail?.taskId) {
                viewModel?.loadTaskDetail(taskDetail.taskId)
            }
        }
    }

    /**
     * Reapplies the sound preference whenever the app-wide mute setting changes.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onLivePortraitMute(event: MuteChangedEvent) {
        if (AppPreferences.isSoundEnabled()) {
            mBinding.videoView.player?.volume = 0.7f
        } else {
            mBinding.videoView.player?.volume = 0f
        }
    }
}
