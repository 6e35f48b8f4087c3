/*
 * Shows one home floor's templates as a list whose video items start and stop with what is on
 * screen. Two signals drive playback: the pager's setUserVisible and the fragment's own lifecycle.
 * Both lead to scheduleReleasePlayer, which lets the visibility helper prepare the items in view
 * and notify the adapter about those that left, once scrolling stops and the fragment is resumed.
 * The floor comes from newInstance's arguments, is read in onCreate and fills the adapter when the
 * view is built. Template update events clear new badges and redraw the list.
 */
package com.caldebex.face.home.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.util.Consumer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.tracking.EventReporter
import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.face.databinding.FragmentFloorStylesBinding
import com.caldebex.face.home.HomeFloorResAdapter
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.utils.VideoListVisibilityHelper
import com.caldebex.evveza.base.BaseFragment
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import event.TemplateUpdateEvent

class FloorStyleFragment : BaseFragment<FragmentFloorStylesBinding, FloorStyleViewModel>(), FloorVisibilityCallback {
    /**
     * Created in setupAdapter each time a view is built; the event handler checks isInitialized
     * because an event can arrive before that.
     */
    private lateinit var floorAdapter: AllFloorResAdapter
    /**
     * Null when no floor was passed; the list then starts empty.
     */
    private var homeFloor: HomeFloor? = null
    /**
     * Set in onResume and cleared in onPause; releasePlayer reads it when the delayed check runs,
     * so a check posted just before a pause does nothing.
     */
    private var resumed = false
    /**
     * Holds the last value from setUserVisible, so the lifecycle observer resumes playback only on
     * the page the pager has selected.
     */
    private var visibleToUser = false
    /**
     * Added in onCreate and removed in onDestroy, so it outlives each view; that is why every
     * callback first asks isViewAlive.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            if (!isViewAlive()) return
            if (visibleToUser) {
                resumePlayback()
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            if (!isViewAlive()) return
            stopPlayback()
        }
    }

    private var errorBinding: LayoutCommonErrorErrorBinding? = null

    /**
     * Runs the visibility check only when the list is idle and the fragment is resumed; otherwise
     * it returns without changing anything.
     */
    private fun releasePlayer() {
        if (binding.rvAllFloorStyle.scrollState == RecyclerView.SCROLL_STATE_IDLE
            && resumed
        ) {
            val startTime = System.currentTimeMillis()
            videoVisibilityHelper.checkSingleListVisibleItems(binding.rvAllFloorStyle)
            LogUtils.d(
                "HomeFloorResAdapter",
                "releasePlayer cost Time = " + (System.currentTimeMillis() - startTime)
            )
        }
    }

    /**
     * The check runs 100 ms later, and releasePlayer tests the scroll state and the resumed flag
     * at run time, not when it is scheduled.
     */
    private fun scheduleReleasePlayer() {
        binding.rvAllFloorStyle.postDelayed({ releasePlayer() }, 100)
    }

    /**
     * The first callback asks the list's adapter to prepare the video at a position, and the
     * second tells it an item went out of view; both do nothing when the adapter is not a
     * HomeFloorResAdapter.
     */
    private val videoVisibilityHelper = VideoListVisibilityHelper(
        0.5f,
        0f,
        0f,
        { rvFloorRes, i, holder ->
            (rvFloorRes.adapter as? HomeFloorResAdapter)?.prepareVideo(holder, i)
        }
    ) { rvFloorRes, i, holder ->
        (rvFloorRes.adapter as? HomeFloorResAdapter)?.onItemInvisible(
            holder,
            i
        )
    }

