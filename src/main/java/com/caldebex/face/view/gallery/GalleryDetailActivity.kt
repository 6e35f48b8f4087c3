/*
 * Shows one generated gallery task, video or image, and lets the user act on it. A finished task
 * plays through a caching video proxy and offers like, dislike, share, download, prompt copy and
 * regenerate. A failed task shows its reason and a re-create panel with an editable prompt and one
 * or two source images. The task lives in viewModel.launchParams.taskDetail: it is either passed
 * in or loaded by id, each taskDetailLiveData emission replaces it, and refreshTaskState then
 * branches into showSucceedState or showFailedState. Album picks return through onActivityResult
 * and, with prompt edits and image deletes, feed updateCreateEnabled, which gates the create
 * button.
 */
package com.caldebex.face.view.gallery

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.caldebex.common.Resource
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.danikula.videocache.CacheListener
import com.caldebex.album_api.AlbumLaunchParams
import com.caldebex.album_api.AlbumLaunchReturnParams
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.event.TextCreateSchemaEvent
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.common.utils.AnimatorEndListener
import com.caldebex.common.utils.KeyboardHeightWatcher
import com.caldebex.common.utils.ShareFileUtils
import com.caldebex.common.utils.VideoProxyCache
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.databinding.ActivityGalleryDetailsBinding
import com.caldebex.face.utils.AiGeneratorHelper
import com.caldebex.face.utils.ReportPopupHelper
import com.caldebex.evveza.base.BaseActivity
import com.caldebex.evveza.utils.MediaSaveUtils
import com.caldebex.evveza.utils.RateUsUtils
import com.caldebex.evveza.widget.BackTipsDialog
import com.caldebex.share.executor.ShareParams
import ui.view.dipToPx
import ui.view.dipToPxFloat
import ui.view.dipToPxInt
import ui.view.clipRoundedCorners
import ext.setStatusBarPadding
import org.greenrobot.eventbus.EventBus
import app.launchflags.LaunchPrefs
import app.subscribe.SubscribeNavigator
import app.share.target.MoreShare
import track.AigcEvents
import state.AppStateHolder
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import java.io.File

/**
 * Reached through ARouter at this path; onCreate calls ARouter inject, which fills launchData from
 * the "launch_data" extra.
 */
@Route(path = "/aigc/gallery_detail")
class GalleryDetailActivity : BaseActivity<ActivityGalleryDetailsBinding, GalleryDetailViewModel>(), KeyboardHeightWatcher.KeyboardListener {
    /**
     * Filled by ARouter inject in onCreate and null before that; handed to the ViewModel with
     * setLaunchData, after which the code reads the task only through viewModel.launchParams.
     */
    @Autowired(name = "launch_data")
    @JvmField
    var launchData: GalleryDetailLaunchParams? = null
    /**
     * Assigned in createViewModel; every use goes through a null-safe call, so calls made before
     * assignment are skipped silently.
     */
    @JvmField
    internal var viewModel: GalleryDetailViewModel? = null
    /**
     * Read by the video prepared listener, because preparation can finish after onPause; playback
     * then pauses instead of starting in the background.
     */
    private var isActivityResumed = false
    /**
     * Proxy URL of the video, resolved on the first share and only once the proxy reports the
     * video as fully cached.
     */
    private var shareVideoUri: String? = null
    /**
     * Destination of the copied video file; created on the first share and reused by every later
     * share in this activity.
     */
    private var sharePath: String? = null
    /**
     * Holds the first-slot image, either returned by the album picker or built from a temp file of
     * the task's own image; createWithImages requires its originPath.
     */
    private var firstImageParams: AlbumLaunchReturnParams? = null
    /**
     * Second-slot image, built the same way; it is optional for createWithImages but required by
     * updateCreateEnabled when the task needs two uploads.
     */
    private var secondImageParams: AlbumLaunchReturnParams? = null
    private var isInputExpanded = false
    private var keyboardHelper: KeyboardHeightWatcher? = null
    /**
     * Kept in a field so onDestroy can remove the same watcher instance from the input.
     */
    private var inputTextWatcher: TextWatcher? = null

    /**
     * Set to true when the task's own image bitmap arrives in onFirstImageLoaded;
     * updateCreateEnabled requires it together with firstImageParams.
     */
    private var firstImageLoaded = false
    private var secondImageLoaded = false

    /**
     * Decoded task images, kept as the source for the temp files that become the image params.
     */
    private var firstBitmap: Bitmap? = null
    private var secondBitmap: Bitmap? = null
    /**
     * Share sheet helper, created on the first share and then reused.
     */
    private var shareHelper: MoreShare? = null
    /**
     * Passed to the album picker and cleared after the first open from either slot, so only the
     * first album launch in this activity sees true.
     */
    private var isFirstAlbumLaunch = true
    /**
     * Set when the share sheet opens and consumed in the next onResume, which may then show the
     * rate-us prompt.
     */
    private var pendingShareReturn = false

    /**
     * False while the re-create panel shows the task's own prompt and images unchanged, which
     * makes create always enabled. Any text edit or image delete sets it back to true, and from
     * then on create needs the required images.
     */
    private var uploadEnabled = true
    /**
     * Wires the header and action buttons, then either renders the passed-in task or shows the
     * loading overlay and loads the task by id. It reads viewModel.launchParams, so it must run
     * after setLaunchData.
     */
    private fun setupHeader() {
        binding.includeHeader.setStatusBarPadding()
        binding.backBtn.setOnClickListener {
            trackClick("cancel")
            finish()
        }
        binding.ivMore.setOnClickListener {
            showMoreMenu()
        }

        binding.viewShare.setOnClickListener {
            trackEvent("click", "share")
            shareVideo()
        }

        // Tapping the blur layer hides the keyboard; KeyboardHeightWatcher then reports it through
        // onKeyboardHidden, which restores the layout.
        binding.blurView.setOnClickListener {
            KeyboardUtils.hideSoftInput(it)
        }

        // The viewDownload button starts regeneration; saving the result is reached through the
        // more menu instead.
        binding.viewDownload.setOnClickListener {
            regenerate()
        }
        setupInput()

        val taskDetail = viewModel?.launchParams?.taskDetail
        if (taskDetail == null) {
            binding.loadingView.visibility = View.VISIBLE
            viewModel?.loadTaskDetail(viewModel?.launchParams?.taskId)
        } else {
            refreshTaskState()
        }
        // The empty listener makes the loading overlay consume taps, so views underneath cannot be
        // pressed while the task loads.
        binding.loadingView.setOnClickListener {}
        // Retry repeats the same load by id; the networkErrorState observer hides or shows the
        // error view again.
        binding.includeError.tvRetry.setOnClickListener {
            viewModel?.loadTaskDetail(viewModel?.launchParams?.taskId)
        }
    }

    /**
     * Sets up the prompt box: random-sample buttons, a clear button, multi-line wrapping, and a
     * watcher that keeps the counter and the create button in sync.
     */
    private fun setupInput() {
        binding.ivRandom.setOnClickListener {
            binding.inputDesc.setText(viewModel?.randomSamplePrompt)
        }
        binding.tvRandow.setOnClickListener {
            binding.inputDesc.setText(viewModel?.randomSamplePrompt)
        }
        // Starts disabled; the text watcher enables it as soon as the field holds any text.
        binding.inputClearBtn.isEnabled = false
        binding.inputClearBtn.setOnClickListener {
            // Clearing fires the watcher, which resets the counter, disables this button and marks
            // the form as edited.
            binding.inputDesc.text = null
            updateInputCount(binding.tvCurrentInputNumber, 0)
            binding.inputDesc.setText("")
        }
        // Together with unlimited max lines, this lets long prompts wrap vertically instead of
        // scrolling sideways.
        binding.inputDesc.setHorizontallyScrolling(false)
        binding.inputDesc.setMaxLines(Integer.MAX_VALUE)
        inputTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Each edit, including programmatic setText, updates the counter and clear button and
            // sets uploadEnabled to true, so create is then held back until the required images
            // are present.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = s.toString()
                updateInputCount(binding.tvCurrentInputNumber, text.length)
                binding.inputClearBtn.isEnabled = !binding.inputDesc.text.isNullOrEmpty()
                uploadEnabled = true
                updateCreateEnabled()
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        binding.inputDesc.addTextChangedListener(inputTextWatcher)
        // The limit shown here matches the 1500 threshold in updateInputCount; typing past it is
        // allowed but recolours the counter.
        binding.tvMaxInputNumber.text = "/1500"
    }

