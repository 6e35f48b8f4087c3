/*
 * Hosts the app's three main tabs as fragments in one container, showing the chosen one and hiding
 * the other two, and tracks which is current in currentTab and currentFragment. Taps, EventBus
 * events and activity results all switch tabs through selectTab, which then tells every fragment
 * the new index. onCreate must build the fragments in setupBottomTabs before anything calls
 * selectTab, because selectTab force-unwraps all three. At start-up the update check runs first,
 * then the first-open subscribe check, and only then the rate dialog.
 */
package com.caldebex.video.main

import ai.video.generator.editor.R
import app.tracking.EventReporter
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.TimeUtils
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.event.HomePageSchemaEvent
import com.caldebex.biz_face_api.event.HomeTabSelectEvent
import com.caldebex.biz_face_api.event.TextCreateSchemaEvent
import com.caldebex.face.home.MainCreateFragment
import com.caldebex.face.home.MainHomeFragment
import com.caldebex.evveza.base.BaseActivity
import com.caldebex.evveza.router.MainLaunchParams
import com.caldebex.evveza.paid.subscribe.SubscribeManager
import com.caldebex.evveza.utils.RateUsUtils
import com.caldebex.evveza.widget.BottomPopWindowDialog
import com.caldebex.evveza.widget.BottomPopWindowDialogParam
import com.caldebex.setting.utils.UpdateUtils
import com.caldebex.user.mine.MainMineFragment
import com.caldebex.video.aiportraitgenerator.databinding.ActivityMainBinding
import event.GalleryAddEvent
import gate.ShowRateAppGate
import app.launchflags.LaunchPrefs
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import app.daldara.RatePrefs
import app.subscribe.SubscribeNavigator
import com.caldebex.evveza.BaseTitleBarFragment
import ui.view.dipToPx
import ui.view.clipRoundedCorners
import user.service.UserServiceLocator
import app.viewmodel.ApplicationViewModel
import zalrevan.DiscountFloatManager

class MainActivity : BaseActivity<ActivityMainBinding, ApplicationViewModel>() {

    /**
     * Null until setupBottomTabs either finds restored fragments or creates new ones.
     */
    private var homeFragment: MainHomeFragment? = null
    private var createFragment: MainCreateFragment? = null
    private var mineFragment: MainMineFragment? = null

    private var currentFragment: BaseTitleBarFragment<*, *>? = null
    /**
     * Stays -1 until the first selectTab, so no tab counts as already selected before then.
     */
    private var currentTab: Int = -1

    /**
     * Set when the first-open check opens the subscribe page, so the rate dialog is tried on the
     * next onResume instead of over that page.
     */
    private var showRateOnResume = false

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * Finds a fragment by its class's simple name, the same tag setupBottomTabs gives it when
     * adding it; the cast is unchecked.
     */
    private fun <T : Fragment> findFragment(clazz: Class<T>): T? {
        return supportFragmentManager.findFragmentByTag(clazz.simpleName) as T?
    }

    private fun getDefaultTab(): Int = DEFAULT_TAB

    private fun setupBottomTabs() {
        binding.bottomTabCard.clipRoundedCorners(12f.dipToPx())

        homeFragment = findFragment(MainHomeFragment::class.java)
        createFragment = findFragment(MainCreateFragment::class.java)
        mineFragment = findFragment(MainMineFragment::class.java)

        // After the activity is recreated, the fragment manager has already restored tagged
        // fragments, so they are reused; if any one is missing, all three are created and added
        // together.
        if (homeFragment == null || createFragment == null || mineFragment == null) {
            homeFragment = MainHomeFragment()
            createFragment = MainCreateFragment()
            mineFragment = MainMineFragment()
            // Commits now so that the fragments are attached before selectTab hides and shows
            // them.
            supportFragmentManager.beginTransaction()
                .add(R.id.homeContainer, homeFragment!!, MainHomeFragment::class.java.simpleName)
                .add(R.id.homeContainer, createFragment!!, MainCreateFragment::class.java.simpleName)
                .add(R.id.homeContainer, mineFragment!!, MainMineFragment::class.java.simpleName)
                .commitNowAllowingStateLoss()
        }

        // fromClick is false, so choosing the default tab at start-up reports no tab impression.
        selectTab(getDefaultTab(), false)

        // Tapping the tab that is already current does nothing.
        binding.llHome.setOnClickListener {
            if (currentTab == 0) return@setOnClickListener
            selectTab(0, true)
        }

        binding.llCreate.setOnClickListener {
            if (currentTab == 1) return@setOnClickListener
            selectTab(1, true)
        }

        binding.llMine.setOnClickListener {
            if (currentTab == 2) return@setOnClickListener
            selectTab(2, true)
        }
    }

