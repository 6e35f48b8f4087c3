/*
 * Shows one template's details: a media preview, the title, the prompt, reference images, and
 * back, report, remix and copy actions. Subclasses supply the template data and hooks. initViews
 * either binds the template it already has or asks the view model to query it, and
 * initDefaultObserver binds once the result arrives. Binding sets the content box to 16:9 and
 * then, after layout, picks a video, Lottie or image preview. Video plays on a looping Media3
 * player whose volume follows BadgeStore.isVoiceEnabled, and isResumed ties playback to the
 * lifecycle. onDestroy releases the player and unregisters the cache listener.
 */
package com.caldebex.face.view.text2image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.face.R
import com.caldebex.face.databinding.ActivityText2imageStyleDetailsBinding
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.UIUtils
import com.caldebex.evveza.base.BaseActivity
import com.caldebex.evveza.utils.MediaCacheManager
import com.caldebex.evveza.utils.PlayerFactory
import app.tracking.EventReporter
import ui.view.applyStatusBarTopMargin
import badge.BadgeStore
import config.StyleRatioConfig
import event.MuteChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 模板详情页基类
 */
abstract class BaseTemplateDetailActivity<VB : ActivityText2imageStyleDetailsBinding, T : Text2ImageStyleViewModel> : BaseActivity<VB, T>() {
    /**
     * The pending MediaCacheManager download listener, kept so it can be unregistered when another
     * video starts or when the screen is destroyed.
     */
    private var videoLoadCallback: MediaCacheManager.DownloadListener? = null

    abstract fun getTemplateId(): String
    /**
     * Returning null here makes initViews query the template by getTemplateId() and show the
     * loading overlay instead of binding at once.
     */
    abstract fun getTemplate(): Template?
    abstract fun getTemplateTitle(): String
    abstract fun getPrompt(): String?

    abstract fun setTemplate(template: Template)

    /**
     * Subclass hooks: the remix click delegates entirely to openRemix, and trackAction receives
     * fixed action names such as "cancel" and "copy".
     */
    abstract fun openRemix()
    abstract fun trackAction(action: String)

    /**
     * Each of these type checks treats a null template as false.
     */
    fun isDigitalHumanTemplate(template: Template?): Boolean {
        return template != null && template.isDigitalHuman
    }

    fun isVideo2VideoTemplate(template: Template?): Boolean {
        return template != null && template.isVideo2Video
    }

    fun isFirstLastFrameTemplate(template: Template?): Boolean {
        return template != null && template.isFirstLastFrame
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released first, then the cache listener is removed, so a late download
        // completion no longer reaches this screen through videoLoadCallback.
        releasePlayer(mBinding.videoView)
        videoLoadCallback?.let { MediaCacheManager.getInstance().removeListener(it) }
        videoLoadCallback = null
    }

    @Subscribe
    fun onLivePortraitMute(event: MuteChangedEvent) {
        // Sets the volume to 0.7 only when voice is enabled and the current template's BGM is
        // playable; every other case mutes.
        if(BadgeStore.isVoiceEnabled && isBgmPlayable(getTemplate())){
            mBinding.videoView.player?.volume = 0.7f
        }else{
            mBinding.videoView.player?.volume = 0f
        }
    }

    override fun onPause() {
        super.onPause()
        // isResumed is read by the player listener, so a video that becomes ready while the screen
        // is paused stays paused.
        isResumed = false
        if (mBinding.videoView.player?.isPlaying == true) mBinding.videoView.player?.pause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Calls play only if the player is not already playing; with no player attached, the safe
        // calls do nothing.
        if (mBinding.videoView.player?.isPlaying != true) mBinding.videoView.player?.play()
    }

    private fun releasePlayer(playerView: PlayerView?) {
        val player = playerView?.player
        if (player != null) {
            // Clears, stops and releases the player, then sets the view's player to null, so later
            // player?. calls on the view are skipped.
            player.clearMediaItems()
            player.stop()
            player.release()
            player.setVideoSurface(null)
        }
        playerView?.player = null
    }

    private var isResumed = false

