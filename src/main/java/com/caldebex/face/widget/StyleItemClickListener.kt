package com.caldebex.face.widget

import com.caldebex.face.home.HomeAigcStyleAdapter

/**
 * Told by Text2VideoStylesView which style a tap selected; pos is already the adapter's selected
 * position.
 */
interface StyleItemClickListener {
    fun onStyleItemClick(adapter: HomeAigcStyleAdapter, pos: Int)
}