    /**
     * The error layout is inflated and added to rootView only on the first show; later calls just
     * toggle its visibility, and hiding before any show does nothing.
     */
    private fun showErrorView(show: Boolean) {
        if (show) {
            errorBinding?.root?.apply {
                visibility = View.VISIBLE
            } ?: run {
                errorBinding = LayoutCommonErrorErrorBinding.inflate(layoutInflater).also {
                    binding.rootView.addView(it.root)
                }
            }
        } else {
            errorBinding?.root?.apply {
                visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setupAdapter()
    }

    /** False once the view is gone, so late lifecycle callbacks leave the list alone. */
    private fun isViewAlive(): Boolean = view != null && isBindingInflated

    /**
     * Runs once per created view, so the scroll listener and the EventBus registration made here
     * are undone in onDestroyView to keep them paired.
     */
    private fun setupAdapter() {
        floorAdapter = AllFloorResAdapter()
        // When an item's video ends, the visible items are checked at once instead of waiting for
        // a scroll.
        floorAdapter.playbackEndCallback = Consumer<String> {
            releasePlayer()
        }
        UIUtils.setupFloorList(binding.rvAllFloorStyle, floorAdapter, homeFloor)
        binding.rvAllFloorStyle.adapter = floorAdapter
        val templateList = homeFloor?.templates ?: ArrayList()
        floorAdapter.setNewData(templateList)
        // Opening a template needs an attached activity, but the impression is reported even when
        // none is attached.
        floorAdapter.setOnItemClickListener { adapter, _, position ->
            val template = (adapter as HomeFloorResAdapter).data[position] as Template
            activity?.let { UIUtils.openTemplate(it, template) }
            EventReporter.reportFloorTemplateImpression(
                template.floorId,
                template.templateId
            )
        }
        binding.rvAllFloorStyle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only a full stop schedules the check; dragging and settling do not.
                    scheduleReleasePlayer()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Passes every vertical delta to UIUtils, including those produced by flings.
                UIUtils.onHomeScrolled(dy)
            }
        })
        EventBus.getDefault().register(this)
    }

    fun resetErrorView() {
        errorBinding?.root?.visibility = View.GONE
    }

    override fun createViewModel(): FloorStyleViewModel {
        return ViewModelProvider(this).get(FloorStyleViewModel::class.java)
    }

    /**
     * Does nothing once the view is gone; otherwise it uses the same delayed check as scrolling.
     */
    fun resumePlayback() {
        if (!isViewAlive()) return
        scheduleReleasePlayer()
    }

    override fun stopPlayback() {
        if (!isViewAlive()) return
        // Called by the pager helper when this fragment pauses, and by setUserVisible when the
        // page is hidden or not yet resumed.
        videoVisibilityHelper.pauseCurrentItem(binding.rvAllFloorStyle)
    }

    override fun setUserVisible(visible: Boolean) {
        visibleToUser = visible
        // Visible but not resumed falls to stopPlayback and only records the flag. For example, if
        // this page is selected while the activity is paused, playback stops now and starts at the
        // next onResume through the observer.
        if (visible && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            resumePlayback()
        } else {
            stopPlayback()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same key that newInstance writes; a missing argument leaves homeFloor null.
        homeFloor = arguments?.getSerializable("EXTRA_FLOOR") as HomeFloor?
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The list belongs to the view being destroyed, so its listeners and the EventBus
        // registration from setupAdapter are removed with it, and the next view can register
        // again.
        binding.rvAllFloorStyle.clearOnScrollListeners()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    fun onUpdateTemplateNewEvent(event: TemplateUpdateEvent) {
        // Changes the Template objects held by homeFloor before touching the adapter, so the badge
        // state is correct even if the adapter is not built yet.
        homeFloor?.templates?.forEach { if (it.templateId == event.templateId) it.clearNewBadge() }
        // The event may arrive before the adapter has been created
        if (!::floorAdapter.isInitialized) return
        floorAdapter.notifyDataSetChanged()
    }

    override fun handleError(throwable: Throwable, retry: (() -> Unit)?) {
        super.handleError(throwable, retry)
        // The base handling runs first with the retry callback; this fragment only adds its own
        // error layout.
        showErrorView(true)
    }

    companion object {
        /**
         * HomeFloor is passed as a Serializable argument, so it is restored with the fragment and
         * read back in onCreate.
         */
        fun newInstance(homeFloor: HomeFloor): FloorStyleFragment {
            val args = Bundle().apply {
                putSerializable("EXTRA_FLOOR", homeFloor)
            }
            return FloorStyleFragment().apply {
                arguments = args
            }
        }
    }
}
