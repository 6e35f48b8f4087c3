/*
 * Runs a five-page onboarding pager: four video guide pages followed by a subscription page, all
 * switched by code because swiping is disabled. Page changes resume the selected item and pause
 * the others, resize the indicator dots and report steps. The subscription page calls back through
 * onSubscribe, which clears isReady so that later subscription-state callbacks from
 * SubscribeManager are acted on. A confirmed subscription posts SubscribedEvent and leads once,
 * through proceed, to goToMain, which resets the guide flags and finishes this screen.
 */
package com.caldebex.video.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import prefs.AppPreferences
import app.tracking.EventReporter
import launch.LaunchState
import ai.video.generator.editor.R
import com.blankj.utilcode.util.SizeUtils
import com.caldebex.common.CommonBaseActivity
import com.caldebex.common.widget.NoSwipeViewPager
import com.caldebex.evveza.paid.entity.FlowUiProvider
import com.caldebex.evveza.paid.entity.SubscribeStateChangeListener
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import com.caldebex.evveza.utils.SubscribeUtils
import com.caldebex.evveza.view.LoadingDialog
import event.SubscribedEvent

class FeedGuideTestBActivity : CommonBaseActivity(), SubscribeStateChangeListener, FlowUiProvider, DigitalGuideItemSubscribe.SubscribeListener {
    private var viewPager: NoSwipeViewPager? = null
    private var indicatorLayout: LinearLayout? = null
    private var currentPage = 0

    private var pendingSubscribe = false
    /**
     * Makes proceed one-shot, so repeated subscription callbacks or the retry in
     * onSubscribeStateChanged open the main screen at most once.
     */
    private var proceeded = false
    /**
     * True until the user starts a purchase here; while true, onSubscribeStateChanged and
     * subscribeFailed ignore every callback.
     */
    private var isReady = true

    private var loadingDialog: LoadingDialog? = null
    private val guideItems = mutableListOf<IGuideItem>()
    private var fromSource = ""

