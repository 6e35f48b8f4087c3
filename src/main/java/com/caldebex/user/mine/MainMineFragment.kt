/*
 * Runs the profile screen. The header shows credits, settings, a hidden pro badge and an animated
 * entry that calls openTaskCenter, and there is a subscription banner and three gallery tabs, each
 * backed by a GalleryListFragment in a view pager. initView wires the clicks and builds the tabs,
 * then registers with SubscribeManager and EventBus and starts a once-a-second timer that keeps
 * the TaskFloatManager bubble attached and counted. onDestroyView cancels the timer and onDestroy
 * undoes the registrations. A tab asked for while the fragment cannot show it waits in
 * pendingTabIndex until resume or tab setup, and lifecycle and subscription callbacks pass
 * foreground and pro state on to AiServiceHub.service.
 */
package com.caldebex.user.mine

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.caldebex.biz_face_api.AiServiceHub
import com.caldebex.common.utils.ClickUtils
import com.caldebex.evveza.BaseTitleBarFragment
import com.caldebex.evveza.paid.entity.SubscribeStateChangeListener
import com.caldebex.user.R
import com.caldebex.user.databinding.FragmentMineHomeBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import ads.RewardAdDialogShowEvent
import badge.BadgeStore
import event.GalleryAddEvent
import event.GalleryClearEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zalrevan.TaskFloatManager
import launcher.PageLauncher
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import com.calranor.pay_module_api.PayService
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.OnTabSelectListener
import app.tracking.EventReporter
import ui.view.applyStatusBarTopMargin
import ui.view.isFragmentActive
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils

class MainMineFragment :
    BaseTitleBarFragment<FragmentMineHomeBinding, MineViewModel>(),
    SubscribeStateChangeListener {

    private var pagerAdapter: MineTabAdapter? = null
    /**
     * Filled in setupTabs in tab order 0, 1, 2, index-aligned with galleryTitles.
     */
    private val galleryFragments: MutableList<GalleryListFragment> = mutableListOf()
    private val galleryTitles: MutableList<String> = mutableListOf()
    /**
     * Created in initData; cancelled and cleared in onDestroyView so the bubble ticks stop with
     * the view.
     */
    private var refreshTimer: Timer? = null

    /**
     * Written only by setProMode; updateBannerVisibility reads it to decide whether the float may
     * show.
     */
    private var isProMode = false
    /**
     * Starts at 0 so the first tab is chosen; -1 after selectTab has applied it, so a later resume
     * does not switch tabs again.
     */
    private var pendingTabIndex: Int = 0

    private fun initData() {
        // Bound to viewLifecycleOwner, so the observer goes away with the view rather than with
        // the fragment.
        viewModel?.getScoreLiveData()?.observe(viewLifecycleOwner) { score ->
            binding.includeHeader.tvCredits.text = score.toString()
        }
        refreshTimer = Timer()
        // Each second the task bubble follows the watched tasks, over whichever screen is in front.
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Timer runs its task on its own background thread, so the view work is posted to
                // the main looper.
                Handler(Looper.getMainLooper()).post { refreshTaskFloat() }
            }
        }, 0, 1000L)
        AiServiceHub.service.refreshData()
    }

    private fun refreshTaskFloat() {
        val service = AiServiceHub.service
        // The content view is looked up again on each tick, so the bubble is attached to whichever
        // activity is on top at that moment.
        val content = ActivityUtils.getTopActivity()?.findViewById<ViewGroup>(android.R.id.content)
        if (content != null && service.runningTasks.isNotEmpty()) TaskFloatManager.attachTo(content)
        // finished of all watched tasks, while any runs: with none running the total passed is 0, which hides the bubble
        TaskFloatManager.updateCounts(service.finishedTasks.size, if (service.runningTasks.isEmpty()) 0 else service.totalCount)
    }

    /**
     * Tabs are set up before initData starts the timer, and registrations made here are released
     * in onDestroy.
     */
    override fun initView() {
        binding.coordinatorLayout.applyStatusBarTopMargin()
        attachAppBarLayout(binding.appBarLayout, binding.includeHeader.titleView)
        binding.includeHeader.ivPro.visibility = View.GONE
        binding.includeHeader.ivPro.setOnClickListener {
            PageLauncher.launch(requireActivity(), "proflie_banner")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.includeHeader.lottieAd.setOnClickListener {
            openTaskCenter("home")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.includeHeader.tvCredits.setOnClickListener {
            PageLauncher.launch(requireActivity(), "profile")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.includeHeader.ivSetting.setOnClickListener {
            // A rapid repeat tap is still tracked but does not open settings a second time.
            if (ClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            ARouter.getInstance().build("/setting/setting")
                .navigation(context)

            EventReporter.reportInstaFaceProfileClick("settings")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        setupTabs()
        initProBanner()
        SubscribeManager.getInstance().addSubscribeStateChangeListener(this)
        EventBus.getDefault().register(this)
        initData()
    }

    override fun onLazyLoad() {}

    fun initListener() {}

    override fun onBecomeHidden() {
        AiServiceHub.service.stopRefresh()
    }

    /**
     * Scoped to this fragment, with the application-wide AndroidViewModel factory.
     */
    override fun createViewModel(): MineViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))[MineViewModel::class.java]

    /**
     * Returns null until the view exists, so callers never reach the binding too early.
     */
    fun getTitleLottie(): LottieAnimationView? =
        if (isViewCreated) binding.includeHeader.lottieAd else null

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        SubscribeManager.getInstance().removeSubscribeStateChangeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        refreshTimer?.cancel()
        refreshTimer = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryAdd(event: GalleryAddEvent) {
        // Only lifts an unread count of 0 to 1; a count of 4 stays 4.
        if (BadgeStore.unreadCount == 0) {
            BadgeStore.unreadCount = 1
        }
        // An active fragment jumps to the tab for the service's taskType; otherwise onResume
        // applies it later.
        if (isFragmentActive()) {
            selectTab(AiServiceHub.service.taskType)
        } else {
            pendingTabIndex = AiServiceHub.service.taskType
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onGalleryClear(event: GalleryClearEvent) {
    }

    override fun onResume() {
        super.onResume()
        refreshProState()
        updateAdVisibility()
        // Applies a tab stored while the fragment was inactive; selectTab then resets it to -1.
        selectTab(pendingTabIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRewardAdDialogShowEvent(event: RewardAdDialogShowEvent) {
        // updateAdVisibility touches the binding, so events that arrive before the view exists are
        // ignored.
        if (!isViewCreated) return
        updateAdVisibility()
    }

    /** The gallery counts as shown while the Profile tab (index 2) is selected. */
    override fun onTabSelected(position: Int) = AiServiceHub.service.setGalleryVisible(position == 2)

    /** Whether the main screen is resumed, so finished tasks show in place rather than as a push. */
    override fun scheduleVisibilityUpdate(visible: Boolean) = AiServiceHub.service.setForeground(visible)

    override fun onStart() {
        super.onStart()
        AiServiceHub.service.setForeground(true)
    }

    override fun onStop() {
        super.onStop()
        AiServiceHub.service.setForeground(false)
    }

    override fun onSubscribeStateChanged() {
        refreshProState()
    }

    /**
     * State 2 means pro: foreground becomes true, the refresh is stopped and one task refresh is
     * run, and the float is hidden. Any other state sets foreground false and shows the float only
     * when AI is enabled.
     */
    fun setProMode(state: Int) {
        isProMode = state == 2
        val aiService = AiServiceHub.service
        aiService.setForeground(isProMode)
        if (isProMode) {
            aiService.stopRefresh()
            aiService.refreshTasks()
        }
        val floatManager = TaskFloatManager
        floatManager.setShowFloat(!isProMode)
        val floatView = floatManager.getOrCreateView(requireContext())
        if (isProMode || !aiService.isAiEnabled()) {
            floatView.visibility = View.GONE
        } else {
            floatView.visibility = View.VISIBLE
        }
        // Ad visibility needs the binding, so it is skipped while no view exists.
        if (isViewCreated) {
            updateAdVisibility()
        }
    }

    fun updateBannerVisibility(show: Boolean) {
        val floatManager = TaskFloatManager
        floatManager.setShowFloat(!isProMode)
        // The show-float flag is always updated, but when show is false the float view keeps
        // whatever visibility it already had.
        if (!show) return
        val floatView = floatManager.getOrCreateView(requireContext())
        if (isProMode || !AiServiceHub.service.isAiEnabled()) {
            floatView.visibility = View.GONE
        } else {
            floatView.visibility = View.VISIBLE
        }
    }

    /**
     * Selects the tab now if the fragment is attached, otherwise keeps it pending; -1 means no tab to select.
     */
    fun selectTab(index: Int) {
        // The binding is only touched while the fragment is attached; otherwise the index is kept
        // for the next selectTab call from onResume or setupTabs.
        if (isAdded && !isDetached) {
            if (index != -1) {
                binding.tabLayout.currentTab = index
            }
            pendingTabIndex = -1
        } else {
            pendingTabIndex = index
        }
    }

    private fun setupTabs() {
        val childFragmentManager = childFragmentManager
        // Reuses a fragment that the child FragmentManager already holds under the switcher tag
        // for this position, and creates one only when none is found, so restored fragments are
        // not duplicated.
        val fragment = childFragmentManager.findFragmentByTag(
            "android:switcher:${binding.viewPager.id}:0"
        ) as GalleryListFragment? ?: GalleryListFragment.createInstance(0)
        val fragment1 = childFragmentManager.findFragmentByTag(
            "android:switcher:${binding.viewPager.id}:1"
        ) as GalleryListFragment? ?: GalleryListFragment.createInstance(1)
        val fragment2 = childFragmentManager.findFragmentByTag(
            "android:switcher:${binding.viewPager.id}:2"
        ) as GalleryListFragment? ?: GalleryListFragment.createInstance(2)
        galleryFragments.add(fragment)
        galleryFragments.add(fragment1)
        galleryFragments.add(fragment2)
        galleryTitles.add(getString(R.string.home_ai_create_gallery_title))
        galleryTitles.add(getString(R.string.home_ai_story_gallery_title))
        galleryTitles.add(getString(R.string.home_ai_music_gallery_title))
        pagerAdapter = MineTabAdapter(galleryFragments, galleryTitles, childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        // A limit of 2 with three pages keeps every page alive whichever tab is selected.
        binding.viewPager.offscreenPageLimit = 2

        // setViewPager takes an array, so the titles are copied into one sized to the fragment
        // count.
        val titleArr = arrayOfNulls<String>(galleryFragments.size)
        for (i in galleryTitles.indices) {
            titleArr[i] = galleryTitles[i]
        }
        binding.tabLayout.setViewPager(binding.viewPager, titleArr)
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {}
        })
        // Applies any tab asked for before the tabs existed.
        selectTab(pendingTabIndex)
    }

    private fun initProBanner() {
        binding.ivTopNonProBg.setOnClickListener {
            PageLauncher.launch(requireActivity(), "proflie_banner")
            EventReporter.reportInstaFaceProfileClick("subscribe_btn")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        refreshProState()
    }

    private fun refreshProState() {
        // A subscription set to cancel at period end shows the expiry date, and an ongoing one
        // shows the storage text; non-subscribers see the non-pro group instead.
        if (SubscribeManager.getInstance().isSubscribed()) {
            // If the route does not yield a PayService, subscribeInfo is null and the storage text
            // is shown.
            val subscribeInfo = (ARouter.getInstance().build("/credits/pay_service").navigation() as? PayService)?.getSubscribeInfo()
            if (subscribeInfo?.isCancelAtPeriodEnd == true) {
                binding.tvProDate.text = String.format(getString(R.string.format_mine_pro_exprixe), formatExpireDate())
            } else {
                binding.tvProDate.text = getString(R.string.user_more_storage)
            }
            binding.proGroup.visibility = View.VISIBLE
            binding.nonProGroup.visibility = View.GONE
        } else {
            binding.proGroup.visibility = View.GONE
            binding.nonProGroup.visibility = View.VISIBLE
        }
    }

    private fun updateAdVisibility() {
        binding.includeHeader.lottieAd.visibility = if (isTitleEnabled()) View.VISIBLE else View.GONE
    }

    private fun formatExpireDate(): String {
        // Missing subscription info falls back to 0 ms, so the epoch date is shown.
        val expiresMs = (ARouter.getInstance().build("/credits/pay_service").navigation() as? PayService)?.getSubscribeInfo()?.expiresDateMs ?: 0L
        val date = Date(expiresMs)
        // Medium style in US English, whatever the device locale is.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale("en", "US")).format(date)
    }
}