    /**
     * Only a successful task gets the popup with report (1), download (2) and delete (3); any
     * other task goes straight to the delete dialog.
     */
    private fun showMoreMenu() {
        val taskDetail = viewModel?.launchParams?.taskDetail
        if (taskDetail != null && taskDetail.isSuccess()) {
            ReportPopupHelper.showMorePopup(this, binding.root) { type ->
                when (type) {
                    1 -> {
                        showReportDialog()
                    }
                    2 -> {
                        downloadTask()
                        trackClick("download")
                    }
                    3 -> {
                        showDeleteDialog()
                        trackClick("detele")
                    }
                }
            }
        } else {
            showDeleteDialog()
            trackClick("detele")
        }
    }

    /**
     * The tag check stops a second confirmation dialog from stacking on a fast double tap.
     */
    private fun showDeleteDialog() {
        if (supportFragmentManager.findFragmentByTag("DELETE_PHOTO_DIALOG") != null) return

        // Confirming calls deleteTask; the ViewModel's close result then shows a toast and
        // finishes the page.
        val dialog = BackTipsDialog.newInstance(
            getString(R.string.hint_dialog_title),
            getString(R.string.aigc_delete_desc),
            getString(R.string.string_continue),
            getString(R.string.string_cancel),
            positiveColor = getColor(R.color.dialog_positive)
        )

        dialog.setBackTipsListener(object : BackTipsDialog.BackTipsListener {
            override fun onConfirm() {
                deleteTask()
            }

            override fun onCancel() {}
        })
        dialog.show(supportFragmentManager, "DELETE_PHOTO_DIALOG")
    }

    private fun updateLikeState() {
        // Only a value of 1 marks the button selected; 0, any other value and a missing task all
        // show it unselected.
        binding.ivLike.isSelected = viewModel?.launchParams?.taskDetail?.like == 1
    }

    private fun updateDislikeState() {
        binding.ivDisLike.isSelected = viewModel?.launchParams?.taskDetail?.disLike == 1
    }

    /**
     * Writes the raw count and colours it: 1500 characters keeps the normal colour, and 1501 or
     * more switches to the over-limit colour.
     */
    fun updateInputCount(tv: TextView, count: Int) {
        tv.text = "$count"
        if (count > 1500) {
            tv.setTextColor(resources.getColor(R.color.input_count_over_limit, null))
        } else {
            tv.setTextColor(resources.getColor(R.color.input_count_normal, null))
        }
    }

    /** A watched task of this page (opened by its link while queued) finished: it is loaded again. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onGalleryUpdate(event: event.GalleryUpdateEvent) {
        // Ignores updates for other tasks. The reload's result comes back through
        // taskDetailLiveData and onTaskDetailChanged, which re-renders the page.
        if (event.taskDetail.taskId == viewModel?.launchParams?.taskDetail?.taskId) viewModel?.loadTaskDetail(event.taskDetail.taskId)
    }

    override fun dismissProgressDialog() {
        super.dismissProgressDialog()
    }

    /**
     * Subscribes to every ViewModel stream this page reacts to; each observer is bound to this
     * activity's lifecycle.
     */
    override fun initDefaultObserver() {
        super.initDefaultObserver()
        // An empty message means the save failed, and any other message means success. On the
        // first success of the first creation day, the flag is cleared before the rate-us prompt,
        // so the prompt shows only once.
        viewModel?.toastLiveData?.observe(this) {
            if (it.isEmpty()) {
                ToastUtils.showShort(getString(R.string.aigc_save_failed))
            } else {
                ToastUtils.showShort(getString(R.string.aigc_save_success))
                if (LaunchPrefs.isFirstDayCreate) {
                    LaunchPrefs.isFirstDayCreate = false
                    RateUsUtils.promptRateUs(this@GalleryDetailActivity)
                }
            }
        }
        // Emitted after a regenerate or create request succeeds: opens the results screen for the
        // current feature type, then closes this page with RESULT_OK for the caller.
        viewModel?.taskDetailsLiveData?.observe(this) {
            AiGeneratorHelper.navigateToResults(this@GalleryDetailActivity, viewModel!!.featureType, it)
            setResult(Activity.RESULT_OK)
            finish()
        }

        viewModel?.likeLiveData?.observe(this) {
            handleLikeResult(it)
        }
        viewModel?.dislikeLiveData?.observe(this) {
            handleDislikeResult(it)
        }
        viewModel?.closeLiveData?.observe(this) {
            handleCloseResult(it)
        }
        viewModel?.reportLiveData?.observe(this) {
            handleReportTask(it)
        }

        viewModel?.taskDetailLiveData?.observe(this) {
            onTaskDetailChanged(it)
        }
        viewModel?.networkErrorState?.observe(this) {
            // The error view shows only when the flag is false; true or null hides it. The loading
            // overlay is hidden either way.
            binding.includeError.root.visibility = if (it == false) View.VISIBLE else View.GONE
            binding.loadingView.visibility = View.GONE
        }
    }

    /**
     * Acts only when getContentIfNotHandled yields a task. The new task replaces the shared launch
     * params, queued tasks are handed to watchTasks, and the page re-renders.
     */
    private fun onTaskDetailChanged(it: Resource<TaskDetail>) {
        it.getContentIfNotHandled()?.let {
            viewModel?.launchParams?.taskDetail = it
            if (it.isQueueState()) com.caldebex.biz_face_api.AiServiceHub.service.watchTasks(listOf(it))
            refreshTaskState()
        }
    }

    /**
     * Shows the delete-report dialog with the ViewModel's report result; its confirm action
     * deletes the task.
     */
    private fun handleReportTask(it: Resource<Boolean>) {
        it.getContentIfNotHandled()?.let {
            ReportPopupHelper.showDeleteReportDialog(
                this,
                it
            ) { deleteTask() }
        }
    }

    /**
     * Runs 300 ms after the menu click. A task already reported (report == 1) goes straight to the
     * delete-report dialog; otherwise the report popup's confirm sends reportTask for the current
     * task.
     */
    private fun showReportDialog() {
        binding.root.postDelayed({
            if (viewModel?.launchParams?.taskDetail?.report == 1) {
                ReportPopupHelper.showDeleteReportDialog(this, true) { deleteTask() }
            } else {
                ReportPopupHelper.showReportPopup(this, binding.root) {
                    viewModel?.launchParams?.taskDetail?.let { viewModel?.reportTask(it) }
                }
            }
        }, 300L)
    }

    /**
     * Height of the collapsed input panel; onKeyboardShown subtracts it from the keyboard height
     * to find how far to lift the panel.
     */
    private fun getCollapsedHeight(): Float {
        return 104.dipToPxFloat()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The click is tracked after super, which may already have started finishing the activity.
        trackEvent("click", "cancel")
    }

