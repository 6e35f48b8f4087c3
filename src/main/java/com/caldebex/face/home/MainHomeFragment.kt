/*
 * Drives the home tab: a RecyclerView of floors fed by MainHomeViewModel, with a header holding a
 * looping banner of images or videos, a feedback footer, and a bottom push view that opens the
 * gallery tab. initView builds the header, adapter and listeners, starts the first load, and
 * registers with EventBus and subscription changes; onDestroyView undoes those registrations and
 * shuts the video proxy down. Each floor list emission appends data, settles the load-more state,
 * retries any deferred discover schema and schedules a video release pass 100 ms later. Banner
 * video follows the pager's settled page, onPause and onResume, while the selected tab sets
 * userVisible, which gates floor video play.
 */
package com.caldebex.face.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.media.MediaPlayer
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.util.Consumer
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caldebex.biz_face_api.AiServiceHub
import com.caldebex.biz_face_api.entity.HomeAdvertisement
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.params.AiVideoLaunchParams
import com.caldebex.biz_face_api.params.AllFloorStyleLaunchParams
import com.caldebex.common.utils.ClickUtils
import com.caldebex.common.utils.VideoProxyCache
import com.caldebex.common.widget.FixedTextureVideoView
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.entity.HomeBanner
import com.caldebex.face.databinding.FragmentMainHomeBinding
import com.caldebex.face.databinding.FragmentMainHomeHeaderBinding
import com.caldebex.face.dialog.DismissListener
import com.caldebex.face.dialog.HomeAdDialog
import com.caldebex.face.dialog.HomeFeedbackDialog
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.utils.VideoListVisibilityHelper
import com.caldebex.evveza.BaseTitleBarFragment
import com.caldebex.evveza.paid.entity.SubscribeStateChangeListener
import com.evveza.domain_module.databinding.HomeFragmentFooterViewBinding
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.deeplink.DeepLinkRouter
import density.DensityUtils
import kotlin.math.floor
import kotlinx.coroutines.launch
import launcher.PageLauncher
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.AppPreferences
import event.GalleryUpdateEvent
import taskevent.ImageTaskUpdateEvent
import event.TemplateUpdateEvent
import app.tracking.EventReporter
import com.danikula.videocache.HttpProxyCacheServer as ProxyCacheServer

/**
 * 主页
 */
class MainHomeFragment : BaseTitleBarFragment<FragmentMainHomeBinding, MainHomeViewModel>(), SubscribeStateChangeListener {

    companion object

    // header
    private lateinit var headerBinding: FragmentMainHomeHeaderBinding
    /**
     * Created in initView; handleSchema, scheduleVisibilityUpdate and onUpdateTemplateNewEvent
     * check isInitialized before using it, because they can be called before initView has run.
     */
    private lateinit var homeAdapter: HomeAdapter

    /**
     * Inflated by setErrorVisible the first time an error shows, then only switched between
     * VISIBLE and GONE; showLoading also hides it.
     */
    private var errorBinding: LayoutCommonErrorErrorBinding? = null
    /**
     * A discover schema whose floorId was not among the loaded floors; the next floorList emission
     * retries it once and then clears it.
     */
    private var pendingSchema: String? = null

    /**
     * True only while the position passed to onTabSelected is 0; updateVideoPlayback needs it,
     * together with other conditions, to enable floor video play.
     */
    private var userVisible: Boolean = false

    /**
     * 首页广告弹窗
     * */
    private var advertisementDialog: HomeAdDialog? = null

    /**
     * 正文底部出口曝光
     */
    private var tailExposed: Boolean = false

    /**
     * Taken from VideoProxyCache in initVideoProxyCache; playBannerVideo routes remote banner URLs
     * through it. onDestroyView shuts it down and sets it to null, after which remote banner
     * videos are skipped.
     */
    private var videoProxyCache: ProxyCacheServer? = null
    /**
     * The banner list last applied by updateBanner. An equal list makes updateBanner return early,
     * and onPause and onResume use it to pause or resume the current banner video.
     */
    private var banners: List<HomeBanner>? = null
    private var lastPageOffsetPixels: Int = 0
    private var isPageScrollForward: Boolean = false

    /**
     * 底部"意见反馈"
     * */
    private val footerBinding: HomeFragmentFooterViewBinding by lazy {
        // Inflated on first access, which happens in initView when the feedback click listener is
        // attached.
        HomeFragmentFooterViewBinding.inflate(layoutInflater)
    }

