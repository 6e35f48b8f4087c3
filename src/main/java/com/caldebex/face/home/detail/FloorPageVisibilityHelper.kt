/*
 * Keeps the floor fragments of a ViewPager informed about which one is on screen, so only the
 * current page plays video. Selecting a page marks each fragment in the list visible or not by its
 * index. A resumed fragment compares its own index with the pager's current item, and a paused
 * fragment stops playback. These index checks only hold if the list order matches the pager's page
 * positions.
 */
package com.caldebex.face.home.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

class FloorPageVisibilityHelper(
    private val viewPager: ViewPager,
    private val fragments: List<FloorVisibilityCallback>,
    private val fragmentManager: FragmentManager,
) {
    /**
     * Only page selection matters here; drag progress and settling are ignored, so visibility
     * changes once per completed page change.
     */
    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            updateFragmentVisibility(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }

    init {
        viewPager.addOnPageChangeListener(pageListener)
        // The true flag also reports fragments nested inside this manager's fragments, so a floor
        // fragment held in a child manager still gets its resume and pause.
        fragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    if (f is FloorVisibilityCallback) {
                        // A fragment missing from the list gets -1, which no pager position
                        // equals, so it is marked not visible.
                        val index = fragments.indexOf(f)
                        f.setUserVisible(index == viewPager.currentItem)
                    }
                }

                override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                    if (f is FloorVisibilityCallback) {
                        f.stopPlayback()
                    }
                }
            },
            true
        )
    }

    private fun updateFragmentVisibility(currentPosition: Int) {
        fragments.forEachIndexed { index, floorFragment ->
            floorFragment.setUserVisible(index == currentPosition)
        }
    }

    fun detach() {
        viewPager.removeOnPageChangeListener(pageListener)
    }
}