    override fun createViewModel(): GalleryDetailViewModel {
        // Stores the provider's instance in the field so the rest of the page can use it.
        return ViewModelProvider(this).get(GalleryDetailViewModel::class.java).also { viewModel = it }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Injection must come first, because the forwarding check below reads launchData.
        ARouter.getInstance().inject(this)
        // The results of one submission, and a tap in the gallery list, go to the video detail pager.
        if (!launchData?.taskDetailList.isNullOrEmpty() || launchData?.position == "gallery_list") {
            // The intent's extras are passed on unchanged, and FLAG_ACTIVITY_FORWARD_RESULT sends
            // the detail pager's result to this page's caller; return finish() skips the rest of
            // setup.
            startActivity(Intent(this, AiVideoDetailActivity::class.java).putExtras(intent).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
            return finish()
        }
        // Must run before setupHeader, which reads the task from viewModel.launchParams.
        viewModel?.setLaunchData(launchData)
        setupHeader()
        // Created after setupHeader has built the views whose layout the keyboard callbacks move.
        keyboardHelper = KeyboardHeightWatcher(this)
        keyboardHelper?.listener = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener so a late keyboard callback cannot reach this destroyed activity.
        keyboardHelper?.listener = null
        binding.inputDesc.removeTextChangedListener(inputTextWatcher)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag first means a video that finishes preparing while paused stays paused.
        isActivityResumed = false
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        isActivityResumed = true
        if (!binding.videoView.isPlaying) {
            // Resumes the view whenever it is not playing, including a video that was never
            // started.
            binding.videoView.resume()
        }
        // Runs only on the first resume after the share sheet opened. The subscribe-guide flag is
        // cleared before prompting, so the rate-us prompt follows at most one such return.
        if (pendingShareReturn) {
            pendingShareReturn = false
            if (LaunchPrefs.isSubscribeGuideShowed) {
                LaunchPrefs.isSubscribeGuideShowed = false
                RateUsUtils.promptRateUs(this)
            }
        }
    }

    override fun onKeyboardHidden(height: Int) {
        // Animates from wherever the panel currently sits back to translation 0 over 300 ms, so a
        // hide during the lift animation reverses smoothly.
        val animator = ValueAnimator.ofFloat(binding.llInputGroup.translationY, 0f)
        animator.duration = 300
        animator.addUpdateListener {
            binding.llInputGroup.translationY = it.animatedValue as Float
        }
        animator.start()
        isInputExpanded = true
        binding.includeHeader.visibility = View.VISIBLE
        // Puts the header back and removes the blur layer that onKeyboardShown added; clearing
        // focus lets the next tap on the input reopen the keyboard.
        binding.blurView.visibility = View.GONE
        binding.flInputGroup.isSelected = false
        binding.inputDesc.clearFocus()
    }

    override fun onKeyboardShown(height: Int) {
        val rect = Rect()
        binding.llInputGroup.getGlobalVisibleRect(rect)
        // The lift is the keyboard height minus the 104 dp collapsed height, plus the part of the
        // panel currently clipped off screen. Example: keyboard 800 px, 104 dp = 312 px at density
        // 3, panel measured 600 px with 500 px visible gives 800 - 312 + 100 = 588, so it moves to
        // -588.
        val extra = height - getCollapsedHeight() + (binding.llInputGroup.measuredHeight - rect.height())
        val animator = ValueAnimator.ofFloat(binding.llInputGroup.translationY, -(extra))
        animator.duration = 300
        animator.addUpdateListener {
            binding.llInputGroup.translationY = it.animatedValue as Float
        }
        animator.start()
        isInputExpanded = false
        // INVISIBLE keeps the header's space in the layout while the blur layer covers the page
        // and catches taps that hide the keyboard.
        binding.includeHeader.visibility = View.INVISIBLE
        binding.blurView.visibility = View.VISIBLE
        binding.flInputGroup.isSelected = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result changes nothing, including a slot that already holds an
        // image.
        if (resultCode != Activity.RESULT_OK) return
        // This result code closes the page with RESULT_OK; the album checks below do not match it.
        if (requestCode == 1244) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // The first album slot returns here: the picked params replace firstImageParams, and the
        // preview loads with a blurred background in single-image mode.
        if (requestCode == 9890) {
            setFirstPlaceholderVisible(true)
            firstImageParams = data?.getSerializableExtra("launch_data") as AlbumLaunchReturnParams?
            loadPickedImage(binding.includePlaceholder1.ivUploadImage, data) {
                onPlaceholderBlurLoaded(this, it)
            }
            updateCreateEnabled()
        } else if (requestCode == 9891) {
            setSecondPlaceholderVisible(true)
            secondImageParams = data?.getSerializableExtra("launch_data") as AlbumLaunchReturnParams?
            loadPickedImage(binding.includePlaceholder2.ivUploadImage, data, null)
            updateCreateEnabled()
        }
    }

    /**
     * Reads the picker's returned params from the same "launch_data" extra and loads the picked
     * path into the given slot.
     */
    private fun loadPickedImage(imageView: ImageView, data: Intent?, callback: ValueCallback<Bitmap>?) {
        val uri = data?.getSerializableExtra("launch_data") as AlbumLaunchReturnParams?
        loadImageInto(imageView, uri?.path, callback)
    }

    /**
     * Loads a bitmap into the given view with the placeholder colour for both waiting and error.
     * The callback fires only on success, so a failed load leaves the placeholder and runs no
     * follow-up.
     */
    private fun loadImageInto(imageView: ImageView, path: String?, callback: ValueCallback<Bitmap>?) {
        val request = Glide.with(imageView)
            .asBitmap()
            .load(path)
        request.placeholder(R.color.image_placeholder).error(R.color.image_placeholder)
            .into(object : CustomViewTarget<ImageView, Bitmap>(imageView) {
                override fun onLoadFailed(errorDrawable: Drawable?) {}

                // When Glide clears the target, the placeholder is put back instead of leaving a
                // recycled bitmap on screen.
                override fun onResourceCleared(placeholder: Drawable?) {
                    imageView.setImageDrawable(placeholder)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    imageView.setImageBitmap(resource)
                    callback?.onReceiveValue(resource)
                }
            })
    }

    /**
     * In single-image mode only, a heavily blurred copy of the image (scale 0.2, radius 25) fills
     * the slot background behind the fit-centred picture.
     */
    private fun onPlaceholderBlurLoaded(activity: GalleryDetailActivity, it: Bitmap) {
        if (activity.supportsSingleImage()) {
            activity.binding.includePlaceholder1.blurViewGroup.visibility = View.VISIBLE
            val blurBitmap = ImageUtils.fastBlur(it, 0.2f, 25f)
            activity.binding.includePlaceholder1.ivBlurView.setImageBitmap(blurBitmap)
        }
    }

    /**
     * Does nothing when no task is loaded; on success, the close result is handled in
     * handleCloseResult.
     */
    internal fun deleteTask() {
        val taskDetail = viewModel?.launchParams?.taskDetail
        if (taskDetail != null) {
            viewModel?.deleteTaskDetail(taskDetail)
        }
    }

    private fun downloadTask() {
        val taskDetail = viewModel?.launchParams?.taskDetail
        if (taskDetail != null) {
            viewModel?.downloadTaskDetail(taskDetail)
        }
    }

    /**
     * Finishes the page only when the delete returns true; false or an already handled result
     * keeps it open.
     */
    private fun handleCloseResult(it: Resource<Boolean>) {
        val result = it.getContentIfNotHandled()
        if (result == true) {
            ToastUtils.showShort(R.string.aigc_delete_success)
            finish()
        }
    }

    /**
     * Stores the returned dislike state on the shared task, refreshes the button and then opens
     * the feedback page with the current user id.
     */
    private fun handleDislikeResult(it: Resource<Int>) {
        val dislikeState = it.getContentIfNotHandled() ?: return
        val taskDetail = viewModel?.launchParams?.taskDetail
        taskDetail?.disLike = dislikeState
        updateDislikeState()
        ARouter.getInstance().build("/setting/feedBack")
            .withString("extra_user_id", AppStateHolder.getInstance().uid)
            .navigation()
    }

    /**
     * Stores the returned like state and then offers the rate-us prompt.
     */
    private fun handleLikeResult(it: Resource<Int>) {
        val likeState = it.getContentIfNotHandled() ?: return
        val taskDetail = viewModel?.launchParams?.taskDetail
        taskDetail?.like = likeState
        updateLikeState()
        RateUsUtils.promptRateUs(this)
    }

    /**
     * Fades the like row out while it slides down 14 dp, and removes it from layout only when the
     * animation ends; setActionsEnabled schedules this 10 seconds after enabling.
     */
    private fun showCreateBar() {
        binding.llLike.animate()
            .alpha(0f)
            .translationY(14f.dipToPx())
            .setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.llLike.visibility = View.GONE
                }
            }).start()
    }

    /**
     * Only a task with disLike == 0 reacts; an already disliked or missing task ignores the tap.
     * The cover stays disabled until the animation ends, which blocks repeat taps.
     */
    private fun onDislikeClick(activity: GalleryDetailActivity) {
        val taskDetail = activity.viewModel?.launchParams?.taskDetail
        if (taskDetail?.disLike == 0) {
            activity.trackClick("dislike")
            activity.viewModel?.launchParams?.taskDetail?.let { activity.viewModel?.dislikeTask(it) }
            activity.playLikeAnimation(activity.binding.ivDisLike, activity.binding.ivDisLikeCover)
        }
    }

    /**
     * Same rule for likes: only like == 0 sends the request and plays the animation.
     */
    private fun onLikeClick(activity: GalleryDetailActivity) {
        val taskDetail = activity.viewModel?.launchParams?.taskDetail
        if (taskDetail?.like == 0) {
            activity.trackClick("like")
            activity.viewModel?.launchParams?.taskDetail?.let { activity.viewModel?.likeTask(it) }
            activity.playLikeAnimation(activity.binding.ivLike, activity.binding.ivLikeCover)
        }
    }

    /**
     * Copies the submitted prompt and confirms with a toast; a task without a prompt does nothing.
     */
    private fun onCopyPrompt(activity: GalleryDetailActivity) {
        val taskDetail = activity.viewModel?.launchParams?.taskDetail
        val prompt = taskDetail?.submitParams?.prompt
        prompt?.let {
            ClipboardUtils.copyText(it)
            ToastUtils.showShort(R.string.copy_success)
        }
    }

    /**
     * The end listener removes itself, so listeners do not pile up over repeated plays, and it
     * re-enables the cover tap.
     */
    private fun playLikeAnimation(ivLike: LottieAnimationView, ivLikeCover: ImageView) {
        ivLikeCover.isEnabled = false
        ivLike.visibility = View.VISIBLE
        ivLike.addAnimatorListener(object : AnimatorEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                ivLike.removeAnimatorListener(this)
                ivLikeCover.isEnabled = true
            }
        })
        ivLike.playAnimation()
    }

    /**
     * Checks credits first and diverts to a purchase page when short. Text-to-video and
     * text-to-image tasks resubmit their stored params; every other task goes through the image
     * path.
     */
    private fun regenerate() {
        trackEvent("click", "re_generate")
        if (AppStateHolder.getInstance().getCredits() < getCreditsCost()) {
            onCreditsNotEnough()
            return
        }
        val taskDetail = viewModel?.launchParams?.taskDetail
        if (taskDetail?.isText2video() == true || taskDetail?.isText2Image() == true) {
            regenerateText2video()
        } else {
            regenerateImageTask()
        }
    }

    /**
     * Resubmits the stored params as-is; a task without submit params sends nothing.
     */
    private fun regenerateText2video() {
        val submitParams = viewModel?.launchParams?.taskDetail?.submitParams
        if (submitParams != null) {
            viewModel?.regenerateText2Video(submitParams)
        }
    }

    /**
     * Text-to-image-to-video tasks send an empty scene id and name; other tasks send their
     * template id and floor id. Nothing is sent when the task has no submit params.
     */
    private fun regenerateImageTask() {
        val sceneId =
            if (viewModel?.launchParams?.taskDetail?.isText2Image2video() == true) {
                ""
            } else {
                viewModel?.launchParams?.taskDetail?.submitParams?.templateId.orEmpty()
            }
        val sceneName =
            if (viewModel?.launchParams?.taskDetail?.isText2Image2video() == true) {
                ""
            } else {
                viewModel?.launchParams?.taskDetail?.floorId.orEmpty()
            }
        val image2VideoSubmitParams =
            viewModel?.launchParams?.taskDetail?.submitParams
        if (image2VideoSubmitParams != null) {
            val prompt = viewModel?.launchParams?.taskDetail?.submitParams?.prompt
            viewModel?.regenerateImage2Video(prompt.orEmpty(), sceneName, sceneId, image2VideoSubmitParams)
        }
    }

    // Re-creates a text-to-video task on the creation page.
    private fun recreateFromText() {
        // Null fields become empty strings in the event, and the page closes right after posting
        // it.
        val taskDetail = viewModel?.launchParams?.taskDetail ?: return
        val type = if (taskDetail.subChannel == "") "text" else "video"
        EventBus.getDefault().post(
            TextCreateSchemaEvent(
                taskDetail.submitParams?.prompt ?: "",
                taskDetail.submitParams?.dimension ?: "",
                taskDetail.submitParams?.styleId ?: "",
                taskDetail.floorId ?: "",
                taskDetail.submitParams?.templateId ?: "",
                type
            )
        )
        finish()
    }

    /**
     * Acts only when a task is loaded, because createWithImages reads the task's template and
     * floor ids.
     */
    private fun recreateIfLoaded() {
        if (viewModel?.launchParams?.taskDetail != null) {
            createWithImages()
        }
    }

    /**
     * Checks credits, then requires a first image with a non-empty origin path. It sends the
     * prompt as currently typed, and the second image is optional here.
     */
    private fun createWithImages() {
        if (AppStateHolder.getInstance().getCredits() < getCreditsCost()) {
            onCreditsNotEnough()
            return
        }
        if (firstImageParams?.originPath.isNullOrEmpty()) {
            ToastUtils.showShort("At least choose one picture")
            return
        }
        // Template and floor ids follow the same rule as regenerateImageTask: empty for
        // text-to-image-to-video tasks, the task's own values otherwise.
        val templateId =
            if (viewModel?.launchParams?.taskDetail?.isText2Image2video() == true) {
                ""
            } else {
                viewModel?.launchParams?.taskDetail?.submitParams?.templateId.orEmpty()
            }
        val floorId =
            if (viewModel?.launchParams?.taskDetail?.isText2Image2video() == true) {
                ""
            } else {
                viewModel?.launchParams?.taskDetail?.floorId.orEmpty()
            }
        viewModel?.createImage2Video(
            binding.inputDesc.text.toString(),
            floorId,
            templateId,
            firstImageParams!!.originPath!!,
            secondImageParams?.originPath
        )
    }

    // Sends the user to a subscription or credits page when credits are insufficient.
    private fun onCreditsNotEnough() {
        var source =
            if (viewModel?.launchParams?.taskDetail?.isText2video() == true) {
                ""
            } else if (viewModel?.launchParams?.taskDetail?.isText2Image2video() == true) {
                ""
            } else if (viewModel?.launchParams?.taskDetail?.isImage2video() == true) {
                ""
            } else {
                ""
            }
        // Non-subscribers are sent to the subscription page and subscribers to the credits page;
        // the source string is passed to either one.
        if (!SubscribeManager.getInstance().isSubscribed()) {
            if (source == "image_to_video") {
                source = source + "_" + (viewModel?.launchParams?.taskDetail?.submitParams?.templateId ?: "none")
            }
            SubscribeNavigator.openSubscribe(source)
            return
        }
        SubscribeNavigator.openCreditsSubscribe(source)
    }

    /**
     * Sizes the failure placeholder. Text-to-video tasks take the scroll view's measured height
     * and no ratio; other tasks get height 0 and a dimension ratio. It is run from a post so the
     * scroll view has been measured.
     */
    private fun adjustFailedHolder(activity: GalleryDetailActivity, taskDetail: TaskDetail) {
        val layoutParams = activity.binding.ivFailedHolder.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = activity.binding.scrollView.measuredHeight.takeIf { taskDetail.isText2video() }
            ?: 0
        layoutParams.dimensionRatio = taskDetail.takeIf { !it.isText2video() }
            ?.let { "" }
        activity.binding.ivFailedHolder.layoutParams = layoutParams
    }

    /**
     * Shows the result: an image task loads its cover and enables actions at once. A video task
     * keeps actions disabled until the proxy has fully cached it or the first frame renders.
     */
    private fun playVideo(taskDetail: TaskDetail) {
        // An image task has no video: its image shows in the cover view.
        if (taskDetail.videoPath.isNullOrEmpty()) {
            Glide.with(binding.ivResCover).load(taskDetail.coverPath).into(binding.ivResCover)
            return setActionsEnabled(true)
        }
        setActionsEnabled(false)
        binding.videoView.clipRoundedCorners(12f.dipToPx())
        binding.ivResCover.clipRoundedCorners(12f.dipToPx())
        binding.videoView.visibility = View.VISIBLE
        binding.ivResCover.visibility = View.INVISIBLE
        val cacheServer = VideoProxyCache.getInstance().getProxyServer()
        val cached = cacheServer.isCached(taskDetail.videoPath ?: "")
        // The listener unregisters itself on its first callback, enables actions and hides the
        // loading animation.
        cacheServer.registerCacheListener(object : CacheListener {
            override fun onCacheAvailable(cacheFile: File?, url: String?, percentsAvailable: Int) {
                LogUtils.i("handleVideo onCacheAvailable() called with: cacheFile = $cacheFile, url = $url, percentsAvailable = $percentsAvailable")
                VideoProxyCache.getInstance().getProxyServer().unregisterCacheListener(this)
                setActionsEnabled(true)
                binding.loadingLottie.visibility = View.GONE
            }
        }, taskDetail.videoPath)
        // Without a proxy URL, playback never starts, and actions remain in the state set just
        // above.
        val proxyUrl = cacheServer.getProxyUrl(taskDetail.videoPath) ?: return
        LogUtils.i("handleVideo() called proxyUrl=$proxyUrl cached=$cached")
        // A video already in cache enables actions immediately; otherwise they wait for the cache
        // listener or the first rendered frame.
        setActionsEnabled(cached)
        binding.videoView.visibility = View.VISIBLE
        binding.ivResCover.visibility = View.VISIBLE
        // Restarting on completion makes the video loop.
        binding.videoView.setOnCompletionListener { mp ->
            mp.start()
        }
        binding.videoView.invalidate()
        binding.videoView.setOnPreparedListener {
            if (isActivityResumed) {
                binding.videoView.start()
            } else {
                binding.videoView.pause()
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener; the cover and origin thumbnail stay visible instead.
        binding.videoView.setOnErrorListener { _, what, extra ->
            binding.videoView.stopPlayback()
            binding.videoView.visibility = View.GONE
            binding.ivResCover.visibility = View.VISIBLE
            binding.ivOrigin.visibility = View.VISIBLE
            LogUtils.i("setOnErrorListener() what=$what extra=$extra")
            true
        }
        binding.videoView.setOnInfoListener { _, what, extra ->
            when (what) {
                MediaPlayer.MEDIA_ERROR_IO, MediaPlayer.MEDIA_INFO_UNKNOWN -> {
                    binding.videoView.visibility = View.GONE
                    binding.ivResCover.visibility = View.VISIBLE
                }
                // The first rendered frame swaps the cover out for the video, hides the loading
                // animation and enables actions.
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    binding.videoView.visibility = View.VISIBLE
                    binding.ivResCover.visibility = View.INVISIBLE
                    binding.ivOrigin.visibility = View.VISIBLE
                    binding.loadingLottie.visibility = View.GONE
                    setActionsEnabled(true)
                }
            }
            LogUtils.i("OnInfoListener() what=$what extra=$extra")
            false
        }
        binding.videoView.setVideoURI(Uri.parse(proxyUrl))
        // The cover is loaded while it is visible, so it shows until the first frame renders; a
        // successful load also reveals the origin thumbnail.
        if (binding.ivResCover.visibility == View.VISIBLE) {
            val request = Glide.with(binding.ivResCover)
                .asBitmap()
                .load(taskDetail.coverPath)
            request.placeholder(R.color.video_cover_placeholder).error(R.color.video_cover_placeholder)
                .into(object : CustomViewTarget<ImageView, Bitmap>(
                    binding.ivResCover
                ) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {}

                    override fun onResourceCleared(placeholder: Drawable?) {
                        binding.ivResCover.setImageDrawable(placeholder)
                    }

                    override fun onResourceLoading(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        binding.ivOrigin.visibility = View.VISIBLE
                        binding.ivResCover.setImageBitmap(resource)
                    }
                })
        }
    }

    /**
     * Fits the video, cover and background to the content's aspect ratio inside videoRect. It
     * defaults to 16:9, uses "W:H" from the dimension for text-to-video, and uses the craft image
     * size for other tasks when the width is positive.
     */
    private fun adjustVideoRect(activity: GalleryDetailActivity, taskDetail: TaskDetail) {
        val rectRatio = activity.binding.videoRect.measuredWidth * 1F / activity.binding.videoRect.measuredHeight
        var widthZ = 16
        var heightZ = 9
        if (taskDetail.isSuccess()) {
            if (taskDetail.isText2video()) {
                activity.binding.ivOrigin.visibility = View.GONE
                // A missing or malformed dimension is logged. If only the height fails to parse,
                // the width stays changed while the height keeps its default.
                try {
                    val res = taskDetail.submitParams?.dimension?.split(":")
                    widthZ = res!![0].toInt()
                    heightZ = res[1].toInt()
                } catch (e: Exception) {
                    LogUtils.i(e)
                }
            } else {
                if ((taskDetail.submitParams?.craftImageWidth ?: 0) > 0) {
                    widthZ = taskDetail.submitParams!!.craftImageWidth
                    heightZ = taskDetail.submitParams!!.craftImageHeight
                }
            }
        }
        val ratio = (widthZ * 1f / heightZ)
        var layoutParams = activity.binding.videoView.layoutParams as ConstraintLayout.LayoutParams
        // Content narrower than the container fills the height, and wider content fills the width.
        // Example: container 1080x1500 (0.72); 9:16 (0.5625) gives height 1500 and width 844,
        // while 16:9 (1.78) gives width 1080 and height 608.
        if (ratio < rectRatio) {
            layoutParams.width = 0
            layoutParams.height = activity.binding.videoRect.measuredHeight
            layoutParams.dimensionRatio = "$widthZ:$heightZ"
        } else {
            layoutParams.width = activity.binding.videoRect.measuredWidth
            layoutParams.height = 0
            layoutParams.dimensionRatio = "$widthZ:$heightZ"
        }
        // Posted so it runs after layout with the new params, matching the surface size to the
        // view's measured size.
        activity.binding.videoView.post {
            activity.binding.videoView.setFixedSize(activity.binding.videoView.measuredWidth, activity.binding.videoView.measuredHeight)
        }
        activity.binding.videoView.layoutParams = layoutParams

        layoutParams = activity.binding.ivResCover.layoutParams as ConstraintLayout.LayoutParams
        if (ratio < rectRatio) {
            layoutParams.width = 0
            layoutParams.height = activity.binding.videoRect.measuredHeight
            layoutParams.dimensionRatio = "$widthZ:$heightZ"
        } else {
            layoutParams.width = activity.binding.videoRect.measuredWidth
            layoutParams.height = 0
            layoutParams.dimensionRatio = "$widthZ:$heightZ"
        }
        activity.binding.ivResCover.layoutParams = layoutParams
        layoutParams = activity.binding.videoBg.layoutParams as ConstraintLayout.LayoutParams
        val videoBgHeight = activity.binding.videoBg.measuredHeight
        val videoBgWidth = activity.binding.videoBg.measuredWidth
        // In the narrow case, the background keeps its own current proportions at full height. In
        // the wide case, it takes the content ratio, anchors above the share view unless the
        // prompt is shown, and the prompt moves to 24 dp below it.
        if (ratio < rectRatio) {
            layoutParams.width = 0
            layoutParams.height = activity.binding.videoRect.measuredHeight
            layoutParams.dimensionRatio = "$videoBgWidth:$videoBgHeight"
        } else {
            layoutParams.width = activity.binding.videoRect.measuredWidth
            layoutParams.height = 0
            layoutParams.dimensionRatio = "$widthZ:$heightZ"
            layoutParams.bottomToTop = if (activity.binding.llSucceedPrompt.visibility == View.VISIBLE) {
                ConstraintLayout.LayoutParams.UNSET
            } else {
                activity.binding.viewShare.id
            }
            val promptParams = activity.binding.llSucceedPrompt.layoutParams as ConstraintLayout.LayoutParams
            promptParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            promptParams.topToBottom = activity.binding.videoBg.id
            promptParams.topMargin = 24f.dipToPxInt()
            activity.binding.llSucceedPrompt.layoutParams = promptParams
        }
        activity.binding.videoBg.layoutParams = layoutParams

        if (!taskDetail.isText2video()) {
            activity.binding.ivOrigin.clipRoundedCorners(8f.dipToPx())
            activity.binding.ivOrigin.visibility = View.INVISIBLE
            activity.binding.ivOrigin.isSelected = false
            layoutParams = activity.binding.ivOrigin.layoutParams as ConstraintLayout.LayoutParams
            // The origin thumbnail is 72 dp on its short side: 16:9 gives 72 dp high by 128 dp
            // wide, and 9:16 gives 72 dp wide by 128 dp high.
            if (widthZ > heightZ) {
                layoutParams.width = 0
                layoutParams.height = 72f.dipToPxInt()
                layoutParams.dimensionRatio = "$widthZ:$heightZ"
            } else {
                layoutParams.width = 72f.dipToPxInt()
                layoutParams.height = 0
                layoutParams.dimensionRatio = "$widthZ:$heightZ"
            }

            activity.binding.ivOrigin.layoutParams = layoutParams
            Glide.with(activity.binding.ivOrigin)
                .load(taskDetail.originUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean = false
                })
                .into(activity.binding.ivOrigin)
        }
    }

    /**
     * Disabled actions drop to 0.3 alpha. The like row shows only when the task allows like views
     * and actions are enabled, and enabling schedules its fade-out after 10 seconds.
     */
    private fun setActionsEnabled(enabled: Boolean) {
        binding.ivLike.isEnabled = enabled
        binding.ivDisLike.isEnabled = enabled
        binding.viewShare.isEnabled = enabled
        binding.ivShare.alpha = if (enabled) 1.0f else 0.3f
        binding.tvShare.alpha = if (enabled) 1.0f else 0.3f
        binding.viewDownload.isEnabled = enabled
        binding.includeReCreate.tvCreate.alpha = if (enabled) 1.0f else 0.3f
        binding.includeReCreate.tvCreateCredits.alpha = if (enabled) 1.0f else 0.3f
        binding.llLike.visibility =
            (if ((viewModel?.launchParams?.taskDetail?.showLikeViews() == true) && enabled) View.VISIBLE else View.GONE)
        if (enabled) {
            binding.llLike.postDelayed({ showCreateBar() }, 10000)
        }
    }

    /**
     * Only succeeded or failed tasks render their full state. Any other state, such as queued,
     * only gets its title set, the loading overlay hidden and the more button hidden.
     */
    private fun refreshTaskState() {
        val taskDetail = viewModel?.launchParams?.taskDetail
        if (taskDetail != null) {
            if (taskDetail.isSuccess()) {
                showSucceedState(taskDetail)
                trackEvent("show", "")
            } else if (taskDetail.isFailure()) {
                showFailedState(taskDetail)
                trackEvent("show", "")
            }
            binding.includePlaceholder1.tvImageName.visibility = View.INVISIBLE
            binding.includePlaceholder2.tvImageName.visibility = View.INVISIBLE
            binding.titleView.text = getTitleText(viewModel?.launchParams?.taskDetail)
            binding.loadingView.visibility = View.GONE
            binding.ivMore.visibility =
                (if (taskDetail.isSuccess() || taskDetail.isFailure()) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Fills the re-create panel from the failed task: title, description, prompt and its own
     * source images, with one or two slots depending on userUploadNumber.
     */
    private fun showImageMode(taskDetail: TaskDetail) {
        val isOnlyRecreate = taskDetail.isText2Image2video()
        binding.llInputGroup.visibility =
            if (isOnlyRecreate || taskDetail.openPrompt) View.VISIBLE else View.GONE
        if (taskDetail.isImage2video()) {
            viewModel?.setFeatureType("")
        } else {
            viewModel?.setFeatureType("")
        }
        binding.tvTitle.text = viewModel?.launchParams?.taskDetail?.templateTitle
        binding.tvSucceedTitle.text = viewModel?.launchParams?.taskDetail?.templateTitle
        viewModel?.launchParams?.taskDetail?.templateDesc?.let {
            showPrompt(it, 2)
        }
        // setText fires the watcher, which sets uploadEnabled to true; the lines below then reset
        // create to disabled and uploadEnabled to false, so they must come after it.
        binding.inputDesc.setText(viewModel?.launchParams?.taskDetail?.submitParams?.prompt)
        setCreateEnabled(false)
        uploadEnabled = false
        binding.includePlaceholder1.ivUploadImage.visibility = View.VISIBLE
        binding.includePlaceholder1.ivUploadImageDelete.visibility = View.GONE
        val firstImage = getSourceImageUrl()
        val secondImage = viewModel?.launchParams?.taskDetail?.submitParams?.secondImage
        val finalSupportsSingleImage = supportsSingleImage()
        // Single-image mode drops the slot's fixed ratio and fit-centres the picture, and hides
        // the whole second slot.
        if (finalSupportsSingleImage) {
            // Single image: only the first slot is shown
            val layoutParams =
                binding.includePlaceholder1.ivUploadImage.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = null
            binding.includePlaceholder1.ivUploadImage.layoutParams = layoutParams
            binding.includePlaceholder1.ivUploadImage.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.flImage1Container.visibility = View.VISIBLE
            binding.flImage2Container.visibility = View.GONE
            binding.includePlaceholder2.ivUploadImage.visibility = View.GONE
            binding.includePlaceholder2.ivUploadImageDelete.visibility = View.GONE
        } else {
            binding.flImage1Container.visibility = View.VISIBLE
            binding.flImage2Container.visibility = View.VISIBLE
            binding.includePlaceholder2.ivUploadImage.visibility =
                if (secondImage.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.includePlaceholder2.ivUploadImageDelete.visibility = View.GONE
        }
        // Each loaded task image is saved to a temp file that becomes its slot's params, so an
        // untouched panel can be resubmitted without picking images again.
        loadImageInto(binding.includePlaceholder1.ivUploadImage, firstImage) {
            onFirstImageLoaded(this, it)
        }
        if (!secondImage.isNullOrEmpty()) {
            loadImageInto(binding.includePlaceholder2.ivUploadImage, secondImage) {
                onSecondImageLoaded(this, it)
            }
        }
        val layoutParams =
            binding.flImage1Container.layoutParams as ConstraintLayout.LayoutParams
        if (binding.flImage2Container.visibility == View.VISIBLE) {
            layoutParams.dimensionRatio = ""
        } else {
            layoutParams.dimensionRatio = ""
        }
        binding.flImage1Container.layoutParams = layoutParams
        // A tap on a slot container opens the album for that slot; the result arrives in
        // onActivityResult.
        binding.flImage1Container.setOnClickListener { openFirstAlbum(this) }
        binding.flImage2Container.setOnClickListener { openSecondAlbum(this) }
        binding.includePlaceholder1.ivUploadImageDelete.setOnClickListener { onFirstImageDelete(this) }
        binding.includePlaceholder2.ivUploadImageDelete.setOnClickListener { onSecondImageDelete(this) }
    }

    /**
     * Marks the first slot as loaded and adds the blur background in single-image mode. It builds
     * params whose three paths all point to the saved temp file, so createWithImages sends that
     * file as the origin path.
     */
    private fun onFirstImageLoaded(activity: GalleryDetailActivity, it: Bitmap) {
        activity.binding.includePlaceholder1.innerBg.visibility = View.VISIBLE
        activity.binding.includePlaceholder1.ivUploadFlag.visibility = View.VISIBLE
        activity.firstImageLoaded = true
        if (activity.supportsSingleImage()) {
            activity.binding.includePlaceholder1.blurViewGroup.visibility = View.VISIBLE
            val blurBitmap = ImageUtils.fastBlur(it, 0.2f, 25f)
            activity.binding.includePlaceholder1.ivBlurView.setImageBitmap(blurBitmap)
        }
        activity.firstBitmap = it
        val image =
            MediaSaveUtils.saveTempImage(activity.baseContext, activity.firstBitmap)
        activity.firstImageParams =
            AlbumLaunchReturnParams(image, image, image)
        activity.setFirstPlaceholderVisible(true)
    }

    /**
     * Same as onFirstImageLoaded for the second slot, without a blur background.
     */
    private fun onSecondImageLoaded(activity: GalleryDetailActivity, it: Bitmap) {
        activity.binding.includePlaceholder2.innerBg.visibility = View.VISIBLE
        activity.binding.includePlaceholder2.ivUploadFlag.visibility = View.VISIBLE
        activity.secondImageLoaded = true
        activity.secondBitmap = it
        val image =
            MediaSaveUtils.saveTempImage(activity.baseContext, activity.secondBitmap)
        activity.secondImageParams =
            AlbumLaunchReturnParams(image, image, image)
        activity.setSecondPlaceholderVisible(true)
    }

    private fun showFailedState(taskDetail: TaskDetail) {
        binding.ivMore.setImageResource(R.drawable.ic_gallery_delete)
        // A failure reason, when present, comes first and is joined to the generic description
        // with ". ".
        binding.tvFailedDesc.text = if (taskDetail.failReason.isNullOrEmpty())
            getString(R.string.aigc_failed_desc) else taskDetail.failReason + ". " + getString(R.string.aigc_failed_desc)
        binding.includeCreate.tvCreate.text = getString(R.string.aigc_re_create)
        binding.includeCreate.tvCreateCredits.text =
            String.format(getString(R.string.format_ai_create_credits_cost), getCreditsCost())
        // Empty listeners make these views clickable, so taps on the image itself are consumed
        // there and do not reach the container's album click.
        binding.includePlaceholder1.ivUploadImage.setOnClickListener {}
        binding.includePlaceholder2.ivUploadImage.setOnClickListener {}
        binding.includePlaceholder1.ivBlurView.setOnClickListener {}
        binding.includePlaceholder2.ivBlurView.setOnClickListener {}
        binding.includePlaceholder1.ivUploadImage.clipRoundedCorners(12f.dipToPx())
        binding.includePlaceholder2.ivUploadImage.clipRoundedCorners(12f.dipToPx())
        binding.includePlaceholder1.ivBlurView.clipRoundedCorners(12f.dipToPx())

        binding.includePlaceholder1.innerBg.visibility = View.INVISIBLE
        binding.includePlaceholder2.innerBg.visibility = View.INVISIBLE
        binding.includePlaceholder1.ivUploadFlag.visibility = View.INVISIBLE
        binding.includePlaceholder2.ivUploadFlag.visibility = View.INVISIBLE

        binding.failGroup.visibility = View.VISIBLE
        binding.viewShare.visibility = View.GONE
        binding.viewDownload.visibility = View.GONE

        binding.videoRect.visibility = View.GONE
        binding.videoBg.visibility = View.GONE
        binding.llSucceedPrompt.visibility = View.GONE
        binding.videoView.visibility = View.GONE
        binding.ivResCover.visibility = View.INVISIBLE

        binding.flReCreate.visibility = View.VISIBLE

        // The credits line is hidden for text-to-video failures and shown for all other tasks.
        binding.includeCreate.tvCreateCredits.visibility =
            if (taskDetail.isText2video()) View.GONE else View.VISIBLE

        setCreateEnabled(false)

        var layoutParams = binding.ivFailed.layoutParams as ViewGroup.MarginLayoutParams
        // Text-to-video failures have no image panel, so the icon sits lower (178 dp vs 74 dp) and
        // the prompt block needs less bottom space (16 dp vs 78 dp).
        layoutParams.topMargin = (if (taskDetail.isText2video()) 178f else 74f).dipToPxInt()
        binding.ivFailed.layoutParams = layoutParams
        layoutParams = binding.llPrompt.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = (if (taskDetail.isText2video()) 16f else 78f).dipToPxInt()
        binding.llPrompt.layoutParams = layoutParams

        // Posted so the scroll view has a measured height before the placeholder is sized from it.
        binding.scrollView.post { adjustFailedHolder(this, taskDetail) }

        // A text-to-video failure shows only its prompt, with create enabled at once; other tasks
        // get the image re-create panel.
        if (taskDetail.isText2video()) {
            binding.tvTitle.text = getString(R.string.aigc_text2video_title)
            binding.tvSucceedTitle.text = getString(R.string.aigc_text2video_title)
            viewModel?.launchParams?.taskDetail?.submitParams?.prompt?.let {
                showPrompt(it, 3)
            }
            setCreateEnabled(true)
            binding.flImage1Container.visibility = View.GONE
            binding.flImage2Container.visibility = View.GONE
            binding.llInputGroup.visibility = View.GONE
        } else {
            showImageMode(taskDetail)
        }

        // Text-to-video re-creates through the creation page, text-to-image regenerates directly,
        // and other tasks submit the current images and prompt.
        binding.includeCreate.flCreate.setOnClickListener {
            if (taskDetail.isText2video()) {
                recreateFromText()
            } else if (taskDetail.isText2Image()) {
                regenerate()
            } else {
                recreateIfLoaded()
            }
            trackClick("re_generate")
        }

        binding.llLike.visibility = View.GONE
    }

    /**
     * Restyles the re-create button and hides the failure panels. The loading animation stays
     * visible until the video is cached or renders, and the rectangle fitting is posted until
     * after layout.
     */
    private fun showSucceedState(taskDetail: TaskDetail) {
        binding.includeReCreate.flCreate.setBackgroundResource(0)
        binding.includeReCreate.tvCreateCredits.textSize = 12f
        binding.includeReCreate.tvCreate.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        binding.includeReCreate.tvCreate.textSize = 16f
        binding.includeReCreate.tvCreateCredits.text =
            String.format(getString(R.string.format_ai_create_credits_cost), getCreditsCost())
        binding.includeReCreate.tvCreate.text = getString(R.string.aigc_re_create)
        binding.ivMore.setImageResource(R.drawable.ic_gallery_more)
        binding.viewShare.visibility = View.VISIBLE
        binding.viewDownload.visibility = View.VISIBLE

        binding.failGroup.visibility = View.GONE

        binding.flImage1Container.visibility = View.GONE
        binding.flImage2Container.visibility = View.GONE
        binding.flReCreate.visibility = View.GONE

        binding.scrollView.visibility = View.GONE
        binding.loadingLottie.visibility = View.VISIBLE
        binding.videoBg.visibility = View.VISIBLE

        binding.llSucceedPrompt.visibility = if (viewModel?.launchParams?.taskDetail?.submitParams?.prompt.isNullOrEmpty()) View.GONE else View.VISIBLE

        playVideo(taskDetail)
        viewModel?.launchParams?.taskDetail?.submitParams?.prompt?.let {
            showSucceedPrompt(it, 3)
        }

        binding.videoRect.post { adjustVideoRect(this, taskDetail) }

        binding.ivCopy.setOnClickListener { onCopyPrompt(this) }

        binding.ivLikeCover.setOnClickListener { onLikeClick(this) }
        binding.ivDisLikeCover.setOnClickListener { onDislikeClick(this) }
        updateLikeState()
        updateDislikeState()
    }

    /**
     * Prefers firstImage; when it is null or empty, falls back to craftImage.
     */
    private fun getSourceImageUrl(): String? {
        val submitParams = viewModel?.launchParams?.taskDetail?.submitParams
        return if (submitParams?.firstImage.isNullOrEmpty()) {
            viewModel?.launchParams?.taskDetail?.submitParams?.craftImage
        } else {
            viewModel?.launchParams?.taskDetail?.submitParams?.firstImage
        }
    }

    /**
     * The image and its delete button always share the same visibility.
     */
    private fun setFirstPlaceholderVisible(visible: Boolean) {
        binding.includePlaceholder1.ivUploadImage.visibility = if (visible) View.VISIBLE else View.GONE
        binding.includePlaceholder1.ivUploadImageDelete.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    private fun setSecondPlaceholderVisible(visible: Boolean) {
        binding.includePlaceholder2.ivUploadImage.visibility = if (visible) View.VISIBLE else View.GONE
        binding.includePlaceholder2.ivUploadImageDelete.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    private fun setCreateEnabled(enabled: Boolean) {
        binding.includeCreate.flCreate.isEnabled = enabled
        binding.includeCreate.tvCreate.alpha = if (enabled) 1.0f else 0.3f
        binding.includeCreate.tvCreateCredits.alpha = if (enabled) 1.0f else 0.3f
    }

    /**
     * An untouched panel (uploadEnabled false) is always creatable. After edits, single-image
     * tasks need first params and a loaded first image, while two-image tasks need both params and
     * both loaded flags.
     */
    private fun updateCreateEnabled() {
        LogUtils.i(RuntimeException("updateCreateEnable"))
        if (!uploadEnabled) {
            setCreateEnabled(true)
            return
        }

        if (supportsSingleImage()) {
            setCreateEnabled(firstImageParams != null && firstImageLoaded)
        } else {
            setCreateEnabled(firstImageParams != null && secondImageParams != null && firstImageLoaded && secondImageLoaded)
        }
    }

    /**
     * Only a task with userUploadNumber == 2 needs two images; any other value, and a missing
     * task, count as single-image.
     */
    private fun supportsSingleImage(): Boolean {
        val needTwoImages = viewModel?.launchParams?.taskDetail?.userUploadNumber == 2
        return !needTwoImages
    }

    // Shares the cached video: copies the cache file to a share path once, then opens the share sheet.
    private fun shareVideo() {
        // Before the proxy reports the video as fully cached, no URL is resolved and the tap does
        // nothing.
        if (shareVideoUri.isNullOrEmpty()) {
            val cacheServer = VideoProxyCache.getInstance().getProxyServer()
            if (cacheServer.isCached(viewModel?.launchParams?.taskDetail?.videoPath ?: "")) {
                shareVideoUri = VideoProxyCache.getInstance().getProxyServer()
                    .getProxyUrl(viewModel?.launchParams?.taskDetail?.videoPath ?: "")
            }
        }
        if (!shareVideoUri.isNullOrEmpty()) {
            if (shareHelper == null) {
                shareHelper = MoreShare(this)
            }
            if (sharePath == null) {
                val file = UriUtils.uri2File(Uri.parse(shareVideoUri))
                sharePath = ShareFileUtils.newShareVideoPath()
                FileUtils.copy(file, File(sharePath!!))
                LogUtils.i("share Path = " + File(sharePath).exists())
            }
            sharePath?.let {
                shareHelper?.share(buildShareParams(it))
                // Set only when a share is actually launched, so onResume reacts only to a real
                // return from the share sheet.
                pendingShareReturn = true
            }
        }
    }

    /**
     * Uses the same URI for both the file and content fields of the share params.
     */
    private fun buildShareParams(shareFile: String): ShareParams {
        val uri = getShareUri(baseContext, File(shareFile))
        val shareParams = ShareParams(4)
        shareParams.setFileUri(uri)
        shareParams.setContentUri(uri)
        return shareParams
    }

    private fun getShareUri(context: Context, file: File): Uri {
        val fileUri = Uri.fromFile(file)
        val uri: Uri
        uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        return uri
    }

    /**
     * A non-empty template title wins; otherwise the title comes from the task type, with a
     * default for any other task or no task.
     */
    private fun getTitleText(taskDetailParams: TaskDetail?): String {
        val templateTitle = taskDetailParams?.templateTitle
        return if (!templateTitle.isNullOrEmpty()) {
            taskDetailParams?.templateTitle!!
        } else if (taskDetailParams?.isText2Image2video() == true) {
            getString(R.string.home_create_tab_text2image2video)
        } else if (taskDetailParams?.isText2video() == true) {
            getString(R.string.home_create_tab_text2video)
        } else {
            getString(R.string.aigc_default_title)
        }
    }

    // Template id is only reported for template based tasks that are not showing the error view.
    private fun trackEvent(event: String, elementName: String) {
        var templateId: String? = null
        if (viewModel?.launchParams?.taskDetail?.isText2Image2video() == true) {
            templateId = ""
        } else if (viewModel?.launchParams?.taskDetail?.isText2video() == true) {
            templateId = ""
        } else if (binding.includeError.root.visibility == View.VISIBLE) {
            templateId = ""
        } else {
            // Only this last branch reads the template id, and it can still be null when the task
            // has none.
            templateId = viewModel?.launchParams?.taskDetail?.submitParams?.templateId
        }
        AigcEvents.trackGenerateClick(event, templateId, elementName)
    }

    private fun trackClick(elementName: String) {
        trackEvent("click", elementName)
    }

    /**
     * Clearing the params disables create through updateCreateEnabled, since uploadEnabled is now
     * true and the first slot is required.
     */
    private fun onFirstImageDelete(activity: GalleryDetailActivity) {
        activity.uploadEnabled = true
        activity.setFirstPlaceholderVisible(false)
        activity.firstImageParams = null
        activity.binding.includePlaceholder1.ivUploadImage.setImageDrawable(null)
        activity.binding.includePlaceholder1.blurViewGroup.visibility = View.GONE

        activity.updateCreateEnabled()
    }

    /**
     * Clearing the second slot disables create only for two-image tasks; single-image tasks ignore
     * it.
     */
    private fun onSecondImageDelete(activity: GalleryDetailActivity) {
        activity.uploadEnabled = true
        activity.setSecondPlaceholderVisible(false)
        activity.binding.includePlaceholder2.ivUploadImage.setImageBitmap(null)
        activity.secondImageParams = null
        activity.updateCreateEnabled()
    }

    /**
     * Passes the task's face-detection flag and the first-launch flag to the album picker; results
     * for this slot come back under the same request code in onActivityResult.
     */
    private fun openFirstAlbum(activity: GalleryDetailActivity) {
        val launchParams = AlbumLaunchParams(null,
            activity.viewModel?.launchParams?.taskDetail?.faceDetection == true, "", activity.isFirstAlbumLaunch)
        ARouter.getInstance().build("/album/aiAlbum").withSerializable(
            "launch_data", launchParams
        ).navigation(activity, 9890)

        activity.isFirstAlbumLaunch = false
    }

    private fun openSecondAlbum(activity: GalleryDetailActivity) {
        val launchParams = AlbumLaunchParams(null,
            activity.viewModel?.launchParams?.taskDetail?.faceDetection == true, "", activity.isFirstAlbumLaunch)
        ARouter.getInstance().build("/album/aiAlbum").withSerializable(
            "launch_data", launchParams
        ).navigation(activity, 9891)
        activity.isFirstAlbumLaunch = false
    }

    /**
     * Collapses the prompt to maxLine lines with a "more" link; tapping it opens the full prompt
     * in a dialog at 14 sp.
     */
    private fun showPrompt(prompt: String, maxLine: Int) {
        binding.tvPrompt.setMoreTextSize(14)
        prompt.length
        ReportPopupHelper.setupExpandableText(
            binding.tvPrompt,
            prompt,
            { showPromptPopup(prompt, 14) },
            maxLine,
            getString(R.string.aigc_prompt_more)
        )
    }

    /**
     * Same expandable setup for the success view's prompt.
     */
    private fun showSucceedPrompt(prompt: String, maxLine: Int) {
        binding.tvSucceedPrompt.setMoreTextSize(14)
        ReportPopupHelper.setupExpandableText(
            binding.tvSucceedPrompt,
            prompt,
            { showSucceedPromptPopup(prompt, 14) },
            maxLine,
            getString(R.string.aigc_prompt_more)
        )
    }

    private fun showSucceedPromptPopup(prompt: String, size: Int) {
        ReportPopupHelper.showPromptDialog(supportFragmentManager, prompt, size)
    }

    /**
     * Image-to-video tasks use their own configured cost and all others use the text-to-image
     * cost; either falls back to 10 when no config value exists.
     */
    private fun getCreditsCost(): Int {
        return if (viewModel?.launchParams?.taskDetail?.isImage2video() == true) {
            CreditsCostConfigHelper.getImage2VideoCredits() ?: 10
        } else {
            CreditsCostConfigHelper.getText2ImageCredits() ?: 10
        }
    }

    private fun showPromptPopup(prompt: String, size: Int) {
        ReportPopupHelper.showPromptDialog(supportFragmentManager, prompt, size)
    }

    companion object

}
