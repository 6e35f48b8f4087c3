/*
 * Shows generated AI results as full-screen pages in a vertical ViewPager2, either one launched
 * result or the whole gallery list loaded through a shared GalleryViewModel and paged in as the
 * user scrolls. Each page is a fragment from AiVideoPagerAdapter, which reports its task's
 * progress back through the AiVideoDetailListener callbacks; those callbacks set which bottom
 * actions are visible or enabled. The activity in turn drives the current fragment's playback,
 * download, share, delete and regenerate calls. The galleryItems list is shared with the adapter
 * and is changed by the gallery observer, by EventBus task events and by deletions. Remix and
 * regenerate rebuild tool launch parameters from the task's submitParams and dispatch them as deep
 * links or ARouter routes, and credit costs come from the cached template credits or the credits
 * config.
 */
package com.caldebex.face.view.gallery

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.AiServiceHub
import com.caldebex.biz_face_api.GalleryViewModel
import com.caldebex.biz_face_api.entity.AiVideoDetailThumb
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.UserParams
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.biz_face_api.params.DigitalHumanToolLaunchParams
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.biz_face_api.params.ReferenceImage2VideoToolLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageResultLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageStyleLaunchParams
import com.caldebex.biz_face_api.params.Text2ImageToolLaunchParams
import com.caldebex.biz_face_api.params.Text2VideoToolLaunchParams
import com.caldebex.biz_face_api.params.VideoExtendToolLaunchParams
import com.caldebex.common.CommonViewModelFactory
import com.caldebex.common.Resource
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.utils.MediaPermissionHelper
import com.caldebex.evveza.widget.BackTipsDialog
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.databinding.ActivityVideoResultDetailsBinding
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.view.generator.video.AIVideoGeneratorActivity
import com.caldebex.face.view.meme.AiMemeToolViewModel
import com.caldebex.face.view.story.AiStoryStyleViewModel
import com.caldebex.evveza.AigcExpendGuideView
import com.caldebex.evveza.base.BaseActivity
import com.caldebex.evveza.utils.DeepLinks
import com.caldebex.evveza.utils.MediaCacheManager
import com.caldebex.share.executor.ShareParams
import event.GalleryDeleteEvent
import event.GalleryUpdateEvent
import event.GalleryUpdateEvent2
import org.greenrobot.eventbus.ThreadMode
import ext.setStatusBarPadding
import ui.view.dipToPxInt
import ui.view.setEnabledWithAlpha
import java.io.File
import kotlinx.coroutines.launch
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import org.greenrobot.eventbus.Subscribe
import prefs.AppPreferences
import app.deeplink.DeepLinkRouter
import app.analytics.EventTracker

/**
 * Opened through ARouter at "/aigc/gallery_detail". It is list mode when launchParams.position is
 * "gallery_list" and single mode otherwise, and that choice decides which buttons show, whether
 * paging loads more, and how analytics events are named.
 */
