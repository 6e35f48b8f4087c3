package com.caldebex.user.mine

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caldebex.biz_face_api.AiServiceHub
import com.caldebex.biz_face_api.FilmGalleryViewModel
import com.caldebex.biz_face_api.GalleryViewModel
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.event.HomeTabSelectEvent
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.common.CommonViewModelFactory
import com.caldebex.evveza.BaseTitleBarFragment
import com.caldebex.evveza.widget.LoadMoreFooterView
import com.caldebex.user.databinding.FragmentGalleryListBinding
import com.evveza.domain_module.databinding.HomeCommonFooterViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.deeplink.DeepLinkRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.launcher.ARouter
import event.GalleryAddEvent
import event.GalleryClearEvent
import event.GalleryDeleteEvent
import event.GalleryLikeEvent
import event.GalleryPublicEvent
import event.GallerySyncEvent
import event.GalleryUpdateEvent
import taskevent.ImageTaskUpdateEvent
import java.util.Timer

class GalleryListFragment : BaseTitleBarFragment<FragmentGalleryListBinding, GalleryViewModel>() {

    private var refreshTimer: Timer? = null

    companion object {
        fun createInstance(
            type: Int,
        ): GalleryListFragment {
            return GalleryListFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onViewCreated.
                    putInt("WORK_TYPE", type)
                }
            }
        }
    }


    /**
     * Updates both the view model list and the adapter data for the matching task. Status and
     * report are always overwritten; empty or null paths and channels never replace values already
     * held.
     */
    private fun updateTaskDetail(taskDetail: TaskDetail) {
        viewModel?.galleryList?.value?.forEach {
            if (it.taskId == taskDetail.taskId) {
                it.status = taskDetail.status
                if (taskDetail.videoPath.isNullOrEmpty().not())
                    it.videoPath = taskDetail.videoPath
                if (taskDetail.coverPath.isNullOrEmpty().not())
                    it.coverPath = taskDetail.coverPath
                if (taskDetail.videoGifUrl.isNullOrEmpty().not())
                    it.videoGifUrl = taskDetail.videoGifUrl
                if (taskDetail.videoGifUrl.isNullOrEmpty().not())
                    it.videoGifUrl = taskDetail.videoGifUrl
                if (taskDetail.subChannel.isNullOrEmpty().not())
                    it.subChannel = taskDetail.subChannel
                it.report = taskDetail.report
            }
        }

        getGalleryAdapter().data.forEachIndexed { index, taskDetailChild ->
            if (taskDetailChild.taskId == taskDetail.taskId) {
                taskDetailChild.status = taskDetail.status
                if (taskDetail.videoPath.isNullOrEmpty().not())
                    taskDetailChild.videoPath = taskDetail.videoPath
                if (taskDetail.coverPath.isNullOrEmpty().not())
                    taskDetailChild.coverPath = taskDetail.coverPath
                if (taskDetail.videoGifUrl.isNullOrEmpty().not())
                    taskDetailChild.videoGifUrl = taskDetail.videoGifUrl
                if (taskDetail.videoGifUrl.isNullOrEmpty().not())
                    taskDetailChild.videoGifUrl = taskDetail.videoGifUrl
                if (taskDetail.subChannel.isNullOrEmpty().not())
                    taskDetailChild.subChannel = taskDetail.subChannel
                taskDetailChild.report = taskDetail.report

                // Adapter positions count header views and data indices do not, so the header
                // count is added.
                getGalleryAdapter().notifyItemChanged(index + getGalleryAdapter().headerLayoutCount)
            }
        }
    }

    private var photoAdapter: MinePhotoAdapter? = null

    private fun getGalleryAdapter(): MinePhotoAdapter {
        return (photoAdapter ?: MinePhotoAdapter().also { photoAdapter = it })
    }

    /**
     * 0 is the default list, 1 is film and 2 is AI music; the value comes from the "WORK_TYPE"
     * argument.
     */
    private var workType: Int = 0


    @SensorsDataInstrumented
    private fun onRetryClick(v: View) {
        viewModel?.refresh(true)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onGenerateClick(v: View) {
        // AI music mode opens its generator by deep link; other modes switch to home tab 0.
        if (isAiMusicMode()) {
            activity?.let {
                DeepLinkRouter.dispatch(it, "clipfly://aiMusic")
            }
        } else {
            EventBus.getDefault().post(HomeTabSelectEvent(0))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun createLayoutManager(): RecyclerView.LayoutManager {
        // Film items use a single column; other modes use a two-column staggered grid.
        return if (isFilmMode()) {
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        } else {
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    private fun isAiMusicMode(): Boolean {
        return workType == 2
    }

    private fun isFilmMode(): Boolean {
        return workType == 1
    }

    /**
     * The default type 0 takes only tasks that are neither story nor music.
     */
    private fun matchesCurrentMode(detail: TaskDetail): Boolean {
        return when {
            detail.isAiStory() && isFilmMode() -> true
            detail.isAiMusic() && isAiMusicMode() -> true
            detail.isAiStory().not() && detail.isAiMusic().not() && workType == 0 -> true
            else -> false
        }
    }

    override fun hideLoading() {
        binding.loadingLottie.visibility = View.GONE
        binding.rvHome.visibility = View.VISIBLE
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The task type is set before the first refresh so that the initial load uses the right
        // type.
        viewModel?.updateTaskType(
            when {
                isFilmMode() -> "film"
                isAiMusicMode() -> "audio"
                else -> "notFilmAndImage"
            }
        )
        viewModel?.refresh(true)
        viewModel?.galleryList?.observe(viewLifecycleOwner) {
            // A null list is treated as a failed load.
            if (it == null) {
                getGalleryAdapter().loadMoreFail()
            } else {
                getGalleryAdapter().setNewData(it)
                binding.llEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE

                // Lists of 3 to 9 items end load-more and show the common footer. For example, 5
                // items get the footer, while 2 or 12 items get none.
                if (it.size >= 3 && it.size < 10) {
                    getGalleryAdapter().loadMoreEnd(true)
                    getGalleryAdapter().setFooterView(
                        HomeCommonFooterViewBinding.inflate(layoutInflater).root
                    )
                } else {
                    getGalleryAdapter().removeAllFooterView()
                }
            }
            if (viewModel?.hasMore?.value == false) {
                // With no more pages, the end view is hidden (gone = true) when 4 or fewer items
                // are loaded, and shown for larger lists.
                getGalleryAdapter().loadMoreEnd(getGalleryAdapter().data.size <= 4)
            }
        }
        viewModel?.hasMore?.observe(viewLifecycleOwner) {
            if (it) {
                getGalleryAdapter().loadMoreComplete()
            } else {
                getGalleryAdapter().loadMoreEnd()
            }
        }
        viewModel?.loadError?.observe(viewLifecycleOwner) {
            binding.flError.visibility = if (it) View.VISIBLE else View.GONE
        }
        AiServiceHub.service.refreshTasks()
    }

    override fun initView() {
        // Only film mode swaps in its own loading animation; other modes keep the layout's
        // default.
        if (isFilmMode()) {
            binding.loadingLottie.setImageAssetsFolder("lottie/ai_story_list_loading/images")
            binding.loadingLottie.setAnimation("lottie/ai_story_list_loading/data.json")
        }
        val layoutManager = createLayoutManager()
        binding.rvHome.layoutManager = layoutManager
        binding.rvHome.adapter = getGalleryAdapter()
        getGalleryAdapter().setOnItemClickListener { adapter, view, position ->
            openGalleryDetail(adapter, view, position)
        }
        binding.includeError.tvRetry.setOnClickListener(this::onRetryClick)

        binding.generateButton.setOnClickListener(this::onGenerateClick)

        // Retry text shrinks between 10 and 16 sp in 1 sp steps to fit.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.includeError.tvRetry,
            10,
            16,
            1,
            TypedValue.COMPLEX_UNIT_SP
        )

        isViewCreated = true
        getGalleryAdapter().setLoadMoreView(LoadMoreFooterView())
        // Load-more is bound to rvHome, which must already have this adapter attached.
        getGalleryAdapter().setOnLoadMoreListener({
            onLoadMore()
        }, binding.rvHome)

        EventBus.getDefault().register(this)
    }

    private fun openGalleryDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val taskDetail = (adapter as MinePhotoAdapter).data[position]
        // The music flag is checked first, so it wins if a task has both flags.
        val path = if (taskDetail.isAiMusic()) {
            "/aigc/ai_music_gallery_detail"
        } else if (taskDetail.isAiStory()) {
            "/aigc/ai_story_gallery_detail"
        } else {
            "/aigc/gallery_detail"
        }
        ARouter.getInstance()
            .build(path)
            .withSerializable(
                "launch_data", GalleryDetailLaunchParams(
                    taskDetail = taskDetail,
                    position = "gallery_list",
                    previewIndex = position
                )
            )
            .navigation(activity)
    }


    override fun showLoading() {
        binding.loadingLottie.visibility = View.VISIBLE
        binding.llEmpty.visibility = View.GONE
        binding.flError.visibility = View.GONE
        binding.rvHome.visibility = View.GONE

    }

    private fun onLoadMore() {
        viewModel?.loadMore()
    }

    /**
     * The view model class follows the mode, so workType must already be set when this runs.
     */
    override fun createViewModel(): GalleryViewModel {
        return if (isFilmMode()) {
            CommonViewModelFactory.create(
                requireContext().applicationContext as Application,
                FilmGalleryViewModel::class.java
            )
        } else if (isAiMusicMode()) {
            AiServiceHub.service.createMusicGalleryViewModel(requireContext().applicationContext)
        } else {
            CommonViewModelFactory.create(
                requireContext().applicationContext as Application,
                GalleryViewModel::class.java
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs the register in initView, which runs again for each new view.
        EventBus.getDefault().unregister(this)
        refreshTimer?.cancel()
        refreshTimer = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryAdd(event: GalleryAddEvent) {
        if (event.tasks.isEmpty()) {
            return
        }
        // Only the first task decides whether this list reloads. An empty batch is ignored.
        val head = event.tasks.first()
        if (matchesCurrentMode(head).not()) {
            return
        }
        viewModel?.refresh(false)
        // Scrolls to the top so the newly added item is visible after the reload.
        binding.rvHome.scrollToPosition(0)
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryClear(event: GalleryClearEvent) {
        viewModel?.clearData()
        // The adapter data is cleared as well, because clearing the view model alone may not emit
        // a new list.
        getGalleryAdapter().data.clear()
        getGalleryAdapter().notifyDataSetChanged()
        binding.llEmpty.visibility =
            if (getGalleryAdapter().data.isEmpty()) View.VISIBLE else View.GONE
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryDelete(event: GalleryDeleteEvent) {
        var index = -1
        // If the id appears more than once, the last match is the one removed.
        getGalleryAdapter().data.forEachIndexed { pos, taskDetail ->
            if (taskDetail.taskId == event.taskId) {
                index = pos
            }
        }
        // Unknown ids leave the list and views untouched.
        if (index == -1) {
            return
        }
        getGalleryAdapter().data.removeAt(index)
        // Offset by the header count, as adapter positions include headers.
        getGalleryAdapter().notifyItemRemoved(index + getGalleryAdapter().headerLayoutCount)
        // Once the last item is gone, the whole list is refreshed.
        if (getGalleryAdapter().data.isEmpty()) {
            getGalleryAdapter().notifyDataSetChanged()
        }
        binding.llEmpty.visibility =
            if (getGalleryAdapter().data.isEmpty()) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryLikeEvent(event: GalleryLikeEvent) {
        getGalleryAdapter().data.forEachIndexed { index, item ->
            if (item.taskId == event.taskId) {
                if (event.isLike) {
                    item.like = 1
                } else {
                    item.disLike = 1
                }
                getGalleryAdapter().notifyItemChanged(index + getGalleryAdapter().headerLayoutCount)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryPublicEvent(event: GalleryPublicEvent) {
        getGalleryAdapter().data.forEach {
            if (it.taskId == event.taskId) {
                it.publicFlag = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGallerySyncEvent(event: GallerySyncEvent) {
        updateTaskDetail(event.taskDetail)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryUpdate(event: GalleryUpdateEvent) {
        updateTaskDetail(event.taskDetail)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageTaskUpdateEvent(event: ImageTaskUpdateEvent) {
        event.tasks.forEach { detail ->
            updateTaskDetail(detail)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Marks the gallery as visible while started; onStop clears it.
        AiServiceHub.service.setGalleryVisible(true)
    }

    override fun onStop() {
        super.onStop()
        AiServiceHub.service.setGalleryVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The mode is read before calling super so that any mode check made during the base class
        // setup sees the argument and not the default 0.
        workType = arguments?.getInt("WORK_TYPE", 0) ?: 0
        super.onViewCreated(view, savedInstanceState)
    }
}