    protected fun initViews() {
        mBinding.ivBack.applyStatusBarTopMargin()

        mBinding.ivBack.setOnClickListener {
            trackAction("cancel")
            finish()
        }

        mBinding.ivReport.setOnClickListener {
            reportTemplate()
        }
        // Reporting stays disabled until bindTemplate has a template to report.
        mBinding.ivReport.isEnabled = false

        mBinding.viewRemix.setOnClickListener {
            openRemix()
        }

        mBinding.viewCopy.setOnClickListener {
            trackAction("copy")
            copyPrompt()
        }
        mBinding.tvPromptCollapse.setOnClickListener {
            mBinding.tvPromptCollapse.isVisible = false
            // Collapsing hides its own button and returns the prompt to 3 lines, matching the
            // collapsed size used by showPrompt.
            mBinding.tvPrompt.setMaxLine(3)
        }

        // If the template has not been loaded, it is fetched by id and the overlay covers the
        // screen until the template observer hides it.
        if (getTemplate() == null) {
            getViewModel()?.queryTemplate(getTemplateId())
            mBinding.loadingView.isVisible = true
        } else {
            bindTemplate()
        }
        // 拦截加载中的点击
        mBinding.loadingView.setOnClickListener {
        }
        // Retry repeats the same query, and its result arrives through the same template observer.
        mBinding.includeError.tvRetry.setOnClickListener {
            getViewModel()?.queryTemplate(getTemplateId())
        }
    }

    private fun bindTemplate() {
        getTemplate()?.let {
            // Drops the bottom constraint (-1 is ConstraintLayout's UNSET) and gives the content
            // box a 16:9 ratio. Rendering is posted so that it runs after the view has been laid
            // out with the new size.
            val layoutParams = mBinding.viewContent.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomToBottom = -1
            layoutParams.dimensionRatio = "w,16:9"
            mBinding.viewContent.layoutParams = layoutParams
            mBinding.viewContent.post {
                renderByType(it)
            }
            mBinding.videoBottomMask.setBackgroundColor(getColor(R.color.k))
            mBinding.ivBottomMask.isVisible = true
            mBinding.ivReport.isEnabled = true
            // Only templates flagged as new and with a non-empty id are marked as seen.
            if(it.isNewBadge && it.templateId.isNotEmpty()) {
                AiTaskUtils.markTemplateSeen(it)
            }
        }
        mBinding.tvTitle.text = getTemplateTitle()
        // A null prompt becomes empty, and an empty prompt hides the prompt view.
        val prompt = getPrompt().orEmpty()
        showPrompt(prompt)
        mBinding.tvPrompt.isVisible = prompt.isNotEmpty()

        // First-last-frame templates show their start and end material photos, and all other
        // templates show their character image URLs.
        if (isFirstLastFrameTemplate(getTemplate())) {
            mBinding.expandableImageView.setImageUrls(getTemplate()?.startEnd2videoMaterialPhotos)
        } else {
            mBinding.expandableImageView.setImageUrls(getTemplate()?.characterImageUrlList)
        }
    }

    /**
     * 根据模板类型分发渲染逻辑
     */
    private fun renderByType(template: Template) {
        // The checks run in order, so a template that is both video and Lottie plays as video, and
        // any other type falls back to the static cover.
        when {
            template.isVideoType() -> showVideo(template)
            template.isLottieType() -> showLottie(template)
            else -> showImageCover(template)
        }
    }

