/*
 * Feeds a pager with fragments and titles from two parallel lists. The page count comes from
 * tabTitles, so fragments needs at least as many entries.
 */
package com.caldebex.user.mine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MineTabAdapter(private val fragments: List<Fragment>, private val tabTitles: MutableList<String>, fm : FragmentManager) : FragmentPagerAdapter(fm, 0) {
    override fun getPageTitle(position: Int): String {
        return tabTitles[position]
    }

    override fun getCount() = tabTitles.size

    override fun getItem(position: Int) = fragments[position]
}
