/*
 * Shows a dimmed, rounded screen offering to share the injected ShareParams to TikTok, reporting
 * show on creation and click on each share tap. A share tap checks whether any installed app that
 * takes a video ACTION_SEND has the TikTok target's package id; if one does it shares, otherwise
 * it opens the install page. The share app's answer comes back through onNewIntent, where
 * ShareResultRouter turns it into a ShareResponse. Any value outside the four listed codes sets
 * RESULT_OK and finishes once the activity is resumed. Closing, or tapping share with no params,
 * cancels.
 */
package com.caldebex.face.view.gallery

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.common.base.BaseViewModel
import com.caldebex.face.databinding.ActivityTiktokRecommendBinding
import com.caldebex.face.utils.UIUtils
import com.caldebex.face.utils.ViewUtils
import com.caldebex.evveza.base.BaseActivity
import com.caldebex.share.executor.ShareParams
import app.tracking.EventReporter
import app.share.ShareResponse
import app.share.target.TikTokTarget
import ui.view.dipToPxFloat
import sharerouter.ShareResultRouter
import kotlinx.coroutines.launch

/**
 * tiktok video share recommend
 * */
@Route(path = "/aigc/gallery_tiktok_recommend")
class TikTokRecommendActivity : BaseActivity<ActivityTiktokRecommendBinding, BaseViewModel>() {

    @Autowired(name = "launch_data")
    @JvmField
    var shareParams: ShareParams? = null


    override fun createViewModel(): BaseViewModel {
        return BaseViewModel(application)
    }

    override fun isEventBusEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills shareParams from the intent extras. A null result makes a share tap cancel the
        // screen instead of sharing.
        ARouter.getInstance().inject(this)

        EventReporter.reportPushTtshare("show")

        window.attributes = window.attributes.apply {
            dimAmount = 0.7f
        }

        ViewUtils.setRoundCorner(binding.contentWrapper, 12.dipToPxFloat())

        binding.closeBtn.setOnClickListener { onCloseClick(it) }
        binding.btShare.setOnClickListener { onShareClick(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent == null) {
            return
        }

        // The share app returns here with a new intent, and the router turns it into a
        // ShareResponse for handleShareItem.
        ShareResultRouter.route(this, intent) {
            handleShareItem(it)
        }
    }

    private fun onCloseClick(view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onShareClick(view: View) {
        val target = shareParams
        if (target != null) {
            // share to tiktok if tiktok has installed
            val tiktokTarget = TikTokTarget(this)
            // Collects the package names of every activity that accepts a video ACTION_SEND. If
            // TikTok's id is not among them, the target is disabled and the tap goes to the
            // install page.
            val installedTargets = queryShareTargets().mapNotNull { it.activityInfo }.mapTo(HashSet()) { it.packageName }

            if (!installedTargets.contains(tiktokTarget.id)) {
                tiktokTarget.setEnabled(false)
            }

            if (tiktokTarget.isEnabled()) {
                TikTokTarget(this).share(target)
            } else {
                UIUtils.openInstallPage(this, tiktokTarget.id)
            }
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // 点击tiktok share analytics
        EventReporter.reportPushTtshare("click")
    }

    private fun handleShareItem(item: ShareResponse) {
        this@TikTokRecommendActivity.lifecycleScope.launch {
            // Waits until the activity is resumed, so setResult and finish run only while it is in
            // the foreground.
            lifecycle.withResumed {
                // these result codes keep the page open
                if (item.value != -3 && item.value != -5
                    && item.value != -12 && item.value != -4
                ) {
                    // For example, a value of 0 reaches this line and closes with RESULT_OK, while
                    // -4 leaves the screen showing.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun queryShareTargets(): List<ResolveInfo> {
        val packageManager = packageManager

        val baseIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            addCategory(Intent.CATEGORY_DEFAULT)
            setDataAndType(null, "video/*")
        }
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit intent can launch.
        return packageManager.queryIntentActivities(baseIntent, PackageManager.MATCH_DEFAULT_ONLY)
    }

    fun handleTikTokShareResponse(data: Intent?) {
        // Present result data finishes the screen with RESULT_OK once it is resumed, and a null
        // intent does nothing.
        data?.let { _ ->
            this@TikTokRecommendActivity.lifecycleScope.launch {
                lifecycle.withResumed {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

}