    /**
     * The 0.5f and the two dp values (44 plus the status bar height in dp, and 56) go straight to
     * VideoListVisibilityHelper. Both lambdas forward to HomeFloorResAdapter and do nothing when
     * the inner list has any other adapter type.
     */
    @UnstableApi
    private val videoVisibilityHelper: VideoListVisibilityHelper = VideoListVisibilityHelper(
        0.5f,
        44f + DensityUtils.pxToDp(BarUtils.getStatusBarHeight()),
        28f + 28f,
        { rvFloorRes, position, holder -> (rvFloorRes.adapter as? HomeFloorResAdapter)?.onItemVisible(holder, position) },
        { rvFloorRes, position, holder -> (rvFloorRes.adapter as? HomeFloorResAdapter)?.onItemInvisible(holder, position) },
    )

    /**
     * Page index of the banner whose video should play. It is -1 until updateBanner runs, reset to
     * 0 there, and updated whenever the pager settles while there are several banners.
     */
    var bannerIndex: Int = -1

    override fun hideLoading() {
        mBinding.loadingLottie.visibility = View.GONE
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.let { model ->
            model.bannerList.observe(viewLifecycleOwner) {
                updateBanner()
            }
            // A null list means the page load failed: load more is marked failed and nothing is
            // appended. A non-null list is appended, so each emission must hold only the new page.
            model.floorList.observe(viewLifecycleOwner) { list ->
                if (list == null) {
                    homeAdapter.loadMoreFail()
                } else {
                    homeAdapter.addData(list)
                }
                // The load-more state is set from hasMore's current value right after the data
                // change, so the adapter ends in the right state whichever LiveData emits first.
                if (model.hasMore.value == true) {
                    homeAdapter.loadMoreComplete()
                } else {
                    homeAdapter.loadMoreEnd()
                }
                // A schema that arrived before its floor was loaded is retried here. pendingSchema
                // is cleared afterwards even if handleSchema stored it again, so each schema is
                // retried at most once.
                if (!pendingSchema.isNullOrEmpty()) {
                    handleSchema(pendingSchema!!)
                    pendingSchema = null
                }
                // Exposure is reported 100 ms after the data change and is skipped if the fragment
                // is no longer resumed by then.
                mBinding.rvHome.postDelayed({
                    if (isResumed) {
                        UIUtils.reportFloorExposure(mBinding.rvHome, homeAdapter)
                    }
                }, 100)
                releaseVideoAfterDelay()
            }
            model.loadError.observe(viewLifecycleOwner) { error ->
                setErrorVisible(error)
            }
            model.hasMore.observe(viewLifecycleOwner) { hasMore ->
                if (hasMore) {
                    homeAdapter.loadMoreComplete()
                } else {
                    homeAdapter.loadMoreEnd()
                }
            }
            model.credits.observe(viewLifecycleOwner) { credits ->
                mBinding.includeHeader.tvCredits.text = credits.toString()
            }
        }
    }