@UnstableApi
@Route(path = "/aigc/gallery_detail")
class AiVideoDetailActivity : BaseActivity<ActivityVideoResultDetailsBinding, GalleryDetailViewModel>(),
    AiVideoDetailListener {
    /**
     * Filled by ARouter's inject in onCreate from the "launch_data" extra, before anything reads
     * it. If the extra is absent it stays null, which counts as single mode, and no page is added.
     */
    @JvmField
    @Autowired(name = "launch_data")
    var launchParams: GalleryDetailLaunchParams? = null
    /**
     * Assigned in initViews. onCreate runs initViews before initObservers, so the observers
     * registered afterwards find it set.
     */
    private lateinit var adapter: AiVideoPagerAdapter
    /**
     * Goes through BaseActivity's getViewModel and is nullable, so every use here is a safe call
     * that quietly does nothing when it is null.
     */
    private val viewModel: GalleryDetailViewModel? get() = getViewModel()
    /**
     * This same list instance is passed to AiVideoPagerAdapter, so changes here are the adapter's
     * data. Each change is followed by notifyDataSetChanged or goes through adapter.removeItem. In
     * single mode it holds just the launch params; in list mode it is rebuilt from every
     * galleryList emission.
     */
    private val galleryItems = mutableListOf<GalleryDetailLaunchParams>()

    /**
     * Set in onCreate when previewIndex is above 0 and consumed by the first galleryList emission,
     * because the target page only exists once the list has loaded. For example, previewIndex 3
     * sets it to true, and the first emission jumps to page 3 without animation and then clears
     * it.
     */
    private var pendingPreview = false
    /**
     * Set to true when the more menu opens and back to false in its result callback.
     */
    private var moreDialogShowing = false
    /**
     * Tracks the report dialog in the same way: true while it is open, false in either of its
     * callbacks.
     */
    private var reportDialogShowing = false
    /**
     * Built through CommonViewModelFactory with the Application instead of
     * ViewModelProvider(this). Being lazy, it is created on the first call to galleryViewModel().
     */
    private val galleryViewModelLazy = lazy {
        CommonViewModelFactory.create(applicationContext as Application, GalleryViewModel::class.java)
    }

    private var pendingTaskIds: MutableList<String> = mutableListOf()
    private var cachedTaskIds: MutableSet<String> = mutableSetOf<String>()

    /**
     * The overlay for the video extend guide. attachGuideView creates it on demand, and
     * dismissGuide removes and nulls it once its tip ends the guide, so the next showing builds a
     * fresh one.
     */
    private var guideView: AigcExpendGuideView? = null
    /**
     * Held so the listener can be removed from the MediaCacheManager singleton on completion, on
     * failure or in onDestroy. Otherwise the singleton would keep the anonymous listener, and with
     * it this activity.
     */
    private var downloadCallback: MediaCacheManager.DownloadListener? = null
    /**
     * When set, it receives every onActivityResult after super has run.
     */
    private var activityResultHandler: ActivityResultDelegate? = null
    /**
     * Created in createViewModel from this activity's ViewModelProvider, next to the main
     * GalleryDetailViewModel.
     */
    private var memeToolViewModel: AiMemeToolViewModel? = null
    private var storyStyleViewModel: AiStoryStyleViewModel? = null

    /**
     * Repeat calls are harmless: after the first call the field is null and the let block is
     * skipped.
     */
    private fun releaseDownloadCallback() {
        downloadCallback?.let {
            MediaCacheManager.getInstance().removeListener(it)
            downloadCallback = null
        }
    }

    private fun galleryViewModel() = galleryViewModelLazy.value
    /**
     * Reads the task from the current page's fragment through getTaskDetail(). The range check
     * returns null when the pager's current index lies outside the adapter, for example index 0
     * while the list is still empty. Credits, regenerate and the button state use this.
     */
    private fun getCurrentTaskDetail(): TaskDetail? {
        val total = adapter.getItemCount()
        return if (binding.viewPager.getCurrentItem() in 0..<total) {
            adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.getTaskDetail()
        } else null
    }

    /**
     * Same bounds check as getCurrentTaskDetail, but returns the fragment's
     * getDisplayTaskDetail(). The download routing, the extend button and the tip check go by this
     * one.
     */
    private fun getCurrentFragmentDetail(): TaskDetail? {
        val total = adapter.getItemCount()
        return if (binding.viewPager.getCurrentItem() in 0..<total) {
            adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.getDisplayTaskDetail()
        } else null
    }

    /**
     * Runs from onPageSelected and returns at once in single mode, where initViews sends its own
     * show event and refreshes the lone page. In list mode it refreshes playback, logs the show
     * event, updates the title, loads more items near the end and preloads template credits for
     * the new page.
     */
    private fun onPageChanged(position: Int) {
        if (isNotFromGalleryList()) return
        // Deferred to a later main-loop pass so the pager has settled on the new page before every
        // player is paused and only the selected one is started.
        binding.viewPager.post {
            refreshPages()
        }
        // Analytics read the task from galleryItems at this position instead of from the fragment,
        // so the show event has data even before the page fragment is bound.
        val item = if (!isNotFromGalleryList()) {
            galleryItems.getOrNull(position)?.taskDetail
        } else {
            galleryItems.getOrNull(position)?.taskDetailList?.getOrNull(0)
        }
        val featureName = getAnalyticsFeatureName(item)
        trackEvent("show", "", getAnalyticsTemplateId(item), featureName)

        binding.titleView.text = getTitle(getCurrentTaskDetail())

        if (isFromGalleryList()) {
            // Prefetches once the user is within six pages of the end. With 20 items, reaching
            // index 14 calls loadMore if hasMore is true, while index 13 does not.
            if (position >= galleryItems.size - 6) {
                if (galleryViewModel().hasMore.value == true) {
                    galleryViewModel().loadMore()
                }
            }
        }

        // Only for the four regenerate-capable kinds: loadTemplate is requested when no credits
        // are cached for the template. The templateDetail observer then stores templateCredit
        // through saveTemplateCredits, and getCreditsCost reads that cache first.
        getCurrentTaskDetail()?.let { td ->
            if (supportsRegenerate(td)) {
                td.submitParams?.templateId?.let { templateId ->
                    if (viewModel?.getTemplateCredits(templateId) == null) {
                        viewModel?.loadTemplate(templateId, false)
                    }
                }
            }
        }
    }

    private fun getTitle(taskDetail: TaskDetail?): String {
        return UIUtils.getTaskTitle(baseContext, taskDetail)
    }

    /**
     * The cached template credits for a regenerate-capable task win. Otherwise the first matching
     * task kind in the when decides, so a task for which several predicates hold gets the earlier
     * branch. For example, an image2video task with 30 cached credits costs 30; without a cache
     * entry it falls through to getCreditsByType("image2video").
     */
    private fun getCreditsCost(): Int {
        val taskDetail = getCurrentTaskDetail()
        if (taskDetail != null && supportsRegenerate(taskDetail)) {
            viewModel?.getTemplateCredits(taskDetail.submitParams?.templateId ?: "")?.let { templateCredit ->
                return templateCredit
            }
        }
        return when {
            taskDetail?.isImage2video() == true -> {
                getCreditsByType("image2video")
            }
            taskDetail?.isGeneralImage2Video() == true -> {
                getCreditsByType("generalImage2Video")
            }
            taskDetail?.isText2Image2video() == true -> {
                getCreditsByType("text2image2video")
            }
            taskDetail?.isLivePortrait() == true -> {
                CreditsCostConfigHelper.getLivePortraitCredits() ?: CreditsCostConfigHelper.getDefaultCredits()
            }
            taskDetail?.isReference2video() == true -> {
                getReference2VideoCredits()
            }
            taskDetail?.isText2video() == true -> {
                // Text-to-video is split again: character tasks use their own config type, and all
                // others use the first text2video-type config.
                if (taskDetail.isCharacter2video()) {
                    getCharacter2VideoCredits()
                } else {
                    getText2VideoCredits()
                }
            }
            taskDetail?.isFirstLastFrame() == true -> {
                getCreditsByType("startEnd2video")
            }
            taskDetail?.isAiStory() == true -> {
                // AI story tasks price from their own submitParams and fall back to the default
                // credits when that returns null.
                taskDetail.submitParams?.getAiStoryReCreateCredits()
                    ?: CreditsCostConfigHelper.getDefaultCredits()
            }
            taskDetail?.isMemeText2video() == true -> {
                getCreditsByType("memetext2video")
            }
            taskDetail?.isMemeImage2video() == true -> {
                getCreditsByType("memeimage2video")
            }
            else -> {
                // Any task kind not listed costs the video generator price, or the default credits
                // when that is not configured.
                CreditsCostConfigHelper.getVideoGeneratorCredits() ?: CreditsCostConfigHelper.getDefaultCredits()
            }
        }
    }

    // Base cost of the first matching config plus the surcharges for the task's resolution and duration
    private fun getCharacter2VideoCredits(): Int {
        // Only the first config of type "character2video" is used. The resolution and duration
        // extras are found by exact match of their type against the task's submitParams, and an
        // extra that does not match adds 0. For example, a base of 20 with a matching resolution
        // entry of 10 and no matching duration gives 30.
        val configs = CreditsCostConfigHelper.config.value?.filter { it.type == "character2video" }
        if (!configs.isNullOrEmpty()) {
            val config = configs[0]
            val credits = config.credits
            val resolutionCredits = config.resolutionList?.firstOrNull {
                it.type == getCurrentTaskDetail()?.submitParams?.resolution
            }?.credits ?: 0
            val durationCredits = config.durationList?.firstOrNull {
                it.type == getCurrentTaskDetail()?.submitParams?.duration
            }?.credits ?: 0
            return credits + durationCredits + resolutionCredits
        }
        return CreditsCostConfigHelper.getDefaultCredits()
    }

    /**
     * Uses the same base-plus-extras formula for whichever type string the caller passes. A null
     * or empty config, or no entry of that type, returns the default credits.
     */
    private fun getCreditsByType(type: String): Int {
        val configs = CreditsCostConfigHelper.config.value?.filter { it.type == type }
        if (!configs.isNullOrEmpty()) {
            val config = configs[0]
            val credits = config.credits
            val resolutionCredits = config.resolutionList?.firstOrNull {
                it.type == getCurrentTaskDetail()?.submitParams?.resolution
            }?.credits ?: 0
            val durationCredits = config.durationList?.firstOrNull {
                it.type == getCurrentTaskDetail()?.submitParams?.duration
            }?.credits ?: 0
            return credits + durationCredits + resolutionCredits
        }
        return CreditsCostConfigHelper.getDefaultCredits()
    }

    private fun getReference2VideoCredits(): Int {
        // The same formula, fixed to the "reference2video" config entry.
        val configs = CreditsCostConfigHelper.config.value?.filter { it.type == "reference2video" }
        if (!configs.isNullOrEmpty()) {
            val config = configs[0]
            val credits = config.credits
            val resolutionCredits = config.resolutionList?.firstOrNull {
                it.type == getCurrentTaskDetail()?.submitParams?.resolution
            }?.credits ?: 0
            val durationCredits = config.durationList?.firstOrNull {
                it.type == getCurrentTaskDetail()?.submitParams?.duration
            }?.credits ?: 0
            return credits + durationCredits + resolutionCredits
        }
        return CreditsCostConfigHelper.getDefaultCredits()
    }

    /**
     * Chooses by the isText2VideoType() predicate rather than by one exact type string, and takes
     * the first match in config order. Extras are added as in getCreditsByType.
     */
    private fun getText2VideoCredits(): Int {
        val configs = CreditsCostConfigHelper.config.value?.filter { it.isText2VideoType() }
        if (!configs.isNullOrEmpty()) {
            val config = configs[0]
            val credits = config.credits
            val resolutionCredits = config.resolutionList?.firstOrNull {
                it.type == getCurrentTaskDetail()?.submitParams?.resolution
            }?.credits ?: 0
            val durationCredits = config.durationList?.firstOrNull {
                it.type == getCurrentTaskDetail()?.submitParams?.duration
            }?.credits ?: 0
            return credits + durationCredits + resolutionCredits
        }
        return CreditsCostConfigHelper.getDefaultCredits()
    }

    private fun downloadVideo() {
        // The download click is logged before routing, even when no task is shown.
        analytics("download")
        // Text-to-image results save their images, and video remover or extend results download
        // directly with no choice dialog. Every other case, including a null task, opens the
        // download dialog.
        getCurrentFragmentDetail()?.let {
            if (it.isText2Image()) {
                adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.saveImages()
                return
            }

            if (it.isVideoRemover() || it.isVideoExtend()) {
                adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.downloadVideo()
                return
            }
        }

        // Result code 2 downloads the processed video and code 3 calls
        // downloadOriginalVideo(false); any other code does nothing.
        UIUtils.showDownloadDialog(this, binding.root) { code ->
            when(code) {
                2 -> {
                    adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.downloadVideo()
                }
                3 -> {
                    adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.downloadOriginalVideo(false)
                }
            }
        }
    }

    private fun startFullVideoRemove() {
        adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.generateFullVideoRemove()
    }

    private fun onVideoExtendClick() {
        // Closes the guide overlay first so it does not stay over the screen the remix opens.
        if (binding.flGuideContainer.visibility == View.VISIBLE) {
            dismissGuide()
        }
        // Passes the displayed task's id, so onVideoExtendRemix extends this result video rather
        // than reusing the task's original inputs.
        onVideoExtendRemix(false, getCurrentFragmentDetail()?.taskId)
    }

    /**
     * With no argument, the current page's task is used.
     */
    private fun getAnalyticsFeatureName(taskDetail: TaskDetail? = null) =
        (taskDetail ?: getCurrentTaskDetail())?.subChannel

    private fun getAnalyticsTemplateId(taskDetail: TaskDetail? = null) =
        (taskDetail ?: getCurrentTaskDetail())?.submitParams?.templateId

    // Extends the current video: reuses the cached file when present, otherwise downloads it first
    private fun downloadAndExtend() {
        // Only a successful task has a video to extend. Otherwise the extend tool opens empty
        // through a deep link.
        val detail = getCurrentTaskDetail()
        if (detail != null && detail.isSuccess()) {
            val videoPath = getCurrentTaskDetail()!!.videoPath
            // A cached video goes straight to the remix. An uncached one is downloaded behind a
            // progress dialog first.
            if (MediaCacheManager.getInstance().isCached(baseContext, Uri.parse(videoPath))) {
                onVideoExtendRemix(false, getCurrentTaskDetail()?.taskId)
            } else {
                // Both outcomes close the progress dialog and unregister the listener. Only a
                // completed download goes on to the remix, which reads the page's task again at
                // that moment.
                val callback = object : MediaCacheManager.DownloadListener {
                    override fun onDownloadCompleted(uri: Uri) {
                        dismissProgressDialog()
                        releaseDownloadCallback()
                        onVideoExtendRemix(false, getCurrentTaskDetail()?.taskId)
                    }

                    override fun onDownloadFailed(uri: Uri) {
                        dismissProgressDialog()
                        releaseDownloadCallback()
                    }
                }
                // Stored before the download starts so onDestroy can unregister it if the activity
                // closes mid-download.
                downloadCallback = callback
                showProgressDialog()
                MediaCacheManager.getInstance().download(baseContext, Uri.parse(videoPath), callback)
            }
        } else {
            DeepLinkRouter.dispatch(this, "clipfly://videoExtend")
        }
    }

    /**
     * A non-null taskId means extend that result: the prompt is empty, the video is the result's
     * videoPath, resolution and duration are null, and previousTaskId is taskId. A null taskId
     * reuses the task's submitParams. For example, the extend button on an extend task with id
     * "t1" gives prompt "", its videoPath, previousTaskId "t1" and position "use_template".
     */
    private fun onVideoExtendRemix(fromMore: Boolean = true, taskId: String? = null) {
        val detail = getCurrentTaskDetail() ?: return
        val promptChains = detail.promptChains
        // The task's own prompt is dropped from the chain for digital-human tasks, for the more
        // menu, and for an extend task remixed without a taskId. This edits the TaskDetail's own
        // promptChains list, not a copy, and null entries are filtered out only in the list sent
        // onward.
        if (detail.isDigitalHuman() || fromMore) {
            promptChains.remove(detail.submitParams?.prompt)
        } else if (detail.isVideoExtend() && taskId == null) {
            promptChains.remove(detail.submitParams?.prompt)
        }
        val prompt = if (taskId != null) "" else detail.submitParams?.prompt ?: ""
        val videoUrl = if (taskId == null) detail.submitParams?.videoUrl else detail.videoPath
        val resolution = if (taskId == null) detail.submitParams?.resolution else null
        val duration = if (taskId == null) detail.submitParams?.duration else null
        val previousTaskId = if (taskId == null) detail.submitParams?.previousTaskId else taskId
        val position = if (fromMore) "gallery_detail" else "use_template"
        DeepLinkRouter.dispatch(
            this,
            DeepLinks.videoExtend(
                VideoExtendToolLaunchParams(videoUrl, prompt, resolution, duration, ArrayList(promptChains.filterNotNull()), previousTaskId, position)
            )
        )
        // In single mode, after extending a result while AIVideoGeneratorActivity is in the task
        // stack, that activity is started again as well.
        if (isNotFromGalleryList() && taskId != null
            && com.blankj.utilcode.util.ActivityUtils.isActivityExists(packageName, AIVideoGeneratorActivity::class.java.getName())
        ) {
            com.blankj.utilcode.util.ActivityUtils.startActivity(AIVideoGeneratorActivity::class.java)
        }
    }

    /**
     * Every fragment is deselected and paused before the current one is selected and started, so
     * at most one page plays. The range check skips the start when the pager is empty.
     */
    private fun refreshPages() {
        var total = adapter.getItemCount()
        for (index in 0..<total) {
            adapter.getFragmentAt(index)?.setPageSelected(false)
            adapter.getFragmentAt(index)?.pausePlayer()
        }
        total = adapter.getItemCount()
        if (binding.viewPager.getCurrentItem() in 0..<total) {
            adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.setPageSelected(true)
            adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.startPlayback()
        }
    }

    /**
     * Public entry for regenerating a task. In single mode, when AIVideoGeneratorActivity is
     * already in the stack, it only finishes this screen and opens no tool. Otherwise the first
     * matching task kind picks the tool, and unmatched kinds go to openImageToVideo.
     */
    fun regenerateVideo(it: TaskDetail, fromMore: Boolean = true) {
        analytics("re_generate")
        LogUtils.d("class name = ${AIVideoGeneratorActivity::class.java.getName()}")
        if (isNotFromGalleryList()
            && com.blankj.utilcode.util.ActivityUtils.isActivityExists(packageName, AIVideoGeneratorActivity::class.java.getName())
        ) {
            finish()
            return
        }

        when {
            it.isText2video() -> {
                openText2VideoGenerator(fromMore)
            }
            it.isText2Image() -> {
                openVideoGenerator(fromMore)
            }
            it.isMemeText2video() -> {
                openMemeText2Video(fromMore)
            }
            it.isMemeImage2video() -> {
                openMemeImage2Video(fromMore)
            }
            it.isReference2video() -> {
                openReferenceImage2Video(fromMore)
            }
            it.isFirstLastFrame() -> {
                openFirstLastFrame(fromMore)
            }
            it.isAiStory() -> {
                openAiStoryTemplate(fromMore)
            }
            it.isVideo2video() -> {
                openVideo2VideoGenerator(fromMore)
            }
            it.isVideoRemover() -> {
                openVideoRemover(fromMore)
            }
            it.isVideoExtend() -> {
                onVideoExtendRemix(fromMore)
            }
            it.isDigitalHuman() -> {
                openDigitalHuman(fromMore)
            }
            else -> {
                openImageToVideo(fromMore)
            }
        }
    }

    private fun openVideoGenerator(fromMore: Boolean) {
        // Text-to-image tasks reopen the generator on its Text2ImageFragment tool. The outer
        // position comes from launchParams, and the inner one from fromMore.
        val d = getCurrentTaskDetail() ?: return
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/ai_video_generator")
            .withSerializable(
                "launch_data", AiVideoLaunchParams(
                    position = launchParams?.position ?: "",
                    toolName = "Text2ImageFragment",
                    text2ImageToolLaunchParams = Text2ImageToolLaunchParams(
                        prompt = d.submitParams?.prompt,
                        styleId = d.submitParams?.styleId,
                        ratio = d.submitParams?.dimension,
                        duration = d.submitParams?.duration,
                        resolution = d.submitParams?.resolution,
                        modelId = d.submitParams?.modelId,
                        position = if (fromMore) {
                            "gallery_detail"
                        } else {
                            "use_template"
                        }
                    )
                )
            ).navigation(this@AiVideoDetailActivity)
    }

    private fun openVideo2VideoGenerator(fromMore: Boolean) {
        // Only the template id and position are carried into the video-to-video tool.
        val d = getCurrentTaskDetail() ?: return
        DeepLinks
            .video2Video(
                Text2ImageToolLaunchParams(
                    templateId = d.submitParams?.templateId,
                    position = if (fromMore) {
                        "gallery_detail"
                    } else {
                        "use_template"
                    }
                )
            )
            .let { params ->
                DeepLinkRouter.dispatch(this@AiVideoDetailActivity, params)
            }
    }

    private fun openVideoRemover(fromMore: Boolean) {
        // A current task is required, but only the position is passed to the remover.
        getCurrentTaskDetail() ?: return
        DeepLinks
            .videoRemover(
                Text2ImageToolLaunchParams(
                    position = if (fromMore) {
                        "gallery_detail"
                    } else {
                        "use_template"
                    }
                )
            ).let { params ->
                DeepLinkRouter.dispatch(this@AiVideoDetailActivity, params)
            }
    }

    private fun openText2VideoGenerator(fromMore: Boolean) {
        val d = getCurrentTaskDetail() ?: return
        // The "text2image2video" sub-channel opens its own tool with duration null and no
        // position. Other text-to-video tasks keep all inputs, but number becomes 1 from the more
        // menu instead of the original count.
        if (d.subChannel == "text2image2video") {
            DeepLinks
                .text2Image2Video(
                    Text2ImageToolLaunchParams(
                        prompt = d.submitParams?.prompt,
                        styleId = d.submitParams?.styleId,
                        ratio = d.submitParams?.dimension,
                        duration = null,
                        modelId = d.submitParams?.modelId
                    )
                ).let { params ->
                    DeepLinkRouter.dispatch(this@AiVideoDetailActivity, params)
                }
        } else {
            DeepLinks
                .text2Video(
                    Text2VideoToolLaunchParams(
                        prompt = d.submitParams?.prompt,
                        styleId = d.submitParams?.styleId,
                        ratio = d.submitParams?.dimension,
                        number = if (fromMore) 1 else d.submitParams?.num,
                        duration = d.submitParams?.duration,
                        resolution = d.submitParams?.resolution,
                        sampleUrls = d.submitParams?.imageUrls,
                        modelId = d.submitParams?.modelId ?: "",
                        position = if (fromMore) {
                            "gallery_detail"
                        } else {
                            "use_template"
                        }
                    )
                ).let { params ->
                    DeepLinkRouter.dispatch(this@AiVideoDetailActivity, params)
                }
        }
    }

    private fun openDigitalHuman(fromMore: Boolean) {
        // Digital-human remix first needs an async step in the ViewModel. Its result comes back
        // through the digitalHumanRemix observer, which calls handleDigitalHumanResult.
        getCurrentTaskDetail()?.submitParams?.let { submitParams ->
            viewModel?.prepareDigitalHuman(submitParams, fromMore)
        }
    }

    private fun openFirstLastFrame(fromMore: Boolean) {
        // First/last-frame tasks reopen with their template, prompt, images, duration and
        // resolution. The count is 1 from the more menu and the original num otherwise.
        val d = getCurrentTaskDetail() ?: return
        DeepLinks
            .firstLastFrame(
                ReferenceImage2VideoToolLaunchParams(
                    templateId = d.submitParams?.templateId,
                    prompt = d.submitParams?.prompt ?: "",
                    styleId = d.submitParams?.styleId,
                    number = if (fromMore) 1 else d.submitParams?.num,
                    duration = d.submitParams?.duration,
                    resolution = d.submitParams?.resolution,
                    sampleUrls = d.submitParams?.imageUrls,
                    position = if (fromMore) {
                        "gallery_detail"
                    } else {
                        "use_template"
                    }
                )
            ).let { params ->
                DeepLinkRouter.dispatch(this@AiVideoDetailActivity, params)
            }
    }

    private fun openTextToImageResult(taskDetail: TaskDetail) {
        // The result page receives a copy of the task whose coverPath is the craft image. Its
        // position is inverted from regenerate: single mode reports "use_template" and list mode
        // "gallery_detail".
        val url = taskDetail.submitParams?.craftImage

        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/text2image_result")
            .withSerializable(
                "launch_data", Text2ImageResultLaunchParams(
                    taskDetails = listOf(taskDetail.copy(coverPath = url)),
                    prompt = taskDetail.submitParams?.prompt ?: "",
                    styleId = taskDetail.submitParams?.styleId,
                    ratio = taskDetail.submitParams?.dimension,
                    duration = taskDetail.submitParams?.duration,
                    position = if (isNotFromGalleryList()) {
                        "use_template"
                    } else {
                        "gallery_detail"
                    }
                )
            ).navigation(this@AiVideoDetailActivity)
    }

    /**
     * Text-to-image-to-video tasks show their image result instead of a video tool. With a
     * template id, template2Video tasks use firstImage, while other template tasks prefer
     * craftImage and fall back to firstImage, since isNullOrEmpty treats "" as absent. Without a
     * template they open image-to-video with the craft image and the task's prompt, BGM flag and
     * sizes.
     */
    private fun openImageToVideo(fromMore: Boolean) {
        val d = getCurrentTaskDetail() ?: return
        if (d.isText2Image2video()) {
            openTextToImageResult(d)
            return
        }
        if (!d.submitParams?.templateId.isNullOrEmpty()) {
            if (d.isTemplate2Video()) {
                DeepLinkRouter.dispatch(
                    this,
                    DeepLinks.templateVideo(
                        Text2ImageStyleLaunchParams(
                            position = if (fromMore) "gallery_detail" else "use_template",
                            picturePath = d.submitParams?.firstImage ?: "",
                            picturePath2 = d.submitParams?.secondImage ?: "",
                            templateId = d.submitParams?.templateId,
                            styleId = d.submitParams?.styleId
                        )
                    )
                )
            } else {
                val imageUrl = if (!d.submitParams?.craftImage.isNullOrEmpty()) {
                    d.submitParams?.craftImage
                } else {
                    d.submitParams?.firstImage
                }
                DeepLinkRouter.dispatch(
                    this,
                    DeepLinks.templateVideo(
                        Text2ImageStyleLaunchParams(
                            position = if (fromMore) "gallery_detail" else "use_template",
                            picturePath = imageUrl ?: "",
                            picturePath2 = d.submitParams?.secondImage ?: "",
                            templateId = d.submitParams?.templateId,
                            styleId = d.submitParams?.styleId,
                            modelId = d.submitParams?.modelId
                        )
                    )
                )
            }
        } else {
            val craftImage = d.submitParams?.craftImage
            DeepLinkRouter.dispatch(
                this,
                DeepLinks.image2Video(
                    Text2ImageStyleLaunchParams(
                        position = if (fromMore) "gallery_detail" else "use_template",
                        picturePath = craftImage ?: "",
                        prompt = d.submitParams?.prompt,
                        isBgmSupportOpened = d.submitParams?.isAddBgm,
                        styleId = d.submitParams?.styleId,
                        resolution = d.submitParams?.resolution,
                        duration = d.submitParams?.duration,
                        num = if (fromMore) 1 else d.submitParams?.num,
                        modelId = d.submitParams?.modelId
                    )
                )
            )
        }
    }

    private fun openReferenceImage2Video(fromMore: Boolean) {
        // Reference-image tasks reopen with their sample images and ratio. No duration is passed.
        val d = getCurrentTaskDetail() ?: return
        DeepLinkRouter.dispatch(
            this,
            DeepLinks.referenceImage2Video(
                ReferenceImage2VideoToolLaunchParams(
                    templateId = d.submitParams?.templateId,
                    prompt = d.submitParams?.prompt ?: "",
                    styleId = d.submitParams?.styleId,
                    ratio = d.submitParams?.dimension,
                    number = if (fromMore) 1 else d.submitParams?.num,
                    resolution = d.submitParams?.resolution,
                    sampleUrls = d.submitParams?.imageUrls,
                    position = if (fromMore) {
                        "gallery_detail"
                    } else {
                        "use_template"
                    }
                )
            )
        )
    }

    private fun openMemeImage2Video(fromMore: Boolean) {
        // Meme image tasks reuse the image-to-video deep link, marked with the fixed template id
        // "meme_image_to_video".
        val d = getCurrentTaskDetail() ?: return
        DeepLinks.image2Video(
            Text2ImageStyleLaunchParams(
                picturePath = d.submitParams?.craftImage ?: "",
                resolution = d.submitParams?.resolution,
                duration = d.submitParams?.duration,
                ratio = d.submitParams?.dimension,
                prompt = d.submitParams?.prompt,
                styleId = d.submitParams?.styleId,
                templateId = "meme_image_to_video",
                num = if (fromMore) {
                     1
                } else {
                    d.submitParams?.num
                },
                modelId = d.submitParams?.modelId,
                position = if (fromMore) {
                    "gallery_detail"
                } else {
                    "use_template"
                }
            )
        ).let { params ->
            DeepLinkRouter.dispatch(this@AiVideoDetailActivity, params)
        }
    }

    private fun openAiStoryTemplate(fromMore: Boolean) {
        // Opened with CODE_DETAIL_STORY as the request code, so its result comes back through
        // onActivityResult. With no template id, nothing opens.
        val d = getCurrentTaskDetail()
        if (d != null && d.isAiStory()) {
            val templateId = getCurrentTaskDetail()?.submitParams?.templateId
            if (templateId != null) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/ai_story_template")
                    .withSerializable(
                        "launch_data", Text2ImageStyleLaunchParams(
                            templateId = templateId,
                            position = if (fromMore) {
                                "gallery_detail"
                            } else {
                                "use_template"
                            }
                        )
                    ).navigation(this, CODE_DETAIL_STORY)
            }
        }
    }

    private fun openMemeText2Video(fromMore: Boolean) {
        // Builds the same text-to-video parameters as openText2VideoGenerator's general branch.
        val d = getCurrentTaskDetail() ?: return
        DeepLinkRouter.dispatch(
            this,
            DeepLinks.text2Video(
                Text2VideoToolLaunchParams(
                    prompt = d.submitParams?.prompt,
                    styleId = d.submitParams?.styleId,
                    ratio = d.submitParams?.dimension,
                    number = if (fromMore) 1 else d.submitParams?.num,
                    duration = d.submitParams?.duration,
                    resolution = d.submitParams?.resolution,
                    sampleUrls = d.submitParams?.imageUrls,
                    modelId = d.submitParams?.modelId ?: "",
                    position = if (fromMore) {
                        "gallery_detail"
                    } else {
                        "use_template"
                    }
                )
            )
        )
    }

    /**
     * Returns a content URI from FileProvider with the authority packageName + ".fileprovider".
     * getUriForFile throws IllegalArgumentException if the file lies outside the paths that
     * provider declares.
     */
    private fun getFileUri(context: Context, file: File): Uri {
        val uri = Uri.fromFile(file)
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }

    /**
     * These four kinds are priced from cached template credits and trigger template preloading
     * when their page is shown.
     */
    private fun supportsRegenerate(taskDetail: TaskDetail) =
        taskDetail.isLivePortrait()
            || taskDetail.isImage2video()
            || taskDetail.isTemplate2Video()
            || taskDetail.isVideo2video()

    /**
     * Both the file and content fields receive the same FileProvider URI.
     */
    private fun buildShareParams(path: String): ShareParams {
        var shareFile = getFileUri(baseContext, File(path))
        return ShareParams(4).apply {
            fileUri = shareFile
            contentUri = shareFile
        }
    }

    /**
     * Nothing is logged in new-guide mode. A null part prints as "null" in the name. For example,
     * in single mode, "click" with sub-channel "sc", template "t9", button "share" and a null
     * modelId logs "result_detail_click_sc_t9_share_null". A list-mode show event with button ""
     * ends in an underscore: "gallery_detail_show_sc_t9_".
     */
    private fun trackEvent(
        action: String,
        button: String?,
        templateId: String?,
        featureName: String?
    ) {

        if (isNewGuide()) return

        val templateIdV = templateId ?: getAnalyticsTemplateId()
        val featureNameV = featureName ?: getAnalyticsFeatureName()

        if (isNotFromGalleryList()) {
            EventTracker.logEvent(
                "result_detail_${action}_${featureNameV}_${templateIdV}_${button}_${getCurrentTaskDetail()?.submitParams?.modelId}"
            )
        } else {
            EventTracker.logEvent("gallery_detail_${action}_${featureNameV}_${templateIdV}_$button")
        }
    }

    /**
     * Null template and feature arguments make trackEvent fall back to the current page's task.
     */
    private fun analytics(
        button: String,
        templateId: String? = null,
        featureName: String? = null
    ) {
        trackEvent("click", button, templateId, featureName)
    }

    private fun showMoreDialog() {
        // The flag is raised and the page paused before the menu opens. The callback resumes
        // playback after any choice.
        moreDialogShowing = true
        pauseCurrentFragment()
        UIUtils.showMoreDialog(
            this,
            binding.root,
            isPartVideoStory(),
            if (isMemeVideo()) {
                // Meme videos pass null credits to the menu; all other tasks pass
                // getCreditsCost().
                null
            } else {
                getCreditsCost()
            },
            getCurrentTaskDetail()?.isSuccess() == true,
            getCurrentTaskDetail()?.isVideoRemover() == true,
        ) { code ->
            when(code) {
                // Code 1 reports, 2 downloads after a permission check, 3 asks to delete and 4
                // regenerates through the fragment.
                1 -> {
                    showReportDialog()
                }
                2 -> checkPermissionAndDownload()
                3 -> {
                    showDeleteDialog()
                    analytics("detele")
                }
                4 -> {
                    onCreateOnceClick()
                    analytics("re_generate")
                }
            }
            moreDialogShowing = false
            refreshFragment()
        }
    }

    /**
     * The current fragment decides how to regenerate. Calls with no argument pass false.
     */
    private fun onCreateOnceClick(fromMore: Boolean = false) {
        adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.regenerate(fromMore)
    }

    private fun refreshFragment() {
        adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.resumePlayback()
    }

    private fun showReportDialog() {
        // Runs 300 ms later, after the more menu's callback has already resumed playback. The
        // internal method then pauses the page again.
        binding.root.postDelayed({
            showReportDialogInternal()
        }, 300)
    }

    private fun showReportDialogInternal() {
        // An already reported task (report == 1) only shows the reported notice. Otherwise the
        // chosen reason is sent as its string form, and both the submit and dismiss paths clear
        // the flag and resume playback.
        if (getCurrentTaskDetail()?.report == 1) {
            UIUtils.showReportedDialog(this, true) {
                refreshFragment()
            }
        } else {
            reportDialogShowing = true
            pauseCurrentFragment()
            UIUtils.showReportDialog(
                this,
                binding.root,
                { reason ->
                    reportDialogShowing = false
                    getCurrentTaskDetail()?.let { viewModel?.reportTask(it, reason.toString()) }
                    refreshFragment()
                },
                {
                    reportDialogShowing = false
                    refreshFragment()
                }
            )
        }
    }

    /**
     * Downloads only when the media permissions are already held, or when every requested one is
     * granted. A denial or a partial grant does nothing.
     */
    private fun checkPermissionAndDownload() {
        if (MediaPermissionHelper.hasMediaPermission(this)) {
            downloadVideo()
        } else {
            XXPermissions.with(this)
                .permission(*MediaPermissionHelper.getMediaPermissions())
                .request(object : OnPermissionCallback {
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {}
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (allGranted) downloadVideo()
                    }
                })
        }
    }

    private fun pauseCurrentFragment() {
        adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.pausePlayer()
    }

    private fun showDeleteDialog() {
        // The tag lookup keeps a second delete dialog from stacking on a repeated tap. On confirm
        // only the fragment's deleteTask runs; the page itself is removed by onGalleryDelete when
        // a GalleryDeleteEvent arrives.
        if (supportFragmentManager.findFragmentByTag(TAG_DIALOG_DELETE) == null) {

            val dialog = BackTipsDialog.newInstance(
                getString(R.string.hint_dialog_title),
                getString(R.string.aigc_delete_desc),
                getString(R.string.string_continue),
                getString(R.string.string_cancel),
                positiveColor = getColor(R.color.dialog_delete_text)
            )
            dialog.setBackTipsListener(object : BackTipsDialog.BackTipsListener {
                override fun onCancel() {}

                override fun onConfirm() {
                    adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.deleteTask()
                }
            })
            dialog.show(supportFragmentManager, TAG_DIALOG_DELETE)
        }
    }

    override fun onBackPressed() {
        // super runs first, then the event is logged. New-guide mode logs a fixed event instead of
        // the cancel click.
        super.onBackPressed()
        if (isNewGuide()) {
            EventTracker.logEvent("new_guide_6")
        } else {
            analytics("cancel")
        }

    }

    private fun initObservers() {
        // An empty or null message counts as a failed download. A non-empty one shows the preview
        // or success text. In every case the download button is enabled again afterwards.
        viewModel?.toastLiveData?.observe(this@AiVideoDetailActivity) { result ->
            if (result.isNullOrEmpty()) {
                ToastUtils.showShort(R.string.download_failed)
            } else {
                if (getCurrentTaskDetail()?.isVideoEraserPreview() == true) {
                    ToastUtils.showShort(R.string.video_remover_preview_download)
                } else {
                    lifecycleScope.launch {
                        ToastUtils.showShort(R.string.download_success)
                    }
                }
            }
            binding.ivDownloadBt.isEnabled = true
        }

        // Stores each loaded template's credit as an Int. getCreditsCost reads it for
        // regenerate-capable tasks, and a null credit stores nothing.
        viewModel?.templateDetail()?.observe(this@AiVideoDetailActivity) {
            it.templateCredit?.toInt()?.let { credit ->
                viewModel?.saveTemplateCredits(it.templateId, credit)
            }
        }

        viewModel?.digitalHumanRemix()?.observe(this@AiVideoDetailActivity) { result ->
            handleDigitalHumanResult(result)
        }

        // Observed only in list mode. Each emission replaces galleryItems with the whole list,
        // wrapped with the launch position, and redraws every page.
        if (isFromGalleryList()) {
            galleryViewModel().galleryList.observe(this@AiVideoDetailActivity) {
                it?.let { data ->
                    val list = data.map {
                        GalleryDetailLaunchParams(
                            taskDetail = it,
                            taskId = it.taskId,
                            position = launchParams?.position ?: ""
                        )
                    }
                    galleryItems.clear()
                    galleryItems.addAll(list)
                    adapter.notifyDataSetChanged()
                }

                // The jump happens only once. When the target already equals the current page, no
                // jump is made.
                if (pendingPreview) {
                    pendingPreview = false
                    val target = launchParams?.previewIndex ?: 0
                    if (target != binding.viewPager.getCurrentItem()) {
                        binding.viewPager.setCurrentItem(target, false)
                        binding.viewPager.post {
                            refreshPages()
                        }
                    }
                }

                // Runs after every emission. In list mode the suppression preference is not
                // checked, so only shouldShowVideoExtendTip limits how often the tip dialog
                // appears.
                checkVideoExtendTip()
            }
        }
    }

    private fun handleDigitalHumanResult(result: Resource<DigitalHumanRemix>?) {
        // Acts only when getContentIfNotHandled returns content. The first user param fills user1
        // and the second fills user2, which needs at least two entries. With one entry, user2's
        // prompt is "" and its mode null; entries past the second are ignored.
        result?.getContentIfNotHandled()?.let { data ->
            var videoParams: UserParams? = null
            if (data.taskParams.userParams != null && data.taskParams.userParams!!.size > 1) {
                videoParams = data.taskParams.userParams!![1]
            }

            DeepLinkRouter.dispatch(
                this@AiVideoDetailActivity,
                DeepLinks.digitalHuman(
                    DigitalHumanToolLaunchParams(
                        imagePath = data.imageUrl,
                        user1Prompt = data.taskParams.userParams?.firstOrNull()?.prompt ?: "",
                        user2Prompt = videoParams?.prompt ?: "",
                        user1SoundExampleModel = data.taskParams.userParams?.firstOrNull()?.mode,
                        user2SoundExampleModel = videoParams?.mode,
                        position = if (data.fromMore) {
                            "gallery_detail"
                        } else {
                            "use_template"
                        }
                    )
                )
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        // The order here matters: listeners first, then visibility by mode, then the adapter and
        // pager, and finally the single-mode page.
        binding.includeHeader.setStatusBarPadding()
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivMore.setOnClickListener {
            showMoreDialog()
        }
        binding.ivTryAgain.setOnClickListener {
            onCreateOnceClick()
            analytics("re_generate")
        }
        binding.flGeneratorFullVideoRemove.setOnClickListener {
            startFullVideoRemove()
        }
        binding.ivGallery.setOnClickListener {
            analytics("gallery")
            navigateToGalleryTab()
        }
        // The more and retry buttons appear only in list mode, the gallery button only in single
        // mode outside the new guide, and the extend button outside the new guide.
        binding.ivVideoExtend.setVisibility(if (isNewGuide()) View.GONE else View.VISIBLE)
        binding.ivMore.setVisibility(if (!isNotFromGalleryList()) View.VISIBLE else View.GONE)
        binding.ivTryAgain.setVisibility(if (!isNotFromGalleryList()) View.VISIBLE else View.GONE)
        binding.ivGallery.setVisibility(if (isNotFromGalleryList() && !isNewGuide()) View.VISIBLE else View.GONE)
        binding.viewShare.setOnClickListener {
            // Text-to-image results open the result page instead of sharing, which matches the
            // create_same label onTaskBound gives this button for them.
            getCurrentTaskDetail()?.let { taskDetail ->
                if (taskDetail.isText2Image()) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/aigc/text2image_result")
                        .withSerializable(
                            "launch_data", Text2ImageResultLaunchParams(
                                taskDetails = listOfNotNull(getCurrentTaskDetail()),
                                            position = if (isNotFromGalleryList()) {
                                    "use_template"
                                } else {
                                    "gallery_detail"
                                }
                            )
                        ).navigation(this@AiVideoDetailActivity)
                    return@setOnClickListener
                }
            }
            analytics("share")
            adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.share()
        }
        // The checks run in order: fast-click guard, new guide (acts as back), AI story part
        // (shares), eraser preview (downloads). Anything else regenerates with fromMore false,
        // matching the regenerate label set in onTaskBound.
        binding.viewDownload.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }

            if (isNewGuide()) {
                onBackPressed()
                return@setOnClickListener
            }

            if (isPartVideoStory()) {
                analytics("share")
                adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.share()
                return@setOnClickListener
            }

            if (getCurrentTaskDetail()?.isVideoEraserPreview() == true) {
                checkPermissionAndDownload()
                return@setOnClickListener
            }

            getCurrentTaskDetail()?.let { taskDetail ->
                regenerateVideo(taskDetail, false)
            }
        }
        binding.ivVideoExtend.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            onVideoExtendClick()
        }
        // Follows the same guard order as viewDownload, but its last step is always a download
        // behind a permission check.
        binding.ivDownloadBt.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }

            if (isNewGuide()) {
                onBackPressed()
                return@setOnClickListener
            }

            if (isPartVideoStory()) {
                analytics("share")
                adapter.getFragmentAt(binding.viewPager.getCurrentItem())?.share()
                return@setOnClickListener
            }

            checkPermissionAndDownload()
        }
        // The adapter gets the shared galleryItems list, and this activity becomes the listener
        // its fragments call back through.
        adapter = AiVideoPagerAdapter(this, galleryItems).apply {
            setListener(this@AiVideoDetailActivity)
        }
        binding.viewPager.adapter = adapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps one neighbouring page alive on each side of the current one.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })

        // In single mode the launch item is the only page. The show event is sent here because
        // onPageChanged returns early in this mode. A single taskDetail is watched in preference
        // to taskDetailList.
        if (!isFromGalleryList()) {
            launchParams?.let { params ->
                galleryItems.add(params)
                adapter.notifyDataSetChanged()
                binding.viewPager.post {
                    refreshPages()
                    val featureName = getAnalyticsFeatureName()
                    trackEvent("show", "", getAnalyticsTemplateId(), featureName)
                }
                if (params.taskDetail != null) {
                    AiServiceHub.service.watchTasks(listOf(params.taskDetail!!))
                } else if (!params.taskDetailList.isNullOrEmpty()) {
                    AiServiceHub.service.watchTasks(params.taskDetailList!!)
                }
                checkVideoExtendTip()
            }
        }
    }

    /**
     * Only single mode honours the suppression preference. The 500 ms delay lets the current page
     * bind before the tip reads its task.
     */
    private fun checkVideoExtendTip() {
        if (isNotFromGalleryList() && AppPreferences.isResultTipSuppressed()) {
            return
        }
        binding.viewPager.postDelayed({
            showVideoExtendTip()
        }, 500)
    }

    private fun showVideoExtendTip() {
        // Text-to-image results never get the tip. Extend tasks, eraser previews and the new guide
        // are excluded through isExtendOrEraserPreview, and accepting the dialog shows the guide
        // overlay.
        val detail = getCurrentFragmentDetail()
        if (detail != null && detail.isText2Image()) {
            return
        }
        if (AppPreferences.shouldShowVideoExtendTip() && !isExtendOrEraserPreview()) {
            UIUtils.showVideoExtendDialog(this) {
                showVideoExtendGuide()
            }
            EventTracker.logEvent("popup_show_video_extend")
        }
    }

    /**
     * True only for AI story tasks whose submitParams mark a partial video. Such pages swap the
     * download action for sharing.
     */
    private fun isPartVideoStory() = getCurrentTaskDetail()?.isAiStory() == true && getCurrentTaskDetail()?.submitParams?.isPartVideo() == true

    override fun createViewModel(): GalleryDetailViewModel {
        // All three ViewModels come from this activity's ViewModelProvider, but only
        // GalleryDetailViewModel is returned to BaseActivity.
        memeToolViewModel = ViewModelProvider(this)[AiMemeToolViewModel::class.java]
        storyStyleViewModel = ViewModelProvider(this)[AiStoryStyleViewModel::class.java]
        return ViewModelProvider(this)[GalleryDetailViewModel::class.java]
    }

    /**
     * While a task is generating, every action is disabled. The download button shows only for an
     * eraser preview outside the new guide.
     */
    override fun onTaskLoading(it: TaskDetail) {
        binding.flReCreate.visibility = View.INVISIBLE
        binding.viewDownload.setEnabledWithAlpha(false)
        binding.ivDownloadBt.setEnabledWithAlpha(false)
        binding.ivVideoExtend.setEnabledWithAlpha(false)
        binding.viewShare.setEnabledWithAlpha(false)
        binding.viewShare.visibility = View.VISIBLE
        binding.viewDownload.visibility = View.VISIBLE
        binding.ivDownloadBt.visibility = if (!isNewGuide() && it.isVideoEraserPreview()) View.VISIBLE else View.GONE
    }

    /**
     * In the new guide, share, more and retry are hidden, and the create bar shows the guide text
     * with no credits.
     */
    override fun onTaskLoaded() {
        binding.viewShare.visibility = View.VISIBLE
        binding.viewDownload.visibility = View.VISIBLE
        binding.ivDownloadBt.visibility = if (isNewGuide()) View.GONE else if (getCurrentTaskDetail()?.isVideoEraserPreview() == true) View.GONE else View.VISIBLE
        binding.flReCreate.visibility = View.INVISIBLE

        if (isNewGuide()) {
            binding.viewShare.visibility = View.GONE
            binding.ivMore.visibility = View.GONE
            binding.ivTryAgain.visibility = View.GONE
            binding.flReCreate.visibility = View.VISIBLE
            binding.includeCreate.tvCreate.text = getString(R.string.new_guide_create)
            binding.includeCreate.tvCreateCredits.visibility = View.GONE
        }
    }

    /**
     * A partial AI story puts the story share in the share slot and plain sharing in the download
     * slot. Other tasks show regenerate or, for eraser previews, a download icon followed by its
     * label.
     */
    override fun onTaskBound(it: TaskDetail) {
        if (isPartVideoStory()) {
            binding.ivDownload.visibility = if (isNewGuide()) View.GONE else View.VISIBLE
            binding.tvDownload.visibility = View.VISIBLE
            binding.ivShare.setImageResource(R.drawable.ic_share_story)
            binding.tvShare.text = getString(R.string.share_story)
            binding.ivDownload.setImageResource(R.drawable.ic_share)
            binding.tvDownload.text = getString(R.string.share)
        } else {
            binding.ivDownload.visibility =
                if (getCurrentTaskDetail()?.isVideoEraserPreview() == true) View.VISIBLE else View.GONE
            binding.tvDownload.visibility = View.VISIBLE
            binding.ivShare.setImageResource(R.drawable.ic_share)
            binding.ivShare.visibility = View.GONE
            binding.tvShare.text = getString(R.string.share)
            binding.ivDownload.setImageResource(R.drawable.ic_regenerate)
            binding.tvDownload.text = if(getCurrentTaskDetail()?.isVideoEraserPreview() == true) {
                // The label sits 6 dp after the icon. In ConstraintLayout, -1 is UNSET and 0 is
                // PARENT_ID, so the other branch anchors the label to the parent's start with no
                // margin.
                binding.tvDownload.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginStart = 6f.dipToPxInt()
                    startToEnd = R.id.iv_download
                    startToStart = -1
                }
                getString(R.string.download)
            } else {
                binding.tvDownload.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginStart = 0
                    startToEnd = -1
                    startToStart = 0
                }
                getString(R.string.regenerate)
            }
            // Origin videos, the new guide, eraser previews and text-to-image results get no
            // extend button.
            binding.ivVideoExtend.visibility = if (it.isOriginVideo() || isNewGuide() || it.isVideoEraserPreview() || it.isText2Image()) View.GONE else View.VISIBLE

            if (it.isText2Image()) {
                binding.tvShare.setText(R.string.create_same)
            } else {
                binding.tvShare.setText(R.string.share)
            }
        }

        binding.titleView.text = getTitle(getCurrentTaskDetail())
        // Retry hides for eraser previews, remover tasks and single mode. In list mode the more
        // and retry buttons are enabled only once a task has succeeded or failed.
        binding.ivTryAgain.visibility =
            if (getCurrentTaskDetail()?.isVideoEraserPreview() == true || getCurrentTaskDetail()?.isVideoRemover() == true) View.GONE else if (isNotFromGalleryList()) View.GONE else View.VISIBLE

        if (!isNotFromGalleryList()) {
            binding.ivMore.setEnabledWithAlpha(it.isSuccess() || it.isFailure())
            binding.ivTryAgain.setEnabledWithAlpha(it.isSuccess() || it.isFailure())
        } else {
            binding.ivGallery.visibility =
                if (it.isVideoEraserPreview() || isNewGuide()) View.GONE else View.VISIBLE
        }
    }

    override fun onTaskFailed(it: TaskDetail) {
        // A failed task hides the result actions and shows the recreate bar. The credits text is
        // filled while its view stays hidden. The click regenerates with fromMore left at true, so
        // the tool receives "gallery_detail".
        binding.viewShare.visibility = View.GONE
        binding.viewDownload.visibility = View.GONE
        binding.ivDownloadBt.visibility = View.GONE
        binding.viewShare.setEnabledWithAlpha(false)
        binding.viewDownload.setEnabledWithAlpha(false)
        binding.ivDownloadBt.setEnabledWithAlpha(false)
        binding.ivVideoExtend.setEnabledWithAlpha(false)
        binding.flReCreate.visibility = View.VISIBLE
        binding.includeCreate.tvCreate.text = getString(R.string.recreate)
        binding.includeCreate.tvCreateCredits.visibility = View.GONE
        binding.includeCreate.tvCreateCredits.text = UIUtils.formatCredits(baseContext, getCreditsCost())
        binding.includeCreate.flCreate.setOnClickListener { _ ->
            regenerateVideo(it)
        }
    }

    override fun onTaskStateChanged(it: TaskDetail) {
        // More, retry and full removal are enabled only for finished tasks. Origin videos hide
        // share and both download buttons.
        binding.ivMore.setEnabledWithAlpha(it.isSuccess() || it.isFailure())
        binding.ivTryAgain.setEnabledWithAlpha(it.isSuccess() || it.isFailure())
        binding.includeVideoRemoveFull.root.setEnabledWithAlpha(it.isSuccess() || it.isFailure())
        binding.viewShare.visibility = if (it.isOriginVideo()) View.GONE else View.VISIBLE
        binding.viewDownload.visibility =
            if (it.isOriginVideo()) View.GONE  else View.VISIBLE
        binding.ivDownloadBt.visibility = if (it.isOriginVideo() || isNewGuide() || it.isVideoEraserPreview()) View.GONE else View.VISIBLE
        binding.ivVideoExtend.visibility = if (it.isOriginVideo() || isNewGuide() || it.isVideoEraserPreview()) View.GONE  else View.VISIBLE
        binding.flGeneratorFullVideoRemove.visibility =
            if (it.isVideoEraserPreview()) View.VISIBLE else View.GONE
        binding.includeVideoRemoveFull.tvCreate.setText(R.string.remove_full_video)

        // For eraser previews, share becomes INVISIBLE so it keeps its layout space. The
        // full-removal price is the first VIDEO_REMOVER config entry, or "--" when there is none;
        // inside firstOrNull, it is that config entry, not the task.
        if (it.isVideoEraserPreview()) {
            binding.viewShare.visibility = View.INVISIBLE
            binding.includeVideoRemoveFull.tvCreateCredits.text = String.format(
                getString(R.string.generate_consumes_credits),
                CreditsCostConfigHelper.config.value?.firstOrNull { it.type == TaskDetail.VIDEO_REMOVER }?.credits ?: "--"
            )
            binding.includeVideoRemoveFull.tvCreate.textSize = 16f
            binding.includeVideoRemoveFull.tvCreate.typeface = Typeface.DEFAULT
        }
    }

    override fun onControlsEnabled(enabled: Boolean) {
        binding.ivVideoExtend.setEnabledWithAlpha(enabled)
        binding.viewShare.setEnabledWithAlpha(enabled)
        binding.viewDownload.setEnabledWithAlpha(enabled)
        binding.ivDownloadBt.setEnabledWithAlpha(enabled)
        binding.flGeneratorFullVideoRemove.setEnabledWithAlpha(enabled)
        // After the actions are enabled, extend is disabled again once the chain is long. For
        // example, 5 entries in generateChain leave it enabled, and 6 disable it.
        if (enabled) {
            getCurrentTaskDetail()?.let { taskDetail ->
                if ((taskDetail.generateChain?.size ?: 0) >= 6) {
                    binding.ivVideoExtend.setEnabledWithAlpha(false)
                }
            }
        }
    }

    override fun onThumbSelected(thumb: AiVideoDetailThumb) {
        // Selecting a thumbnail hides every result action.
        binding.viewShare.visibility = View.GONE
        binding.viewDownload.visibility = View.GONE
        binding.ivDownloadBt.visibility = View.GONE
        binding.ivVideoExtend.visibility = View.GONE
        binding.flGeneratorFullVideoRemove.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The delegate sees every result first. For CODE_DOWNLOAD_PAY, the pending flag is cleared
        // before the download is retried, so a later result does not repeat it.
        activityResultHandler?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_DOWNLOAD_PAY) {
            if (AppPreferences.hasPendingDownload()) {
                AppPreferences.setPendingDownload(false)
                checkPermissionAndDownload()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setLaunchData and the previewIndex read. initViews must come
        // before initObservers because the observers use the adapter.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this)
        viewModel?.setLaunchData(launchParams)
        pendingPreview = (launchParams?.previewIndex ?: 0) > 0
        initViews()
        initObservers()
        AiServiceHub.service.refreshData()
        AiServiceHub.service.refreshTasks()
    }

    @OptIn(markerClass = [UnstableApi::class])
    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from the adapter's fragments and unregisters any download still
        // running.
        adapter.setListener(null)
        releaseDownloadCallback()
    }

    override fun onNewIntent(intent: Intent) {
        // launchParams are not injected again here, so the pages already shown stay as they are.
        super.onNewIntent(intent)
    }

    /**
     * Both task events are delivered on the main thread and go through onTasksFinished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryUpdate(event: GalleryUpdateEvent) = onTasksFinished(listOf(event.taskDetail))

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryUpdate2(event: GalleryUpdateEvent2) = onTasksFinished(event.tasks)

    /** Finished polls (watched or newly submitted tasks) are copied into the pages' tasks; shown pages bind again. */
    private fun onTasksFinished(tasks: List<TaskDetail>) {
        // For each page, the tasks it holds (single and list) whose ids appear in the event are
        // updated in place with status, video, cover and fail reason, and only those pages
        // refresh. With duplicate ids, the first event task wins. For example, an event for t2
        // while page 0 holds t1 and page 1 holds t2 and t3 refreshes page 1 only.
        galleryItems.forEachIndexed { position, params ->
            val held = (listOfNotNull(params.taskDetail) + params.taskDetailList.orEmpty())
                .filter { task -> tasks.any { it.taskId == task.taskId } }
            held.forEach { task ->
                val done = tasks.first { it.taskId == task.taskId }
                task.status = done.status
                task.videoPath = done.videoPath
                task.coverPath = done.coverPath
                task.failReason = done.failReason
            }
            if (held.isNotEmpty()) adapter.getFragmentAt(position)?.refresh()
        }
    }

    @Subscribe
    fun onGalleryDelete(event: GalleryDeleteEvent) {
        event.taskId?.let { galleryViewModel().removeTask(it) }
        if (adapter.getItems().none { it.taskId != event.taskId }) {
            finish()
        } else {
            val pos = adapter.getItems().indexOfFirst { event.taskId == it.taskId }
            if (pos in 0..<galleryItems.size) {
                var r: Runnable? = null
                if (pos == binding.viewPager.getCurrentItem()) {
                    r = Runnable {
                        onPageChanged(pos)
                    }
                }
                adapter.removeItem(pos, r)
            }
        }
    }

    private fun isNotFromGalleryList() = !isFromGalleryList()

    /**
     * Only the position "gallery_list" means list mode. Any other position, or null launchParams,
     * means single mode.
     */
    private fun isFromGalleryList() = launchParams?.position == "gallery_list"

    private fun isExtendOrEraserPreview(): Boolean {
        // The new guide counts as well, so showVideoExtendTip never opens the tip during the
        // guide.
        return getCurrentTaskDetail()?.isVideoExtend() == true || getCurrentTaskDetail()?.isVideoEraserPreview() == true || isNewGuide()
    }

    private fun isMemeVideo(): Boolean {
        return getCurrentTaskDetail()?.isMemeImage2video() == true || getCurrentTaskDetail()?.isMemeText2video() == true
    }

    private fun isNewGuide() = launchParams?.newGuide == true

    /**
     * Always returns true. The guide is attached after the extend button's next layout pass, so
     * the tip can target its position.
     */
    fun showVideoExtendGuide(): Boolean {
        val flGuideContainer = binding.flGuideContainer
        flGuideContainer.visibility = View.VISIBLE
        binding.ivVideoExtend.post {
            attachGuideView(flGuideContainer)
        }
        return true
    }

    /**
     * The guide has one tip on the extend button, marked as the end of the guide. Any touch
     * dismisses it but returns false, so the view still handles the touch. A guide click dismisses
     * it and then downloads and extends. It is added at index 0 only if it is not already a child,
     * and its alpha animates to 1 over 60 ms.
     */
    private fun attachGuideView(guideViewContainer: FrameLayout) {
        if (guideView == null) {
            guideView = AigcExpendGuideView(this)
        }
        val tips = ArrayList<AigcExpendGuideView.TipEntity>()
        val ivVideoExtend = binding.ivVideoExtend
        tips.add(
            AigcExpendGuideView.TipEntity.build(
                ivVideoExtend,
                getString(R.string.video_extend_guide_tip),
                null,
                cornerRadius = 0,
                rectPadding = 0f.dipToPxInt(),
                endsGuide = true
            )
        )
        guideView?.setTipEntities(tips)
        val params = FrameLayout.LayoutParams(-1, -1)
        guideView?.setOnTouchListener { _, _ ->
            dismissGuide()
            false
        }
        guideView?.onGuideClickListener = object : AigcExpendGuideView.OnGuideClickListener {
            override fun onGuideClick(tag: String?, isInflate: Boolean): Boolean {
                dismissGuide()
                downloadAndExtend()
                return true
            }
        }
        guideView?.let { view ->
            if (guideViewContainer.indexOfChild(view) == -1) {
                guideViewContainer.addView(view, 0, params)
                view.animate().setDuration(60).alpha(1f).start()
            }
        }
        EventTracker.logEvent("extend_guide_show")
    }

    /**
     * The close event is logged on every call, even when nothing is attached. It returns false
     * when there is no guide or it is not in the container. It returns true otherwise, even if the
     * guide stays because its tip does not end the guide.
     */
    private fun dismissGuide(): Boolean {
        EventTracker.logEvent("extend_guide_click_step_close")
        binding.flGuideContainer.let { flGuideContainer ->
            val guide = guideView ?: return false
            if (flGuideContainer.indexOfChild(guide) == -1) return false
            guideView?.let { view ->
                if (view.tipEntity?.endsGuide == true) {
                    flGuideContainer.removeView(view)
                    guideView = null
                    flGuideContainer.visibility = View.GONE
                }
            }
            return true
        }
    }

    /**
     * Sets the task type to 0 and dispatches the tab deep link before finishing this screen.
     */
    private fun navigateToGalleryTab() {
        AiServiceHub.setCurrentTaskType(0)
        DeepLinkRouter.dispatch(this@AiVideoDetailActivity, "clipfly://tab?index=2")
        finish()
    }

    companion object {
        /**
         * Tag used to find an open delete dialog, so only one is shown at a time.
         */
        private const val TAG_DIALOG_DELETE = "DELETE_PHOTO_DIALOG"
        private const val CODE_DOWNLOAD_PAY = 1003254

        /**
         * Request code for the AI story template screen, public so other code can match it.
         */
        const val CODE_DETAIL_STORY = 9985
    }
}

/** Hands an activity result on to whoever started the request. */
fun interface ActivityResultDelegate {
    /**
     * Receives the same request code, result code and data the activity got, after
     * super.onActivityResult has run.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
