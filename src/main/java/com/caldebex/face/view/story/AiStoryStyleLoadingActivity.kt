/*
 * Runs the waiting screen for an image-to-video story task. onCreate injects the router params,
 * adds their task ids to the badge store, fills in the title and the estimated wait, and starts
 * watching the first task. A main-thread gallery update that reports success for that first task
 * posts a finish step. If the screen is not resumed, that step waits behind a pending flag until
 * onResume, which then shows one confirmation dialog leading to the gallery detail or closing the
 * screen. The re-create text changes to a settings link whenever notifications are off.
 */
package com.caldebex.face.view.story

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.annotation.OptIn
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.util.UnstableApi
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.AiServiceHub
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.params.AiStoryWaitingPageLaunchParams
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.common.utils.SpanHelper
import com.caldebex.common.utils.NotificationUtils
import com.caldebex.common.widget.ConfirmDialogFragment
import com.caldebex.face.R
import com.caldebex.face.databinding.ActivityAiStoryWaitingBinding
import com.caldebex.face.utils.AiTaskLooperHelper
import com.caldebex.face.utils.UIUtils
import com.caldebex.evveza.base.BaseActivity
import kotlin.math.ceil
import ui.view.applyStatusBarTopMargin
import app.tracking.EventReporter
import guide.NotifyGuideManager
import badge.BadgeStore
import user.service.UserServiceLocator
import event.GalleryUpdateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/aigc/ai_story_waiting")
class AiStoryStyleLoadingActivity : BaseActivity<ActivityAiStoryWaitingBinding, AiStoryStyleViewModel>() {

    companion object {
        private const val TASK_FINISHED_DIALOG = "TASK_FINISHED"
        private const val TRACK_ACTION_CANCEL = "cancel"
        private const val TRACK_ACTION_GALLERY = "gallery"
        private const val TRACK_ACTION_GENERATE_IN_BACKGROUND = "generate_in_background"
    }

    /**
     * Filled from the "launch_data" extra by ARouter.inject in onCreate; when it is null, nearly
     * every setup and navigation step below does nothing.
     */
    @JvmField
    @Autowired(name = "launch_data")
    var launchParams: AiStoryWaitingPageLaunchParams? = null

    /**
     * True only between onResume and onPause, and decides whether the finish dialog may be shown
     * right away.
     */
    private var resumed: Boolean = false

    /**
     * Set when success arrives while the screen is paused, and cleared the first time onResume
     * runs after that.
     */
    private var taskFinishedPending: Boolean = false

    /**
     * Updated only when the view model's resource carries data; it keeps that list's first entry,
     * or null if the list is empty.
     */
    private var taskDetail: TaskDetail? = null