    override fun createViewModel(): ApplicationViewModel {
        return ViewModelProvider(this).get(ApplicationViewModel::class.java)
    }

    override fun shouldUseFullScreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupBottomTabs()
        // The link the app was opened with (kept by the splash) opens its screen through the home tab, once its view is made.
        (intent.getSerializableExtra("launch_data") as? MainLaunchParams)?.launchData
            ?.takeIf { it.isNotEmpty() }?.let { binding.root.post { homeFragment?.handleSchema(it) } }
        requestNotificationPermission(false)

        UserServiceLocator.userService.refreshCreateCount()

        // Counts the home page's showings: the rate dialog is offered at the second.
        RatePrefs.setShowRateUsHomePage(RatePrefs.getShowRateUsHomePage() + 1)
        // The rest of the start-up chain runs only when UpdateUtils calls back.
        UpdateUtils.checkUpdate {
            runAfterUpdateCheck()
        }

        UserServiceLocator.userService.refreshCreateCount()
        SubscribeManager.getInstance().refresh()
        // The ad list is observed before the fetch starts, and each new list goes to the home
        // fragment to show as a dialog.
        ViewModelProvider(this)[MainViewModel::class.java].run {
            advertisementList.observe(this@MainActivity) { homeFragment?.showAdvertisementDialog(it) }
            fetchAdvertisement()
        }