    override fun initView() {
        attachRecyclerScroll(mBinding.rvHome, mBinding.includeHeader.titleView)
        mBinding.includeHeader.ivSetting.isVisible = false

        // The Pro entry shows only for non-subscribers; onSubscribeStateChanged keeps it in step
        // with later changes.
        mBinding.includeHeader.ivPro.isVisible = !SubscribeManager.getInstance().isSubscribed()
        // Must run before setHeaderView below, which reads headerBinding.root.
        initHeaderBinding()
        footerBinding.ivFeedbackBg.setOnClickListener { it ->
            EventReporter.reportFeedbackEntrance("click")
            showFeedbackDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mBinding.includeHeader.ivPro.setOnClickListener {
            PageLauncher.launch(requireActivity(), "home")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBinding.includeHeader.tvCredits.setOnClickListener {
            PageLauncher.openCreditsPage("home")

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        homeAdapter = HomeAdapter()
        // The adapter can request an immediate release pass or the 100 ms delayed one; both only
        // act while the list is idle and the page is visible.
        homeAdapter.setReleaseVideoCallback(Consumer { _ ->
            releaseIdleVideos()
        })
        homeAdapter.setDelayedReleaseCallback(Consumer { _ ->
            releaseVideoAfterDelay()
        })
        // The header and footer take adapter positions of their own, so floor index plus
        // headerLayoutCount gives a floor's adapter position, and the last position is treated as
        // the footer in trackScrollIdle.
        homeAdapter.setHeaderView(headerBinding.root)
        homeAdapter.setFooterView(footerBinding.root)
        mBinding.rvHome.setHasFixedSize(true)
        mBinding.rvHome.layoutManager = LinearLayoutManager(context)
        homeAdapter.bindToRecyclerView(mBinding.rvHome)
        homeAdapter.setOnLoadMoreListener({ viewModel?.loadMore() }, mBinding.rvHome)
        homeAdapter.setOnFloorItemClickListener(object : OnFloorChildClickListener {

            // Resource floor items open a schema built from their resource schema and template id;
            // other items open the template directly. Both report the click with the floor id and
            // template id.
            override fun onFloorChildClick(adapter: BaseQuickAdapter<*, *>, floor: HomeFloor, position: Int) {
                val item = (adapter as HomeFloorResAdapter).data[position]
                if (item.isResourceFloor) {
                    val schema = UIUtils.buildSchema(item.resourceSchema, item.templateId)
                    activity?.let { DeepLinkRouter.dispatch(it, schema) }

                    EventReporter.reportTemplateClick(floor.floorId, item.templateId)
                } else {
                    UIUtils.openTemplate(requireActivity(), item)

                    EventReporter.reportTemplateClick(floor.floorId, item.templateId)
                }
            }
        })
        homeAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_floor_more) {
                val list = (adapter as HomeAdapter).data
                val from = "more_${list[position].floorId}"
                val templateList = list.filter { item -> item.isTemplateFloor }
                // type is the floor's index among template floors only, or 0 if it is not one. For
                // example, with floors [A template, B other, C template], tapping C gives 1 and
                // tapping B gives 0.
                val type = templateList.indexOf(list[position]).coerceAtLeast(0)
                // The whole floor list is passed, along with request code 1123 and a from value of
                // "more_" plus the floor id.
                ARouter.getInstance()
                    .build("/aigc/all_floor")
                    .withSerializable("launch_data", AllFloorStyleLaunchParams(ArrayList(list), type, from))
                    .navigation(activity, 1123)
            }
        }
        mBinding.rvHome.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                UIUtils.onHomeScrolled(dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, a delayed release pass runs and the footer exposure is
                // checked.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    releaseVideoAfterDelay()
                    trackScrollIdle(recyclerView)
                }
                LogUtils.d("HomeFloorResAdapter", "newState = $newState")
            }
        })
        mBinding.includeHeader.ivSetting.setOnClickListener {
            // A fast repeat click is still tracked but does nothing else.
            if (ClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            ARouter.getInstance().build("/setting/setting").navigation(context)
            EventReporter.reportHomeClick("settings")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBinding.bottomPushView.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // The gallery sub-tab follows the first running task: 2 for music, 1 for story, 0 for
            // any other task or when no task is running.
            val lastTaskType = AiServiceHub.service.runningTasks.firstOrNull()?.let {
                when {
                    // 音乐Tab
                    it.isAiMusic() -> 2
                    // 故事Tab
                    it.isAiStory() -> 1
                    else -> 0
                }
            } ?: 0
            activity?.let { DeepLinkRouter.dispatch(it, "clipfly://tab?index=2&galleryTabIndex=$lastTaskType") }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Posted so the views have been measured; getBottomPushOffset reads measuredHeight, which
        // is 0 before layout.
        mBinding.bottomPushView.post {
            mBinding.bottomPushView.translationY = getBottomPushOffset()
        }

        mBinding.loadingLottie.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Starts the first load; the results arrive through the observers set up in
        // observeViewModel.
        viewModel?.loadData()
        CreditsCostConfigHelper.fetchAiCostConfig()
        initVideoProxyCache(requireContext())
        // onDestroyView unregisters this. EventBus throws if the same subscriber registers twice,
        // so initView must not run again before onDestroyView.
        EventBus.getDefault().register(this)
        SubscribeManager.getInstance().addSubscribeStateChangeListener(this)
        initHeaderText()
        // getTitleView and onTabSelected read this flag before touching the header views.
        isViewCreated = true
    }

    override fun showLoading() {
        mBinding.loadingLottie.visibility = View.VISIBLE
        // 页面Loading，移除错误页面
        errorBinding?.root?.visibility = View.GONE
    }

    override fun createViewModel(): MainHomeViewModel {
        return ViewModelProvider(this).get(MainHomeViewModel::class.java)
    }

    /**
     * Synchronized on the fragment. The !! throws if VideoProxyCache returns no server, although
     * videoProxyCache is assigned before that happens.
     */
    @Synchronized
    fun initVideoProxyCache(context: Context): ProxyCacheServer {
        val proxyCache = VideoProxyCache.getInstance().getProxyServer()
        videoProxyCache = proxyCache
        return proxyCache!!
    }

    /**
     * Only the floor video currently playing is paused; the banner is handled in onPause.
     */
    override fun onBecomeHidden() {
        videoVisibilityHelper.pauseCurrentItem(mBinding.rvHome)
    }

    override fun onBecomeVisible() {
        // The release pass and the bottom push view refresh run each time the tab becomes visible
        // again.
        releaseVideoAfterDelay()
        UIUtils.updateBottomPushView(mBinding.bottomPushView, mBinding.tvState, getBottomPushOffset())
    }

    private fun setErrorVisible(visible: Boolean) {
        if (visible) {
            // The first error inflates the layout and adds it to flErrorContent, where it is
            // visible as soon as it is added; later errors only make it visible again.
            if (errorBinding == null) {
                errorBinding = LayoutCommonErrorErrorBinding.inflate(layoutInflater)
                errorBinding?.apply {
                    // The listener consumes taps on the error layout so they do not reach the list
                    // underneath.
                    root.setOnClickListener { view ->
                        // 空实现，避免点击穿透
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                    // Retry text auto-sizes between 10sp and 16sp in 1sp steps.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.tvRetry, 10, 16, 1, TypedValue.COMPLEX_UNIT_SP)
                    val flErrorContent = mBinding.flErrorContent
                    flErrorContent.addView(root)
                    // Retry repeats the startup requests from initView: data load and cost config.
                    errorBinding?.viewErrorBtn?.setOnClickListener {
                        viewModel?.loadData()
                        CreditsCostConfigHelper.fetchAiCostConfig()

                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            } else {
                errorBinding?.root?.visibility = View.VISIBLE
            }
        } else {
            errorBinding?.root?.visibility = View.GONE
        }
    }

    private fun showFeedbackDialog() {
        // The tag check stops a second dialog from stacking up on repeated taps.
        if (requireActivity().supportFragmentManager.findFragmentByTag("HOME_FEEDBACK_DIALOG") != null) {
            return
        }
        val dialog = HomeFeedbackDialog.newInstance(
            getString(R.string.hint_dialog_title),
            getString(R.string.aigc_delete_desc),
            getString(R.string.string_continue),
            getString(R.string.string_cancel)
        )
        dialog.listener = NoopFeedbackListener()
        // The reported count is the value before this show, and the stored count is then increased
        // by one.
        EventReporter.reportFeedbackPopup("show", AppPreferences.feedbackShowCount, null)
        AppPreferences.feedbackShowCount = AppPreferences.feedbackShowCount + 1
        dialog.show(requireActivity().supportFragmentManager, "HOME_FEEDBACK_DIALOG")
    }

    private fun updateBanner() {
        val current = viewModel?.bannerList?.value
        val defaultVideoUrl = "android.resource://" + requireContext().packageName + "/" + R.raw.home_banner_video
        // A null or empty list falls back to a single banner playing the bundled raw video, whose
        // schema opens tab index 1.
        val list: List<HomeBanner> = if (current.isNullOrEmpty()) {
            mutableListOf(
                HomeBanner("", "", 0L, "video", "", defaultVideoUrl, "clipfly://tab?index=1", 0, "inner_banner")
            )
        } else {
            current
        }
        // Compared with ==, so an equal list leaves the pager, listeners and layout untouched.
        if (banners == list) {
            LogUtils.d("updateBanner() called \u5185\u5bb9\u91cd\u590d\u4e0d\u91cd\u65b0\u8bbe\u7f6e")
            return
        }
        banners = list
        val bannerView = headerBinding.bannerView
        bannerView.setBannerPageClickListener { _, position ->
            if (ClickUtils.isFastClick()) {
                return@setBannerPageClickListener
            }
            onBannerClick(list, position)
        }
        bannerView.addPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // When the pager settles and there are several banners, the page is currentItem
                // modulo the list size (with 3 banners, item 7 gives page 1). The old page's video
                // pauses, the new one plays, and autoplay restarts with that banner's duration.
                if (state == ViewPager.SCROLL_STATE_IDLE && list.size > 1) {
                    val position = headerBinding.bannerView.viewPager.currentItem % list.size
                    pauseBannerVideo(list, bannerIndex)
                    playBannerVideo(list, position)
                    bannerIndex = position
                    headerBinding.bannerView.pause()
                    headerBinding.bannerView.setDelayedTime(list[position].bannerDuration.toInt())
                    headerBinding.bannerView.start()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (lastPageOffsetPixels > positionOffset) {
                    isPageScrollForward = false
                } else if (lastPageOffsetPixels < positionOffset) {
                    isPageScrollForward = true
                }
                lastPageOffsetPixels = positionOffsetPixels
            }

            override fun onPageSelected(position: Int) {
            }
        })
        bannerView.setIndicatorVisible(false)
        // Looping and autoplay are used only when there is more than one banner.
        bannerView.setCanLoop(list.size > 1)
        bannerView.setIndicatorRes(R.drawable.banner_indicator_normal, R.drawable.banner_indicator_selected)
        bannerView.indicatorContainer.parent?.let { parent ->
            if (parent is ViewGroup) {
                parent.updateLayoutParams<RelativeLayout.LayoutParams> {
                    // The indicator container's bottom margin is set to 12dp.
                    bottomMargin = DensityUtils.dpToPx(12).toInt()
                }
            }
        }
        bannerView.setPages(list) { BannerHolder() }
        // A single banner gets 8dp side margins on the outer view. Several banners keep the
        // pager's 16dp margins from initHeaderBinding. Height is 0.75 of ScreenUtils.getAppScreenWidth() minus
        // both margins: with 1080 and 8dp at 24px, that is (1080 - 48) * 0.75 = 774.
        if (list.size == 1) {
            headerBinding.bannerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = DensityUtils.dpToPx(8).toInt()
                rightMargin = leftMargin
                height = ((ScreenUtils.getAppScreenWidth() - leftMargin * 2) * 0.75f).toInt()
            }
        } else {
            headerBinding.bannerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = 0
                rightMargin = 0
                height = ((ScreenUtils.getAppScreenWidth() - DensityUtils.dpToPx(16).toInt() * 2) * 0.75f).toInt()
            }
        }
        // Autoplay starts with the first banner's duration; later pages set their own duration
        // when the pager settles.
        if (list.size > 1) {
            headerBinding.bannerView.setDelayedTime(list[0].bannerDuration.toInt())
            bannerView.start()
        }
        // playBannerVideo only finds a page that is tagged with the position and has a non-empty
        // on-screen rect, so it runs 50 ms after setPages.
        headerBinding.bannerView.postDelayed({
            playBannerVideo(list, 0)
        }, 50)
        bannerIndex = 0
        if (list.size > 1) {
            // offscreenPageLimit is half the banner count rounded down, 4 above 10 banners, and at
            // least 1. For example, 5 banners give 2, 12 give 4 and 2 give 1.
            val limit = if (list.size > 10) 4 else floor(list.size / 2.0f).toInt()
            bannerView.viewPager.offscreenPageLimit = limit.coerceAtLeast(1)
        }
    }

    private fun onBannerClick(list: List<HomeBanner>, position: Int) {
        // The inner banner id opens the AI video generator with default params and skips click
        // reporting.
        if (list[position].bannerId == "inner_banner") {
            ARouter.getInstance()
                .build("/aigc/ai_video_generator")
                .withSerializable("launch_data", AiVideoLaunchParams())
                .navigation()
            return
        }
        val schema = UIUtils.buildSchema(list[position].scheme, list[position].bannerId)
        // If buildSchema returns null, nothing opens, but the click is still reported.
        if (schema != null) {
            handleSchema(schema)
        }
        EventReporter.reportBannerClick("banner_" + list[position].bannerId)
    }

    @SuppressLint("SetTextI18n")
    private fun initHeaderText() {
    }

    private fun initHeaderBinding() {
        headerBinding = FragmentMainHomeHeaderBinding.inflate(LayoutInflater.from(context))
        setStatusBarPlaceholder(headerBinding.placeholder, DensityUtils.dpToPx(12).toInt())
        // With clipping off on the pager and its RelativeLayout parent, neighbouring pages can
        // draw into the 16dp side margins.
        headerBinding.bannerView.viewPager.clipChildren = false
        val pagerParent = headerBinding.bannerView.viewPager.parent
        if (pagerParent is RelativeLayout) {
            pagerParent.clipChildren = false
        }
        val horizontalMargin = DensityUtils.dpToPx(16).toInt()
        headerBinding.bannerView.viewPager.updateLayoutParams<RelativeLayout.LayoutParams> {
            rightMargin = horizontalMargin
            leftMargin = horizontalMargin
        }
        val pageMargin = DensityUtils.dpToPx(8).toInt()
        headerBinding.bannerView.viewPager.pageMargin = pageMargin
        headerBinding.bannerView.viewPager.updateLayoutParams {
            // Page height is 0.75 of the app width minus both margins: at 1080px with 16dp as
            // 48px, that is (1080 - 96) * 0.75 = 738.
            height = ((ScreenUtils.getAppScreenWidth() - horizontalMargin * 2) * 0.75f).toInt()
        }
        mBinding.includeHeader.lottieAd.setOnClickListener {
            onLottieAdClick("profile")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun updateLottieAdVisibility() {
        mBinding.includeHeader.lottieAd.isVisible = isLottieAdEnabled()
    }

    private fun getBottomPushOffset(): Float {
        // Moves the push view up by the title height, its own height and 11dp. For example, 120 +
        // 150 + 33 gives -303.
        return 0f - (mBinding.includeHeader.titleView.measuredHeight +
                mBinding.bottomPushView.measuredHeight + DensityUtils.dpToPxF(11f))
    }

    private fun trackScrollIdle(view: RecyclerView) {
        val layoutManager = view.layoutManager
        if (layoutManager != null && layoutManager is LinearLayoutManager) {
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // The last adapter position is taken as the footer; it counts as shown when it lies
            // between the first and last visible positions.
            val footerPosition = homeAdapter.itemCount - 1
            if (firstVisible <= footerPosition && lastVisible >= footerPosition) {
                // The show event is sent once each time the footer comes into view; scrolling it
                // out resets the flag, so the next appearance reports again.
                if (!tailExposed) {
                    tailExposed = true
                    EventReporter.reportFeedbackEntrance("show")
                }
            } else if (tailExposed) {
                tailExposed = false
            }
        }
    }

    private fun releaseIdleVideos() {
        // Runs only when the list is idle and the page is in its visible state; otherwise the pass
        // is dropped, and the next idle scroll or visibility change schedules another.
        if (mBinding.rvHome.scrollState == RecyclerView.SCROLL_STATE_IDLE && isVisibleState) {
            val startTime = System.currentTimeMillis()
            videoVisibilityHelper.checkVisibleItems(mBinding.rvHome)
            LogUtils.d("HomeFloorResAdapter", "releasePlayer cost Time = " + (System.currentTimeMillis() - startTime))
        }
    }

    private fun releaseVideoAfterDelay() {
        // The 100 ms delay lets the list settle, and the idle and visible checks are made when the
        // pass runs, not when it is posted.
        mBinding.rvHome.postDelayed({
            releaseIdleVideos()
        }, 100)
    }

    private fun updateVideoPlayback(visible: Boolean) {
        if (activity != null) {
            if (activity?.isDestroyed != true && activity?.isFinishing != true) {
                val idle = mBinding.rvHome.scrollState == RecyclerView.SCROLL_STATE_IDLE
                // Floor video play is enabled only when all four hold: the visible argument,
                // resumed, the home tab selected, and the list idle.
                homeAdapter.setPlayEnabled(visible && isResumed && userVisible && idle)
            }
        }
    }

    private fun pauseBannerVideo(list: List<HomeBanner>, position: Int) {
        // A position past the end of the list, or a non-video banner, is ignored. The page view is
        // found by its tag, and nothing happens if it is not attached.
        if (list.size > position && list[position].isVideoType()) {
            val itemView = headerBinding.bannerView.viewPager.children.firstOrNull { it.tag == position } ?: return
            val videoView = itemView.findViewById<View>(R.id.video_view) as FixedTextureVideoView
            videoView.pause()
            // Clearing the listeners means a prepare that completes later cannot restart the
            // paused video.
            videoView.setOnPreparedListener(null)
            videoView.setOnInfoListener(null)
            videoView.setOnErrorListener(null)
            videoView.setOnCompletionListener(null)
            LogUtils.d(
                "videoView",
                "pauseVideo postion = $position  viewpager child count = ${headerBinding.bannerView.viewPager.childCount}" +
                        " adapter count = ${headerBinding.bannerView.viewPager.adapter?.count}"
            )
        }
    }

    private fun playBannerVideo(list: List<HomeBanner>, position: Int) {
        // Only a page view that is tagged with the position and actually visible on screen is
        // used; otherwise the method returns without touching any video.
        if (list.size > position && list[position].isVideoType()) {
            val banner = list[position]
            val itemView = headerBinding.bannerView.viewPager.children.firstOrNull {
                val rect = Rect()
                val globalVisible = it.getGlobalVisibleRect(rect)
                it.tag == position && globalVisible && !rect.isEmpty
            } ?: return
            val videoView = itemView.findViewById<View>(R.id.video_view) as FixedTextureVideoView
            val coverView = itemView.findViewById<View>(R.id.iv_cover) as ImageView
            // Only a single banner restarts its video on completion; with several banners the
            // pager moves on instead.
            videoView.setOnCompletionListener { player ->
                if (list.size == 1) {
                    player.start()
                }
            }
            // The texture size is fixed to the view's measured size before the URI is set.
            videoView.setFixedSize(videoView.measuredWidth, videoView.measuredHeight)
            videoView.invalidate()
            videoView.setOnPreparedListener {
                videoView.start()
            }
            // On error, playback stops and the cover image replaces the video; returning true
            // tells the player the error is handled.
            videoView.setOnErrorListener { _, what, extra ->
                videoView.stopPlayback()
                videoView.visibility = View.GONE
                coverView.visibility = View.VISIBLE
                LogUtils.d("setOnErrorListener() what=$what extra=$extra")
                true
            }
            // Rendering start swaps the cover for the video, and the listed codes fall back to the
            // cover. Returning false leaves default handling in place.
            videoView.setOnInfoListener { _, what, extra ->
                when (what) {
                    MediaPlayer.MEDIA_ERROR_IO, MediaPlayer.MEDIA_INFO_UNKNOWN -> {
                        videoView.visibility = View.GONE
                        coverView.visibility = View.VISIBLE
                    }
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        videoView.visibility = View.VISIBLE
                        coverView.visibility = View.GONE
                    }
                }
                LogUtils.d("OnInfoListener() what=$what extra=$extra")
                false
            }
            videoView.setOnErrorListener { _, what, extra ->
                videoView.stopPlayback()
                videoView.visibility = View.GONE
                coverView.visibility = View.VISIBLE
                LogUtils.d("setOnErrorListener() what=$what extra=$extra")
                true
            }
            videoView.setOnInfoListener { _, what, extra ->
                when (what) {
                    MediaPlayer.MEDIA_ERROR_IO, MediaPlayer.MEDIA_INFO_UNKNOWN -> {
                        videoView.visibility = View.GONE
                        coverView.visibility = View.VISIBLE
                    }
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        videoView.visibility = View.VISIBLE
                        coverView.visibility = View.GONE
                    }
                }
                LogUtils.d("OnInfoListener() what=$what extra=$extra")
                false
            }
            // A banner without a video URL returns here, after its listeners have already been
            // set.
            val videoUrl = banner.videoUrl ?: return
            LogUtils.d("OnInfoListener() videoUrl=$videoUrl")
            val uri: Uri
            // A bundled resource keeps the video INVISIBLE, holding its layout space until
            // rendering starts. A remote URL plays through the proxy and is shown at once only if
            // it is already cached, with the cover visible meanwhile.
            if (videoUrl.startsWith("android.resource://")) {
                videoView.visibility = View.INVISIBLE
                uri = Uri.parse(videoUrl)
            } else {
                val proxyCache = videoProxyCache
                val cached = proxyCache?.isCached(videoUrl) ?: false
                proxyCache?.registerCacheListener(VideoCacheListener(), videoUrl)
                // Without a proxy server, for example after onDestroyView, a remote banner video
                // is not played.
                val proxyUrl = proxyCache?.getProxyUrl(videoUrl) ?: return
                LogUtils.d("handleVideo() called proxyUrl=$proxyUrl cached=$cached")
                videoView.visibility = if (cached) View.VISIBLE else View.GONE
                coverView.visibility = View.VISIBLE
                uri = Uri.parse(proxyUrl)
            }
            videoView.setVideoURI(uri)
            LogUtils.d(
                "videoView",
                "playVideo  postion = $position  viewpager child count = ${headerBinding.bannerView.viewPager.childCount}"
            )
        }
    }

    override fun getTitleView(): LottieAnimationView? {
        // Returns null until initView has finished, so callers never reach an unbound header.
        return if (isViewCreated) mBinding.includeHeader.lottieAd else null
    }

    fun handleSchema(schema: String) {
        // A discover schema opens the all-floor page at the floor whose floorId matches. If no
        // floor matches yet, the schema is stored for the next floor emission. Exceptions from
        // parsing or navigation are caught and printed.
        if (schema.startsWith("clipfly://discover")) {
            try {
                val floorId = Uri.parse(schema).getQueryParameter("floorId")
                var index = -1
                // If floorId matches several floors, the last one wins. Before initView there are no floors yet.
                if (::homeAdapter.isInitialized) homeAdapter.data.forEachIndexed { i, floor ->
                    if (floor.floorId == floorId) {
                        index = i
                    }
                }
                if (index == -1) {
                    pendingSchema = schema
                    return
                }
                val list = homeAdapter.data

                ARouter.getInstance()
                    .build("/aigc/all_floor")
                    .withSerializable("launch_data", AllFloorStyleLaunchParams(ArrayList(list), index, "schema"))
                    .navigation(activity, 1123)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Every other schema goes to DeepLinkRouter, which needs an attached activity.
            DeepLinkRouter.dispatch(requireActivity(), schema)
        }
    }

    override fun onTabSelected(position: Int) {
        // Tab 0 is the home tab; any other position disables floor video play once the posted
        // update runs.
        userVisible = (position == 0)
        scheduleVisibilityUpdate(position == 0)
        if (isViewCreated) {
            updateLottieAdVisibility()
        }
    }

    override fun scheduleVisibilityUpdate(visible: Boolean) {
        if (!::homeAdapter.isInitialized) {
            return
        }
        // The update is posted 50 ms later, so scroll state and resumed state are read when it
        // runs.
        mBinding.rvHome.postDelayed({
            updateVideoPlayback(visible)
        }, 50)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Everything registered in initView is released here, and the proxy server is shut down.
        UIUtils.resetBottomPushView(mBinding.bottomPushView, getBottomPushOffset())
        advertisementDialog?.dismissAllowingStateLoss()
        SubscribeManager.getInstance().removeSubscribeStateChangeListener(this)
        EventBus.getDefault().unregister(this)
        mBinding.rvHome.clearOnScrollListeners()
        videoProxyCache?.shutdown()
        videoProxyCache = null
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryUpdate(event: GalleryUpdateEvent) {
        // The push view is refreshed only while the page is visible; onBecomeVisible refreshes it
        // on return.
        if (isVisibleState) {
            UIUtils.updateBottomPushView(mBinding.bottomPushView, mBinding.tvState, getBottomPushOffset())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageTaskUpdateEvent(event: ImageTaskUpdateEvent) {
        if (isVisibleState) {
            UIUtils.updateBottomPushView(mBinding.bottomPushView, mBinding.tvState, getBottomPushOffset())
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops banner autoplay and pauses the current banner video; onResume restarts both.
        headerBinding.bannerView.pause()
        banners?.let { pauseBannerVideo(it, bannerIndex) }
    }

    override fun onResume() {
        super.onResume()
        updateLottieAdVisibility()
        headerBinding.bannerView.start()
        // Posted so that the page view has a visible rect again when playBannerVideo looks for it.
        headerBinding.bannerView.post {
            banners?.let { playBannerVideo(it, bannerIndex) }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onSubscribeStateChanged() {
        mBinding.includeHeader.ivPro.isVisible = !SubscribeManager.getInstance().isSubscribed()
    }

    /**
     * 模板的新标记更新后，清除对应模板的小红点
     * */
    @Subscribe
    fun onUpdateTemplateNewEvent(event: TemplateUpdateEvent) {
        // Declared without a thread mode, so it runs on the thread that posts the event. For each
        // floor, the adapter position is floorIndex + headerLayoutCount (with one header, floor 0
        // is position 1). Only floor rows that are currently bound return a view, and in those the
        // matching templates have their badge cleared and are redrawn.
        viewModel?.onTemplateNewUpdated()
        if (!::homeAdapter.isInitialized) {
            return
        }
        homeAdapter.data.forEachIndexed { floorIndex, _ ->
            val marginIndex = homeAdapter.headerLayoutCount
            val homeFloorResRV = homeAdapter.getViewByPosition(mBinding.rvHome, (floorIndex + marginIndex), R.id.rv_floor_res) as RecyclerView?
            if (homeFloorResRV?.adapter is HomeFloorResAdapter) {
                val list = (homeFloorResRV.adapter as HomeFloorResAdapter).data
                list.forEachIndexed { index, item ->
                    LogUtils.d("it.templateId == ${item.templateId} event.templateId == ${event.templateId}")
                    if (item.templateId == event.templateId) {
                        // 更新最新小红点逻辑
                        item.clearNewBadge()
                        (homeFloorResRV.adapter as HomeFloorResAdapter).notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * 展示广告弹窗
     * */
    fun showAdvertisementDialog(advertisementList: List<HomeAdvertisement>) {
        // An empty list does nothing. Otherwise showing waits until the fragment is resumed, and
        // at most one dialog exists at a time; dismissing it clears the field so a later call can
        // show another.
        if (advertisementList.isNotEmpty()) {
            lifecycleScope.launch {
                lifecycle.withResumed {
                    if (advertisementDialog == null) {
                        advertisementDialog = HomeAdDialog.newInstance(advertisementList)
                        advertisementDialog?.show(childFragmentManager, "HomeAdDialog")
                        advertisementDialog?.setDismissListener(object : DismissListener {
                            override fun onDismiss() {
                                advertisementDialog = null
                            }
                        })
                    }
                }
            }
        }
    }

}