    companion object Launch {

        /**
         * The caller's source string travels as "extra_from" and is handed to every guide item.
         */
        @JvmStatic
        fun launch(context: Context, from: String?) {
            val intent = Intent(context, FeedGuideTestBActivity::class.java).apply {
                putExtra("extra_from", from)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actvity_feed_guide)

        fromSource = intent.getStringExtra("extra_from") ?: ""

        initViews()
        isReady = true
    }

    private fun initViews() {
        viewPager = findViewById(R.id.viewpager)
        indicatorLayout = findViewById(R.id.ll_guide_indicator)

        // Each video page gets its index and the pager itself, since swiping is off and the pages
        // must move it themselves.
        val pgImg1 = GuideVideoItemView(this, 0, viewPager!!, this, fromSource)
        guideItems.add(pgImg1)
        val pgImg2 = GuideVideoItemView(this, 1, viewPager!!, this, fromSource)
        guideItems.add(pgImg2)
        val pgImg3 = GuideVideoItemView(this, 2, viewPager!!, this, fromSource)
        guideItems.add(pgImg3)
        val pgImg4 = GuideVideoItemView(this, 3, viewPager!!, this, fromSource)
        guideItems.add(pgImg4)

        indicatorLayout?.visibility = View.GONE

        val pgImg5 = DigitalGuideItemSubscribe(this, this, fromSource)
        guideItems.add(pgImg5)

        updateIndicator(0, true)

        // Registered here and removed again in onDestroy, so the manager holds no reference to a
        // finished activity.
        SubscribeManager.let {
            it.getInstance().addSubscribeStateChangeListener(this)
            it.getInstance().addFlowUiProvider(this)
        }

        viewPager?.adapter = GuidePagerAdapter()
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Resumes only the page at the selected position and pauses all others, so at most
                // one page is active.
                var index = 0
                while (index < guideItems.size) {
                    if (index == position % guideItems.size) {
                        guideItems[index].onResume()
                    } else {
                        guideItems[index].onPause()
                    }
                    index++
                }
                if (guideItems[position % guideItems.size] is DigitalGuideItemSubscribe) {
                    hideIndicatorAndLock()
                }
                // Only positions 0 to 2 move the dots: the old one is cleared before the new one
                // is set, so the new one ends up wide.
                if (position < 3) {
                    updateIndicator(currentPage, false)
                    updateIndicator(position, true)
                    currentPage = position
                }
                if (position == 1) {
                    EventReporter.reportInstallGuideClick("continue_1")
                    return
                } else if (position == 2) {
                    EventReporter.reportInstallGuideClick("continue_2")
                    return
                } else if (position == 3) {
                    EventReporter.reportInstallGuideClick("continue_3")
                    return
                } else {
                    return
                }
            }
        })

        // Must run after the adapter is set and before any programmatic page change, so every
        // change uses the fixed duration.
        replaceScroller()
        activateCurrentItem()

        // When the guide flag is set, the video pages are skipped and the user lands directly on
        // the subscription page.
        if (AppPreferences.isGuideEnabled()) {
            viewPager?.currentItem = guideItems.size - 1
            hideIndicatorAndLock()
        }
        viewPager?.setCanSwipe(false)
    }

    private fun hideIndicatorAndLock() {
        indicatorLayout!!.visibility = View.GONE
        viewPager!!.setCanSwipe(false)
    }

    private fun proceed() {
        if (proceeded) return
        proceeded = true
        // After a purchase made here, SubscribeUtils finishes its success handling first and only
        // its callback opens the main screen.
        if (pendingSubscribe) {
            SubscribeUtils.handleSubscribeSuccess(this@FeedGuideTestBActivity, false) { proceedFromCallback() }
            return
        }
        goToMain()
    }

    private fun proceedFromCallback() {
        goToMain()
    }

    private fun ignoreResult(result: String) {}

    private fun notifySubscribed() {
        // The event is posted before navigation, so subscribers hear of the purchase even if this
        // screen finishes.
        org.greenrobot.eventbus.EventBus.getDefault().post(SubscribedEvent())
        proceed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        deactivateCurrentItem()
    }

    override fun onResume() {
        super.onResume()
        activateCurrentItem()
    }

    override fun onDestroy() {
        super.onDestroy()
        SubscribeManager.let {
            it.getInstance().removeFlowUiProvider(this)
            it.getInstance().removeSubscribeStateChangeListener(this)
        }
    }

    private fun deactivateCurrentItem() {
        val currentItem = viewPager!!.currentItem
        // Guards against a pager index outside the list, such as -1, before it is used to index
        // guideItems.
        if (currentItem <= -1 || currentItem >= guideItems.size) return
        guideItems[currentItem].onPause()
    }

    private fun activateCurrentItem() {
        val currentItem = viewPager!!.currentItem
        if (currentItem <= -1 || currentItem >= guideItems.size) return
        guideItems[currentItem].onResume()
    }

    private fun updateIndicator(index: Int, isSelect: Boolean) {
        val pagerIndicator = indicatorLayout
        if (pagerIndicator != null) {
            // Indexes beyond the dots present are ignored, so position 3 or 4 never changes them.
            if (index > pagerIndicator.childCount - 1) return
            pagerIndicator.getChildAt(index).isSelected = isSelect
            var i = 0
            for (children in pagerIndicator.children) {
                val params = children.layoutParams as ViewGroup.MarginLayoutParams
                // Width is recomputed for every dot on each call. For example, index 1 makes dot 1
                // 18 dp wide and the rest 12 dp, whatever isSelect is.
                params.width = SizeUtils.dp2px(if (index == i) 18.0f else 12.0f)
                children.layoutParams = params
                i++
            }
        }
    }

    // Swaps the ViewPager's internal scroller so page changes use a fixed duration.
    private fun replaceScroller() {
        try {
            // Reflection reaches ViewPager's private scroller; if the field cannot be found or
            // set, the stack trace is printed and the default scroller stays.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller!!.isAccessible = true
            val fixedDurationScroller =
                FixedDurationScroller(viewPager!!.context, AccelerateDecelerateInterpolator())
            mScroller[viewPager] = fixedDurationScroller
            fixedDurationScroller.setDuration(400)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onExit() {
        finish()
    }

    inner class GuidePagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return guideItems.size
        }

        /**
         * The guide items are the page views themselves, so a page matches its key only by
         * identity.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            try {
                // ViewGroup.addView throws if the view already has a parent; the catch keeps
                // paging working and the same item is still returned as the key.
                container.addView(guideItems[position % guideItems.size] as View)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return guideItems[position % guideItems.size]
        }

        /**
         * Nothing is removed, so created pages stay attached to the pager.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }
    }

    fun setPendingSubscribe(pending: Boolean) {
        this.pendingSubscribe = pending
        // Clearing isReady arms the subscription callbacks, which were ignored until now.
        this.isReady = false
    }

    override fun onSubscribe(productId: String, isWeekPlan: Boolean) {
        setPendingSubscribe(true)
        SubscribeManager.let {
            // The manager is marked pending as well, and the result string of subscribe is
            // dropped; the outcome arrives through onSubscribeStateChanged or subscribeFailed.
            it.getInstance().setPending(true)
            it.getInstance().subscribe(this, productId, isWeekPlan) {
                ignoreResult(it)
            }
        }
    }

    inner class FixedDurationScroller(
        context: Context, interpolator: Interpolator
    ) : Scroller(context, interpolator) {
        private var duration = 500

        fun setDuration(duration: Int) {
            this.duration = duration
        }

        /**
         * Both startScroll overloads ignore any duration passed in and use the field: 500 ms by
         * default, 400 ms as set by replaceScroller.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, this.duration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, this.duration)
        }

    }

    fun goToMain() {
        val context: Context = baseContext
        // Clears the first-launch and both guide flags before leaving, so a later launch does not
        // open this guide again.
        LaunchState.setFirstLaunch(context, false)
        AppPreferences.setGuideEnabled(false)
        AppPreferences.setGuideCompleted(false)
        // MainActivity is named by its class name: it is not in the build yet.
        startActivity(Intent().setClassName(this@FeedGuideTestBActivity, "com.caldebex.video.main.MainActivity"))
        finish()
    }

    override fun initDone() {
        super.initDone()
    }

    override fun onSubscribeStateChanged() {
        val state = SubscribeManager.getInstance().isSubscribed()
        // Proceeds only when the manager reports an active subscription and a purchase was started
        // here.
        if (!state || isReady) return

        try {
            notifySubscribed()
        } catch (e: Exception) {
            e.printStackTrace()
            notifySubscribed()
        }
    }

    override fun subscribeSuccess() {
        super.subscribeSuccess()
    }

    override fun subscribeFailed() {
        // All four guards must pass: a purchase is pending, there is no subscription, a retry is
        // allowed, and the current page is the subscription page, whose onBackPressed is then
        // called.
        if (isReady) return

        if (SubscribeManager.getInstance().isSubscribed()) return

        if (!SubscribeManager.getInstance().canRetry()) return
        val currentItem: Int = viewPager!!.currentItem
        if (currentItem <= -1 || currentItem >= guideItems.size) return
        val item = guideItems[currentItem]
        if (item !is DigitalGuideItemSubscribe) return
        item.onBackPressed()
    }

    override fun showToast(code: String) {
        SubscribeManager.getInstance().showMessage(this, code)
    }

    override fun showLoading() {
        try {
            // The dialog is kept so dismissLoading can close the same instance; the safe call
            // makes dismissing do nothing before any show.
            loadingDialog = SubscribeUtils.showLoadingDialog(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismissLoading() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