    override fun createViewModel(): AiStoryStyleViewModel {
        return ViewModelProvider(this)[AiStoryStyleViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before launchParams is read, since injection is what assigns it.
        ARouter.getInstance().inject(this)
        launchParams?.taskDetails?.let { details ->
            val taskIds = BadgeStore.getTaskIds().toMutableSet()
            for (detail in details) {
                taskIds.add(detail.taskId)
            }
            BadgeStore.putTaskIds(taskIds)
        }
        initViews()
        AiTaskLooperHelper.onPageStart("image_to_video")
        EventReporter.reportToolsPageShowWithFeature("image_to_video", null)

        // Offer the notification guide while the video is being generated
        if (UserServiceLocator.getInstance().isLoggedIn()) {
            if (NotifyGuideManager.getInstance().isShowAiStoryResultNotifyGuide()) {
                UIUtils.showNotifyGuideDialog(this)
            }
        }
    }

    private fun initViews() {
        mBinding.includeHeader.applyStatusBarTopMargin()
        mBinding.titleView.text = launchParams?.taskDetails?.firstOrNull()?.templateTitle
        mBinding.ivBack.setOnClickListener(::onCancelClick)
        mBinding.ivGallery.setOnClickListener(::onGalleryClick)
        mBinding.viewGenerator.setOnClickListener(::onGenerateInBackgroundClick)

        launchParams?.taskDetails?.firstOrNull()?.let {
            // Converts to whole minutes, rounding up: 150000 gives 150, then 2.5, then 3.
            val duration = ceil(it.estimatedWaitingTime / 1000 / 60f).toInt()
            val str = duration.toString()
            // Exactly one minute uses the singular string; any other value, including 0, uses the
            // other one.
            if (duration == 1) {
                mBinding.tvWaitTimeDesc.text = String.format(getString(R.string.T1), str)
            } else {
                mBinding.tvWaitTimeDesc.text = String.format(getString(R.string.S1), str)
            }
            val aiServiceHub = AiServiceHub.getInstance()
            // Only the first task is watched, even when several details were passed in.
            aiServiceHub.service.watchTasks(listOf(it))
        }
        // Called here and again in onResume, because the notification setting can change while the
        // user is in system settings.
        updateReCreateText()
    }

    /**
     * Track user click events.
     */
    private fun trackClick(action: String) {
        trackEvent("click", action)
    }

    private fun trackEvent(eventType: String, actionName: String) {
    }

    private fun onCancelClick(view: View) {
        trackClick(TRACK_ACTION_CANCEL)
        finish()
    }

    private fun onGalleryClick(view: View) {
        trackClick(TRACK_ACTION_GALLERY)
        openGalleryDetail()
    }

    private fun onGenerateInBackgroundClick(view: View) {
        trackClick(TRACK_ACTION_GENERATE_IN_BACKGROUND)
        // Behaves like cancel here; only the tracked action name differs.
        finish()
    }

    override fun initDefaultObserver() {
        super.initDefaultObserver()
        // Keep the first task detail reported by the view model
        getViewModel()?.taskDetails?.observe(this) { resource ->
            resource.data?.let {
                this.taskDetail = it.firstOrNull()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryUpdate(event: GalleryUpdateEvent) {
        val detail = launchParams?.taskDetails?.firstOrNull() ?: return
        val task = event.taskDetail
        // Events for other tasks, and events that are not successful, are ignored.
        if (detail.taskId == task?.taskId) {
            if (task?.isSuccess() == true) {
                // Posted to the root view, so the finish step runs in a later UI-thread message,
                // after this event handler returns.
                mBinding.rootView.post { onTaskFinishedPosted() }
            }
        }
    }

    private fun onTaskFinishedPosted() {
        // Showing a dialog while paused risks a fragment transaction after state is saved, so the
        // request is deferred until onResume.
        if (!resumed) {
            taskFinishedPending = true
            return
        }
        showTaskFinishedDialog()
    }

    private fun showTaskFinishedDialog() {
        // Reusing the tag stops a second dialog from stacking when success is delivered more than
        // once.
        val fragment = supportFragmentManager.findFragmentByTag(TASK_FINISHED_DIALOG)
        if (fragment != null) {
            return
        }
        ConfirmDialogFragment.create(
            getString(R.string.s1),
            getString(R.string.r1),
            getString(R.string.q1),
            getString(R.string.p1))
            .apply {
                setListener(object : ConfirmDialogFragment.ButtonListener {
                    override fun onCancel() {
                        // Declining closes the waiting screen without opening the result.
                        finish()
                    }

                    override fun onOk() {
                        navigateToGalleryDetail()
                    }
                })
            }.show(supportFragmentManager, TASK_FINISHED_DIALOG)
    }


    private fun navigateToGalleryDetail() {
        // With no first task nothing happens, and the activity stays open.
        launchParams?.taskDetails?.firstOrNull()?.let {
            ARouter.getInstance()
                .build("/aigc/ai_story_gallery_detail")
                .withSerializable("launch_data", GalleryDetailLaunchParams(taskId = it.taskId))
                .navigation()
            finish()
        }
    }

    private fun openGalleryDetail() {
        navigateToGalleryDetail()
    }

    @OptIn(UnstableApi::class)
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (taskFinishedPending) {
            taskFinishedPending = false
            showTaskFinishedDialog()
        }
        updateReCreateText()
    }

    private fun updateReCreateText() {
        // Without a task, the text keeps whatever the layout sets.
        if (launchParams?.taskDetails?.firstOrNull() == null) {
            return
        }

        // When notifications are off, offer a link to turn them on
        if (NotificationUtils.areNotificationsEnabled(this)) {
            mBinding.tvReCreate.text = getString(R.string.j0)
        } else {
            // A ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
            mBinding.tvReCreate.movementMethod = LinkMovementMethod.getInstance()
            val text = getString(R.string.i0)
            val gotoSettings = getString(R.string.q2)
            val spanningText = SpannableStringBuilder(text)
            // Makes the settings phrase inside the sentence tappable, then colors that same
            // phrase.
            SpanHelper.applyClickSpan(spanningText, gotoSettings) { view ->
                onEnableNotificationClick(view)
            }
            SpanHelper.applyColorSpan(spanningText, gotoSettings, getColor(R.color.i))
            mBinding.tvReCreate.text = spanningText
        }
    }

    private fun onEnableNotificationClick(view: View) {
        NotificationUtils.openSettings(this)
    }
}
