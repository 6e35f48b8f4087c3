/*
 * Shows a panel of tasks in a three-column grid and returns the task the user picks to the calling
 * activity. Data and paging state come from AiCreationViewModel through LiveData observers, which
 * update the adapter, its footer and the error layer. A picked task is returned at once when
 * MediaCacheManager already has its video cached. Otherwise its video is downloaded first, and a
 * VideoLoadCallback returns the task when the download completes. The panel slides up from below
 * on create, follows drags on the background view, and slides away and finishes when dragged far
 * enough.
 */
package com.caldebex.face.view.generator.video.videogenerator

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.face.R
import com.caldebex.face.databinding.ActivityAiCreationChooseBinding
import com.caldebex.evveza.base.BaseActivity
import com.caldebex.evveza.utils.MediaCacheManager
import com.caldebex.evveza.widget.LoadMoreFooterView
import com.evveza.domain_module.databinding.HomeCommonFooterViewBinding
import com.evveza.domain_module.databinding.LayoutCommonEmptyViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import events.CloseEvent
import org.greenrobot.eventbus.EventBus

@Route(path = "/aigc/ai_creation_choose")
class AiCreationChooseActivity : BaseActivity<ActivityAiCreationChooseBinding, AiCreationViewModel>() {

    companion object

    private lateinit var settingAdapter: AiCreationAdapter
    private lateinit var emptyViewBinding: LayoutCommonEmptyViewBinding
    /**
     * Listener registered with MediaCacheManager while a video download runs; removeLoadCallback
     * unregisters it and sets this back to null.
     */
    private var videoLoadCallback: MediaCacheManager.DownloadListener? = null

    /**
     * Raw Y of the last ACTION_DOWN on the background; -1 means no press is being tracked.
     */
    private var touchStartY = -1f
    /**
     * getViewModel() is treated as nullable, so every use goes through a safe call.
     */
    private val viewModel get() = getViewModel()
    private fun showLoading() = showProgressDialog()
    private fun hideLoading() = dismissProgressDialog()

