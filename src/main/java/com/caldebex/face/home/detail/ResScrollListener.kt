/*
 * Calls UIUtils.onScrollIdle with the grid and its AllFloorResAdapter each time the list comes to
 * rest, and not while it is being dragged or is settling.
 */
package com.caldebex.face.home.detail

import androidx.recyclerview.widget.RecyclerView
import com.caldebex.face.utils.UIUtils

class ResScrollListener(private val adapter: AllFloorResAdapter) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            UIUtils.onScrollIdle(recyclerView, adapter)
        }
    }
}