        EventReporter.reportClipflyIndexEnter()
    }

    private fun runAfterUpdateCheck() {
        runAfterFirstOpenCheck {
            showRateDialog()
        }
    }

    private fun requestNotificationPermission(forceShow: Boolean) {
        XXPermissions.with(this)
            .permission("android.permission.POST_NOTIFICATIONS")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) = Unit
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryAdd(event: GalleryAddEvent) {
        // A gallery addition switches to tab 2, the mine tab.
        selectTab(2, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeTabSelectEvent(event: HomeTabSelectEvent) {
        selectTab(event.index, true)
        // For tab 2, secondaryIndex picks the tab inside the mine fragment.
        if (event.index == 2) mineFragment?.selectTab(event.secondaryIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomePageSchemaEvent(event: HomePageSchemaEvent) {
        homeFragment?.handleSchema(event.schema)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onText2ImageReCreate(event: TextCreateSchemaEvent) {
        selectTab(1, true)
    }

    /**
     * Any index outside 0–2 still shows the home fragment, but no tab view is marked selected. For
     * example, index 5 shows home, stores 5 in currentTab, and reports "profile" if it came from a
     * click.
     */
    private fun selectTab(index: Int, fromClick: Boolean = true) {
        currentTab = index
        binding.llHome.isSelected = index == 0
        binding.llCreate.isSelected = index == 1
        binding.llMine.isSelected = index == 2

        currentFragment = when (index) {
            0 -> homeFragment
            1 -> createFragment
            2 -> mineFragment
            else -> homeFragment
        }
        // Hides all three and shows the current one in a single commit, so only that one is
        // visible.
        supportFragmentManager.beginTransaction()
            .hide(homeFragment!!).hide(createFragment!!).hide(mineFragment!!)
            .show(currentFragment!!)
            .commitNowAllowingStateLoss()

        notifyFragmentsTabChanged()
        if (fromClick) {
            EventReporter.reportBottomTabImpression(
                when (index) {
                    0 -> "home"
                    1 -> "create"
                    else -> "profile"
                }
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause so the fragments can stop their scheduled visibility and
        // recommendation updates.
        setFragmentsResumed(false)
    }

    override fun onResume() {
        super.onResume()
        if (showRateOnResume) {
            showRateDialog()
        }
        setFragmentsResumed(true)
        // the discount offer's badge, while its countdown runs for a non-member
        DiscountFloatManager.attachTo(binding.root)
    }

    /**
     * Shows the dialog only when the counter is exactly 2, then raises it to 3 so it is not
     * offered again. If the counter starts at 0, the second onCreate makes it 2. The counter rises
     * even when a dialog tagged rate_dialog is already showing.
     */
    private fun showRateDialog() {
        val rate = RatePrefs

        if (rate.getShowRateUsHomePage() == 2) {
            rate.setShowRateUsHomePage(rate.getShowRateUsHomePage() + 1)

            if (supportFragmentManager.findFragmentByTag("rate_dialog") != null) return

            BottomPopWindowDialog
                .newInstance(
                    BottomPopWindowDialogParam(
                        R.drawable.ic_app_rate_us,
                        getString(R.string.dialog_custom_rate_us_title),
                        getString(R.string.dialog_custom_rate_us_desc),
                        getString(R.string.dialog_custom_rate_us_cancel),
                        getString(R.string.dialog_custom_rate_us_ok),
                        rateAppInStore = true,
                    ),
                ).also { dialog ->
                    dialog.setOnButtonClickListener(object : BottomPopWindowDialog.OnButtonClickListener {
                        // Only the positive button does anything, sending the user to the store
                        // rating flow.
                        override fun onPositiveClick() {
                            RateUsUtils.promptRateUs(this@MainActivity)
                        }

                        override fun onNegativeClick() = Unit
                    })
                }.apply {
                    show(supportFragmentManager, "rate_dialog")
                }
        }
    }

    /**
     * Counts as first open when the gate is closed and no subscribe page was shown from home
     * today. In that case it opens the subscribe page, stamps the time, and moves the rate dialog
     * to onResume; otherwise it runs runnable at once.
     */
    private fun runAfterFirstOpenCheck(runnable: Runnable?) {
        if (isFirstLaunch() && !ShowRateAppGate.getInstance().isOpen()) {
            SubscribeNavigator.openSubscribe("first_open")
            LaunchPrefs.lastLaunchSubscribeAtHome = System.currentTimeMillis()
            showRateOnResume = true
        } else {
            runnable?.run()
        }
    }

    /**
     * True when the stored time falls on any day before today. After the stamp is written, it
     * stays false for the rest of that day.
     */
    private fun isFirstLaunch(): Boolean = !TimeUtils.isToday(LaunchPrefs.lastLaunchSubscribeAtHome)

    /**
     * The create fragment is told through onTabChanged; the other two through onTabSelected.
     */
    private fun notifyFragmentsTabChanged() {
        homeFragment?.onTabSelected(currentTab)
        createFragment?.onTabChanged(currentTab)
        mineFragment?.onTabSelected(currentTab)
    }

    private fun setFragmentsResumed(resumed: Boolean) {
        homeFragment?.scheduleVisibilityUpdate(resumed)
        createFragment?.scheduleRecommendUpdate(resumed)
        mineFragment?.scheduleVisibilityUpdate(resumed)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the visible fragment receives the result.
        currentFragment?.onActivityResult(requestCode, resultCode, data)

        // A returned Template that is text-to-video or text-to-image-to-video is loaded into the
        // create fragment, and that tab is shown.
        if (data?.getSerializableExtra("launch_data") is Template) {
            val t = data.getSerializableExtra("launch_data") as Template
            if (t.isText2Video || t.isText2Image2Video) {
                createFragment?.applyTemplate(t)
                selectTab(1, true)
            }
        }
    }
}