    override fun isEventBusEnabled(): Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.a, R.anim.b)
        val attr = window.attributes
        // Dims the content behind this window to 70 percent.
        attr.dimAmount = 0.7f
        window.setAttributes(attr)
        // The panel starts offset by ScreenUtils.getScreenHeight(), and restorePanel() then animates it to 0, so it
        // slides in.
        mBinding.root.translationY = ScreenUtils.getScreenHeight().toFloat()
        restorePanel()
        setupBackgroundTouch()
        settingAdapter = AiCreationAdapter().apply {
            setOnItemClickListener(::onAdapterItemClick)
        }

        mBinding.rvHome.layoutManager = GridLayoutManager(baseContext, 3)
        mBinding.rvHome.adapter = settingAdapter

        mBinding.includeError.tvRetry.setOnClickListener(::onRetryClick)
        // The retry text shrinks to fit, from 16 sp down to 10 sp in 1 sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            mBinding.includeError.tvRetry,
            10, 16, 1, TypedValue.COMPLEX_UNIT_SP
        )

        settingAdapter.setLoadMoreView(LoadMoreFooterView())
        // Scrolling to the end of the grid calls onLoadMore, which asks the view model for the
        // next page.
        settingAdapter.setOnLoadMoreListener(::onLoadMore, mBinding.rvHome)

        // The empty view's button closes the panel through onCloseClick; it does not reload.
        emptyViewBinding = LayoutCommonEmptyViewBinding.inflate(layoutInflater).apply {
            ivEmpty.setImageResource(R.drawable.S)
            rootView.setBackgroundResource(0)
            tvEmptyRetry.text = getString(R.string.g)
            tvEmptyDesc.text = getString(R.string.M0)
            tvEmptyRetry.setOnClickListener(::onCloseClick)
        }
        viewModel?.loadData(true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
    }

    override fun initDefaultObserver() {
        super.initDefaultObserver()
        viewModel?.loadData(true)

        // A null list marks the page load as failed. A non-null list replaces the adapter data. A
        // list of 3 to 9 items, such as 5, ends paging and adds the common footer; a list of 2 or
        // 10 removes all footers.
        viewModel?.list?.observe(this) {
            if (it == null) {
                settingAdapter.loadMoreFail()
            } else {
                settingAdapter.setNewData(it)
                if (it.size in 3..9) {
                    settingAdapter.loadMoreEnd(true)
                    settingAdapter.setFooterView(
                        HomeCommonFooterViewBinding.inflate(
                            layoutInflater
                        ).root)
                } else {
                    settingAdapter.removeAllFooterView()
                }
            }

            // When the view model reports no more pages, paging ends. The load-more view stays
            // visible when there are more than 4 items and is hidden when there are 4 or fewer.
            viewModel?.haveMore()?.let {
                if (it.value == false) {
                    if (settingAdapter.data.size > 4)
                        settingAdapter.loadMoreEnd(false)
                    else {
                        settingAdapter.loadMoreEnd(true)
                    }
                }
            }
            // Set again after every update, so the adapter can show it whenever the data is empty.
            settingAdapter.setEmptyView(emptyViewBinding.rootView)
        }

        // true lets the next page load; false ends paging with the adapter's default
        // loadMoreEnd().
        viewModel?.haveMore()?.observe(this) {
            if (it) {
                settingAdapter.loadMoreComplete()
            } else {
                settingAdapter.loadMoreEnd()
            }
        }

        // The error layer is shown only while netError() holds true.
        viewModel?.netError()?.observe(this) { error ->
            mBinding.flError.visibility = if (error) View.VISIBLE else View.GONE
        }
    }

    private fun onAdapterItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Each item of AiCreationAdapter is cast to TaskDetail; an item of another type throws
        // here.
        val task = (adapter as AiCreationAdapter).data[position] as TaskDetail
        onTaskSelected(task)
    }

    @SensorsDataInstrumented
    private fun onRetryClick(view: View) {
        viewModel?.loadData(true)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onLoadMore() {
        viewModel?.loadMore()
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View) {
        // Posts CloseEvent for other subscribers. This activity does not take part in EventBus
        // itself (isEventBusEnabled returns false).
        finish()
        EventBus.getDefault().post(CloseEvent())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The caller receives the chosen task under the "extra_task" key with RESULT_OK.
     */
    private fun returnResult(task: TaskDetail) {
        val data = Intent()
        data.putExtra("extra_task", task)
        setResult(RESULT_OK, data)
        finish()
    }

    private fun removeLoadCallback() {
        videoLoadCallback?.let {
            MediaCacheManager.getInstance().removeListener(it)
            videoLoadCallback = null
        }
    }

    private fun onTaskSelected(task: TaskDetail) {
        // A task without a videoPath is ignored, and the panel stays open.
        val path = task.videoPath ?: return
        if (MediaCacheManager.getInstance()
                .isCached(baseContext, Uri.parse(path))
        ) {
            returnResult(task)
            return
        }
        // The loading dialog stays up until VideoLoadCallback reports completion or failure.
        videoLoadCallback = VideoLoadCallback(path, this, task)
        showLoading()
        MediaCacheManager.getInstance().download(baseContext, Uri.parse(path), videoLoadCallback)

    }

    override fun createViewModel(): AiCreationViewModel {
        // ViewModelProvider returns the same instance for this activity and class, so the instance
        // returned below is the one with the "notFilm" filter applied.
        ViewModelProvider(this).get(AiCreationViewModel::class.java).filter("notFilm")
        return ViewModelProvider(this).get(AiCreationViewModel::class.java)
    }

    private fun dismissPanel() {
        // Slides the panel below the screen and finishes after the animator's duration, so the
        // slide can run before the activity closes.
        mBinding.root.animate().translationY(ScreenUtils.getScreenHeight().toFloat()).start()
        mBinding.root.postDelayed(
            {
                finishAfterAnimation()
            }, mBinding.root.animate().duration
        )
    }

    private fun finishAfterAnimation() {
        finish()
    }

    private fun restorePanel() {
        mBinding.root.animate().translationY(0f).start()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupBackgroundTouch() {
        mBinding.bgSettingView.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                // A downward drag longer than 60 dp dismisses the panel; a shorter one snaps it
                // back.
                val minMove = SizeUtils.dp2px(60f)
                // The offset is measured from the raw Y saved on ACTION_DOWN. For example, a press
                // at 400 released at 480 gives an offset of 80, which dismisses the panel if 80 is
                // above SizeUtils.dp2px(60f).
                val offset = event.rawY - touchStartY
                if (offset > minMove) {
                    dismissPanel()
                } else {
                    restorePanel()
                }
                touchStartY = -1f
            } else if (event.action == MotionEvent.ACTION_DOWN) {
                touchStartY = event.rawY
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                // The panel follows the finger only downward. Upward drags are clamped to 0, so
                // the panel never rises above its resting place.
                var translationY = event.rawY - touchStartY
                if (translationY < 0) {
                    translationY = 0f
                }
                mBinding.root.translationY = translationY
            }
            // Returning true consumes every event, which keeps ACTION_MOVE and ACTION_UP coming
            // after ACTION_DOWN.
            true
        }
    }

    override fun onSystemInsetsChanged(insetsRect: Rect) {
        super.onSystemInsetsChanged(insetsRect)
        // Moves the background's top edge down by the top system inset.
        mBinding.bgSettingView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insetsRect.top
        }
    }

    /**
     * Holds the path, activity and task for one download. It returns the task only when the
     * finished URI matches the path it was created for.
     */
    class VideoLoadCallback(
        private val videoPath: String, private val activity: AiCreationChooseActivity,
        private val task: TaskDetail
    ) : MediaCacheManager.DownloadListener {

        override fun onDownloadCompleted(uri: Uri) {
            // The URI string must equal the original path string. On a mismatch the listener is
            // still removed and the dialog hidden, but no result is returned.
            if (videoPath == uri.toString()) {
                activity.returnResult(task)
            }
            activity.removeLoadCallback()
            activity.hideLoading()
        }

        /**
         * On failure the dialog is hidden and the panel stays open, so the user can pick again.
         */
        override fun onDownloadFailed(uri: Uri) {
            activity.removeLoadCallback()
            activity.hideLoading()
        }
    }

}
