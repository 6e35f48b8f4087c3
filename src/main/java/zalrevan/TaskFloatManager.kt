/*
 * Manages one task-progress bubble shared across screens: getOrCreateView builds it once with
 * click handlers, attachTo moves it into the current root, and the update methods set its content
 * and visibility. Clicking the body routes to a screen chosen from the task lists of
 * AiServiceHub.service, and clicking close hides it for good.
 */
package zalrevan

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.caldebex.biz_face_api.AiServiceHub
import com.caldebex.evveza.widget.TaskFloatView
import com.evveza.domain_module.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.deeplink.DeepLinkRouter
import app.tracking.EventReporter

@SuppressLint("StaticFieldLeak")
object TaskFloatManager {

    private var floatView: TaskFloatView? = null
    /**
     * Set only by the close click and never reset here, so after a close attachTo does nothing for
     * the rest of the process.
     */
    private var dismissed = false
    /**
     * Gates every visibility update; changing it has no effect until the next refresh or update
     * call.
     */
    private var showFloat = true

    private fun removeFloatView() {
        val view = floatView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private fun allTasksFinished(): Boolean {
        val service = AiServiceHub.service
        // Failed tasks are not counted: a total of 3 with 1 finished and 2 running gives true.
        return service.totalCount == service.finishedTasks.size + service.runningTasks.size
    }

    fun onResume() { floatView?.resume() }
    fun onPause() { floatView?.pause() }

    @SensorsDataInstrumented
    private fun onTaskClick(v: View) {
        // With no top activity nothing is routed, but the click is still tracked, as on every
        // return path below.
        val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: run {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val fv = floatView!!
        // A click while the bubble is running only pauses it and navigates nowhere.
        if (fv.isRunning()) {
            onPause()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val service = AiServiceHub.service
        // task type: 2 = AI music, 1 = AI story, 0 = other
        if (service.runningTasks.isNotEmpty()) {
            val taskType = when {
                service.runningTasks.firstOrNull()?.isAiMusic() == true -> 2
                service.runningTasks.firstOrNull()?.isAiStory() == true -> 1
                else -> 0
            }
            service.taskType = taskType
        } else if (service.finishedTasks.isNotEmpty()) {
            val taskType = when {
                service.finishedTasks.firstOrNull()?.isAiMusic() == true -> 2
                service.finishedTasks.firstOrNull()?.isAiStory() == true -> 1
                else -> 0
            }
            service.taskType = taskType
        } else if (service.failedTasks.isNotEmpty()) {
            val taskType = when {
                service.failedTasks.firstOrNull()?.isAiMusic() == true -> 2
                service.failedTasks.firstOrNull()?.isAiStory() == true -> 1
                else -> 0
            }
            service.taskType = taskType
        }
        if (!allTasksFinished()) {
            DeepLinkRouter.dispatch(activity, "clipfly://tab?index=2")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when {
            service.totalCount > 1 ->
                DeepLinkRouter.dispatch(activity, "clipfly://tab?index=2")
            service.finishedTasks.size == 1 -> {
                val detail = service.finishedTasks[0]
                DeepLinkRouter.dispatch(activity, "clipfly://workDetails?taskId=${detail.taskId}")
            }
            service.runningTasks.size == 1 -> {
                val detail = service.runningTasks[0]
                DeepLinkRouter.dispatch(activity, "clipfly://workDetails?taskId=${detail.taskId}")
            }
        }
        // The lists are cleared and reloaded only on this path, not after the early returns.
        service.clearTasks()
        service.refreshTasks()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onCloseClick(v: View) {
        EventReporter.reportPopupProgressClose()
        dismissed = true
        removeFloatView()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun getOrCreateView(context: Context): TaskFloatView {
        if (floatView == null) {
            val fv = TaskFloatView(context.applicationContext)
            floatView = fv
            // A missing view id just leaves that part without a listener; listeners are set once,
            // at creation.
            fv.findViewById<View>(R.id.floatContent)?.setOnClickListener { v -> onTaskClick(v) }
            fv.findViewById<View>(R.id.floatClose)?.setOnClickListener { v -> onCloseClick(v) }
        }
        return floatView!!
    }

    /** Puts the bubble at the bottom end of [rootView], moving it from any other screen; not once it was closed. */
    fun attachTo(rootView: ViewGroup) {
        if (dismissed) return
        val view = getOrCreateView(rootView.context)
        if (view.parent == rootView) return
        // addView rejects a child that still has a parent, so the bubble is detached from any
        // previous root first.
        removeFloatView()
        rootView.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    fun setShowFloat(show: Boolean) { showFloat = show }

    fun refreshVisibility() {
        floatView?.refresh()
        floatView?.visibility = if (showFloat) View.VISIBLE else View.INVISIBLE
    }

    fun updateProgress(progress: Int) {
        floatView?.updateProgress(progress)
        // A progress of 0 or below hides the bubble even when showFloat is true; INVISIBLE keeps
        // its layout space.
        floatView?.visibility = if (progress > 0 && showFloat) View.VISIBLE else View.INVISIBLE
    }

    fun updateStatus(status: Int) {
        floatView?.updateStatus(status)
        floatView?.visibility = if (showFloat) View.VISIBLE else View.INVISIBLE
    }

    fun updateCounts(countA: Int, countB: Int) {
        floatView?.updateCounts(countA, countB)
        // Only countB decides visibility here; countA is just passed to the view.
        floatView?.visibility = if (countB > 0 && showFloat) View.VISIBLE else View.INVISIBLE
    }
}
