package com.caldebex.face.view.gallery

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.caldebex.biz_face_api.params.GalleryDetailLaunchParams

/**
 * Pages of one detail screen, one per launched task; pageParams are shared by every page.
 */
abstract class GalleryDetailPagerAdapter(
    val activity: FragmentActivity,
    launchParams: List<GalleryDetailLaunchParams>
) : FragmentStateAdapter(activity) {

    val pageParams = Bundle()

    abstract fun getLaunchParams(): List<GalleryDetailLaunchParams>
}
