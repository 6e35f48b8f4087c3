/*
 * Shows one pager page for each template floor in the launch parameters, with a tab strip bound to
 * the pager. ARouter fills launchParams in onCreate before initViews builds the pages, titles and
 * FloorPageVisibilityHelper, so that order must hold. The tab strip's top margin follows the view
 * model's tabRect, which is observed forever from initDefaultObserver and removed in onDestroy.
 * Errors bring up a shared error layout, and an OK result for request 9985 is passed back to the
 * caller.
 */
package com.caldebex.face.home.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.params.AllFloorStyleLaunchParams
import com.caldebex.face.R
import com.caldebex.face.databinding.ActivityAllFloorStylesBinding
import com.caldebex.evveza.base.BaseActivity
import com.evveza.domain_module.databinding.LayoutCommonErrorErrorBinding
import app.tracking.EventReporter
import com.flyco.tablayout.listener.OnTabSelectListener
import androidx.lifecycle.MutableLiveData

@Route(path = "/aigc/all_floor")
class AllFloorStyleActivity : BaseActivity<ActivityAllFloorStylesBinding, FloorStyleViewModel>() {
    @JvmField
    @Autowired(name = "launch_data")
    var launchParams: AllFloorStyleLaunchParams? = null
    private var homeFloors: ArrayList<HomeFloor>? = null
    private val fragments: MutableList<FloorStyleFragment> = mutableListOf()
    private val titles = mutableListOf<String>()
    private var errorBinding: LayoutCommonErrorErrorBinding? = null

    /**
     * Created in initViews and detached in onDestroy; because it is lateinit, onDestroy relies on
     * onCreate having reached initViews.
     */
    private lateinit var playbackManager: FloorPageVisibilityHelper
    private var resumed = false
    /**
     * Moves the tab strip down to the top of the rect the view model publishes; a rect with top
     * 120 px gives a top margin of 120 px.
     */
    private val tabRectObserver = Observer<Rect> {
        mBinding.tabFloor.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = it.top
        }
    }

    /**
     * Indexes launchParams.homeFloors with the pager's current page and returns null when the
     * params are missing or the index is out of range.
     */
    private fun findCurrentFloorId(): String? {
        val currentItem = mBinding.viewPager.currentItem
        return launchParams?.homeFloors?.takeIf { currentItem >= 0 && it.size > currentItem }?.let {
            val floor = it[currentItem]
            floor.floorId
        }
    }

    private fun initViews() {
        setTitle(getString(R.string.all_floor_styles_title))
        launchParams?.run {
            // Only template floors with a non-empty template list get a page; fragments and titles
            // are added together, so one index serves both lists.
            homeFloors?.forEach { floor ->
                if(floor.isTemplateFloor) {
                    floor.templates?.also {
                        if(it.isNotEmpty()) {
                            fragments.add(FloorStyleFragment.newInstance(floor))
                            titles.add(floor.floorTitle)
                        }
                    }
                }
            }
        }
        mBinding.viewPager.run {
            // With this behavior only the visible page is resumed, and the other pages are held at
            // STARTED.
            adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return titles[position]
                }

            }
        }
        playbackManager = FloorPageVisibilityHelper(mBinding.viewPager, fragments, supportFragmentManager)
        mBinding.tabFloor.run {
            setIndicatorBorderWidth(SizeUtils.dp2px(1f))
            setIndicatorBorderColor(Int.MAX_VALUE)
            setViewPager(mBinding.viewPager)
        }
        val size = fragments.size
        val position = launchParams?.position ?: 0
        // A start position out of range is ignored: with 3 pages, position 5 leaves the pager on
        // page 0.
        if(position >= 0 && position < size) {
            mBinding.viewPager.currentItem = launchParams?.position ?: 0
        }
        // The tab-show event is reported once at startup, and only when the caller gave a launch
        // source.
        if(launchParams != null && launchParams?.launchFrom != null) {
            val floorId = findCurrentFloorId()
            EventReporter.reportFloorTabShow(floorId, launchParams?.launchFrom)
        }
        mBinding.tabFloor.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            // Tapping the tab that is already selected reports a click for the current floor.
            override fun onTabReselect(position: Int) {
                val floorId = findCurrentFloorId()
                EventReporter.reportFloorTabClick(floorId, launchParams?.launchFrom)
            }
        })
    }

    /**
     * The error layout is inflated and added to rootView only on its first show; later calls just
     * change its visibility.
     */
    private fun showErrorView(show: Boolean) {
        if (show) {
            errorBinding?.root?.run {
                visibility = View.VISIBLE
            } ?: kotlin.run {
                errorBinding = LayoutCommonErrorErrorBinding.inflate(layoutInflater).run {
                    mBinding.rootView.addView(this.root)
                    this
                }
            }
        } else {
            errorBinding?.root?.run { visibility = View.GONE }
        }
    }

    /** This screen takes no EventBus events (its pages do). */
    override fun isEventBusEnabled(): Boolean = false

    override fun createViewModel(): FloorStyleViewModel {
        return ViewModelProvider(this).get(FloorStyleViewModel::class.java)
    }

    fun onNavigateBack() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped before the request code is checked.
        if(resultCode != Activity.RESULT_OK) {
            return
        }
        when(requestCode) {
            // Passes the returned data to this screen's own caller as an OK result and closes the
            // screen.
            9985 -> {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before launchParams is read, because the field is null until then.
        ARouter.getInstance().inject(this)
        homeFloors = launchParams?.homeFloors
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        playbackManager.detach()
        // observeForever is not tied to a lifecycle, so the observer has to be removed here.
        mModel.tabRect.removeObserver(tabRectObserver)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun handleError(throwable: Throwable, retry: (() -> Unit)?) {
        super.handleError(throwable, retry)
        showErrorView(true)
    }

    @SuppressLint("SetTextI18n")
    override fun initDefaultObserver() {
        super.initDefaultObserver()
        mModel.tabRect.observeForever(tabRectObserver)
    }

    override fun onContentViewSet() {
        super.onContentViewSet()
        // Hides an error view from an earlier error, if one was ever inflated.
        errorBinding?.root?.run {
            visibility = View.GONE
        }
    }

}