    /**
     * 显示图片封面
     */
    private fun showImageCover(template: Template) {
        mBinding.lottie.isVisible = false
        mBinding.videoView.isVisible = false
        mBinding.ivResCover.isVisible = true

        // Loads the cover as a bitmap through a custom target. A failed load leaves the image view
        // unchanged, and clearing the request puts the placeholder back.
        Glide.with(mBinding.ivResCover)
            .asBitmap()
            .load(template.showVerticalResourceUrl)
            .into(object : CustomViewTarget<ImageView, Bitmap>(mBinding.ivResCover) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    mBinding.ivResCover.setImageDrawable(placeholder)
                }

                override fun onResourceLoading(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    mBinding.ivResCover.setImageBitmap(resource)
                }
            })
    }

    /**
     * 显示 Lottie 动画（LOTTIE）
     */
    private fun showLottie(template: Template) {
        mBinding.lottie.isVisible = true
        mBinding.videoView.isVisible = false
        mBinding.ivResCover.isVisible = false

        mBinding.lottie.apply {
            // 加载失败时不做处理
            setFailureListener { }
            setAnimationFromUrl(template.showVerticalResourceUrl)
            // Playback starts right after the URL is set, because the composition is fetched from
            // the network.
            playAnimation()
        }
    }

    /**
     * 显示视频（VIDEO）
     */
    private fun showVideo(template: Template) {
        mBinding.lottie.isVisible = false
        mBinding.videoView.isVisible = true
        mBinding.ivResCover.isVisible = false

        mBinding.videoView.isVisible = true
        // The cover is shown together with the video until the player reaches STATE_READY;
        // onPlayerError shows it again.
        mBinding.ivResCover.isVisible = true
        // 初始化并播放视频

        var player = mBinding.videoView.player
        // Reuses the player already attached to the view and otherwise creates one from
        // PlayerFactory.
        if (player == null) {
            player = PlayerFactory.getInstance().createPlayer(this.baseContext)
        }

        player?.pause()
        mBinding.videoView.player = player

        player?.playWhenReady = true
        // The volume starts at 0 and is then set from the voice setting, so templates without
        // playable BGM stay silent.
        player?.volume = 0f
        player?.repeatMode = Player.REPEAT_MODE_ALL // 设置循环播放模式
        if(BadgeStore.isVoiceEnabled && isBgmPlayable(getTemplate())){
            mBinding.videoView.player?.volume = 0.7f
        }else{
            mBinding.videoView.player?.volume = 0f
        }
        val playerListener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
            }

            // When the player reaches READY, the cover is swapped for the video and playback
            // starts only if the screen is resumed.
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                if (state == Player.STATE_READY) {
                    mBinding.videoView.isVisible = true
                    mBinding.ivResCover.isVisible = false
                    if (!isResumed) {
                        mBinding.videoView.player?.pause()
                        return
                    }
                    mBinding.videoView.player?.play()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                mBinding.videoView.isVisible = false
                mBinding.ivResCover.isVisible = true
            }
        }

        mBinding.videoView.player?.addListener(playerListener)

        val videoUrl = template.showVerticalVideoUrl
        val videoUri = Uri.parse(videoUrl)
        val mediaItem = MediaItem.fromUri(videoUri)
        player?.setMediaItem(mediaItem)

        val videoCache = MediaCacheManager.getInstance()
        // A cached video is prepared at once. Otherwise the earlier listener is dropped, and the
        // new one prepares the player only when the completed URI string equals videoUrl; a
        // completion for another template's URL is ignored. A failed download never prepares the
        // player, so the cover stays on screen.
        if (videoCache.isCached(this.baseContext, videoUri)) {
            player?.prepare()
        } else {
            videoLoadCallback?.let {
                videoCache.removeListener(it)
                videoLoadCallback = null
            }
            videoLoadCallback = object : MediaCacheManager.DownloadListener {
                override fun onDownloadFailed(uri: Uri) {
                }

                override fun onDownloadCompleted(uri: Uri) {
                    if (videoUrl == uri.toString()) {
                        player?.prepare()
                    }
                }

            }

            videoCache.download(this.baseContext, videoUri, videoLoadCallback)
        }

        // 封面可见时加载封面图
        if (mBinding.ivResCover.isVisible) {
            // Fills the visible cover with the template image, so something is shown while the
            // video downloads or prepares.
            Glide.with(mBinding.ivResCover).asBitmap().load(
                template.showVerticalResourceUrl
            ).into(object : CustomViewTarget<ImageView, Bitmap>(mBinding.ivResCover) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    mBinding.ivResCover.setImageDrawable(placeholder)
                }

                override fun onResourceLoading(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    mBinding.ivResCover.setImageBitmap(resource)
                }
            })
        }

        // The voice toggle appears only for templates whose BGM may be played.
        if(isBgmPlayable(template)){
            showVoiceToggle()
        }
    }

    private fun isBgmPlayable(template: Template?):Boolean{
        // True if the template allows BGM or is a live portrait; a null template gives false.
        return (template?.whetherBgmCanBePlayed == true) || (template?.isLivePortrait == true)
    }

    /**
     * 显示 BGM 音量开关
     */
    private fun showVoiceToggle() {
        // The toggle's selected state mirrors BadgeStore.isVoiceEnabled. A click flips the stored
        // setting and posts MuteChangedEvent, and subscribers such as onLivePortraitMute change
        // the volume in response.
        if(BadgeStore.isVoiceEnabled && isBgmPlayable(getTemplate())){
            mBinding.videoView.player?.volume = 0.7f
        }else{
            mBinding.videoView.player?.volume = 0f
        }
        mBinding.ivVoice.isVisible = true
        mBinding.ivVoice.isSelected = BadgeStore.isVoiceEnabled
        mBinding.ivVoice.setOnClickListener {
            mBinding.ivVoice.isSelected = !mBinding.ivVoice.isSelected
            BadgeStore.isVoiceEnabled = mBinding.ivVoice.isSelected
            EventBus.getDefault().post(MuteChangedEvent(mBinding.ivVoice.isSelected))
        }
    }

    private fun showPrompt(prompt: String) {
        // The prompt is shown in 3 lines with a more label. Prompts of 450 characters or more open
        // a dialog, while shorter ones expand in place and show the collapse button. For example,
        // a 300-character prompt expands inline and a 500-character prompt opens the dialog; the
        // icon follows the same threshold.
        val length = prompt.length
        UIUtils.checkShowMore(mBinding.tvPrompt, prompt, {
            if (length >= 450) {
                UIUtils.showPromptDialog(supportFragmentManager, prompt)
            } else {
                mBinding.tvPrompt.setMaxLine(Int.MAX_VALUE)
                mBinding.tvPrompt.text = prompt
                mBinding.tvPromptCollapse.isVisible = true
            }
        }, 3, getString(R.string.v0), moreIconRes = if (length >= 450) {
            R.drawable.b0
        } else {
            R.drawable.Z
        })
    }

    private fun copyPrompt() {
        val prompt = getPrompt()
        // A null or empty prompt copies nothing and shows no toast.
        if (prompt?.isNotEmpty() == true) {
            ClipboardUtils.copyText(prompt)
            ToastUtils.showShort(R.string.j1)
        }
    }

    private fun reportTemplate() {
        // Reported ids are stored as one comma-joined string. If the current id is already in it,
        // only the already-reported dialog is shown. A null id never matches, so the report dialog
        // still opens.
        val reportedIds = StyleRatioConfig.reportedIds.split(",").toList()
        val templateId = getTemplate()?.templateId
        if (reportedIds.contains(templateId)) {
            UIUtils.showReportedDialog(this) {}
            return
        }

        UIUtils.showReportDialog(this, mBinding.root, {
            if (templateId != null) {
                // The id is appended to the stored list, so "" becomes "a1" and "a1" becomes
                // "a1,b2"; a null id is not stored, but the report is still sent.
                StyleRatioConfig.reportedIds =
                    if (StyleRatioConfig.reportedIds.isEmpty()) {
                        templateId
                    } else {
                        "${StyleRatioConfig.reportedIds},$templateId"
                    }
            }

            UIUtils.showReportedDialog(this) {}

            EventReporter.reportTemplateReport(
                it,
                templateId
            )
        })
    }

    /**
     * An empty open hook for subclasses, separate from initViews.
     */
    open fun initView() {
    }

    override fun initDefaultObserver() {
        super.initDefaultObserver()
        getViewModel()?.template?.observe(this) {
            // setTemplate must come before bindTemplate, because bindTemplate reads the template
            // back through getTemplate.
            setTemplate(it)
            bindTemplate()
            mBinding.loadingView.isVisible = false
        }

        getViewModel()?.loading?.observe(this) {
            // The error view is visible exactly when loading emits false; true or null hides it.
            mBinding.includeError.root.isVisible = it == false
        }

        getViewModel()?.downloadedPaths?.observe(this) {
            // Null data is ignored, an empty list shows a toast, and a non-empty list goes to
            // onResultsReceived.
            it.data?.let { result ->
                if (result.isNotEmpty()) {
                    onResultsReceived(result)
                } else {
                    ToastUtils.showShort(R.string.T2)
                }
            }
        }
    }

    /**
     * Does nothing by default; subclasses override it to use the downloaded paths.
     */
    open fun onResultsReceived(result: List<String>) {
    }

    companion object {}
}
