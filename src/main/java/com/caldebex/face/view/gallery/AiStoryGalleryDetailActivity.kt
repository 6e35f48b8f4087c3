/*
 * Shows one AI story in a one-page ViewPager2 and sends the toolbar's back, share, download,
 * report and re-create taps to that page's fragment. ARouter fills launchParams from the intent
 * before the pager is built. Every method that hands work to the page finds the fragment by the
 * tag FragmentStateAdapter gives it, so these methods do nothing until the pager has added the
 * page.
 */
package com.caldebex.face.view.gallery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams
import com.caldebex.face.databinding.ActivityAiStoryTaskDetailsBinding
import com.caldebex.share.executor.ShareParams

/**
 * The AI story detail: hosts the story's page (AiStoryGalleryDetailFragment) with back, share,
 * download, report and re-create.
 */
@Route(path = "/aigc/ai_story_gallery_detail")
class AiStoryGalleryDetailActivity : AppCompatActivity() {

    @Autowired(name = "launch_data")
    @JvmField
    var launchParams: GalleryDetailLaunchParams? = null

    lateinit var binding: ActivityAiStoryTaskDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before launchParams is read below; without it the page would always get default
        // params.
        ARouter.getInstance().inject(this)
        binding = ActivityAiStoryTaskDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A launch without usable launch_data still opens, with default params instead.
        val params = launchParams ?: GalleryDetailLaunchParams()
        // Each page's fragment is tagged "f" plus its item id; getFragment relies on that, asking
        // for item 0 because it is the only page.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 1

            override fun createFragment(position: Int): Fragment =
                AiStoryGalleryDetailFragment.newInstance(params).apply { setAiStoryEnabled(true) }
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.viewShare.setOnClickListener { showShareDialog(false) }
        // Both download views lead to the same fragment action.
        binding.viewDownload.setOnClickListener { getFragment()?.onDownloadClick() }
        binding.ivDownloadBt.setOnClickListener { getFragment()?.onDownloadClick() }
        binding.ivMore.setOnClickListener { getFragment()?.showReportDialogDelayed() }
        binding.ivTryAgain.setOnClickListener { getFragment()?.onRegenerateClick() }
        binding.includeCreate.root.setOnClickListener { getFragment()?.onRegenerateClick() }
    }

    /** The story page, once the pager has added it. */
    fun getFragment(): AiStoryGalleryDetailFragment? =
        supportFragmentManager.findFragmentByTag("f" + binding.viewPager.adapter?.getItemId(0)) as? AiStoryGalleryDetailFragment

    fun showShareDialog(autoShowShare: Boolean) {
        getFragment()?.onShareClick(autoShowShare)
    }

    fun shareLocalVideo() {
        getFragment()?.onShareClick()
    }

    fun dismissLoading() {
        getFragment()?.dismissLoading()
    }

    fun updateDownloadState() {
        // Enabled only when the page exists and its task succeeded; a missing page or task
        // disables it.
        binding.viewDownload.isEnabled = getFragment()?.getTaskDetail()?.isSuccess() == true
    }

    /** The recommend page's launch data: the saved story video at [path]. */
    fun buildLaunchParams(path: String): ShareParams = getFragment()?.createRecommendLaunchData(path) ?: ShareParams(4)
}
