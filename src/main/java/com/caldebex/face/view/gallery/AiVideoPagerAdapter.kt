package com.caldebex.face.view.gallery

import androidx.annotation.OptIn
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.UnstableApi
import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams

class AiVideoPagerAdapter(activity: FragmentActivity, private val launchParams: MutableList<GalleryDetailLaunchParams>) : GalleryDetailPagerAdapter(activity, launchParams) {

    /** The page callbacks' receiver, handed to every page fragment; null once the host is destroyed. */
    var listener: AiVideoDetailListener? = null
        private set

    fun setListener(value: AiVideoDetailListener?) {
        listener = value
    }

    fun getItems(): List<GalleryDetailLaunchParams> = launchParams

    private val pageIds = mutableMapOf<String, Long>()

    /** Each page keeps the id its task first had (ids count up from 0), so a removed page takes its own fragment along. */
    override fun getItemId(position: Int): Long = launchParams[position].let { p ->
        pageIds.getOrPut(p.taskDetail?.taskId ?: p.taskDetailList?.firstOrNull()?.taskId ?: p.taskId.ifEmpty { "#$position" }) { pageIds.size.toLong() }
    }

    override fun containsItem(itemId: Long): Boolean = launchParams.indices.any { getItemId(it) == itemId }

    /** Removes one page; [after] runs once the pager has taken the change. */
    fun removeItem(position: Int, after: Runnable?) {
        launchParams.removeAt(position)
        notifyItemRemoved(position)
        after?.let { activity.window.decorView.post(it) }
    }

    override fun getLaunchParams(): List<GalleryDetailLaunchParams> {
        return launchParams
    }

    /**
     * One page per launch param; an empty list gives no pages.
     */
    override fun getItemCount(): Int {
        return getLaunchParams().size
    }

    @OptIn(UnstableApi::class)
    override fun createFragment(position: Int): AiVideoDetailFragment {
        LogUtils.d("createFragment position = $position")
        val fragment = AiVideoDetailFragment.newInstance(getLaunchParams()[position])
        // Every page gets the shared pageParams at creation.
        fragment.setPageParams(pageParams)
        fragment.setListener(listener)
        return fragment
    }

    @OptIn(UnstableApi::class)
    fun getFragmentAt(position: Int): AiVideoDetailFragment? {
        // FragmentStateAdapter tags the fragments it adds as "f" plus the item id. Gives null when
        // that page has not been created, is gone, or is another type.
        val fragmentTag = "f" + getItemId(position)
        return activity.supportFragmentManager.findFragmentByTag(fragmentTag) as? AiVideoDetailFragment
    }
}
