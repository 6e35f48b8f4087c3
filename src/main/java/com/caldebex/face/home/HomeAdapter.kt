/*
 * Binds each home floor row: it sets the title, registers the more link as a child click, and
 * fills the row's horizontal list with a fresh template adapter. Taps in that inner list are sent
 * to the registered listener with the floor and the tapped index. Two Consumer callbacks are fired
 * by setPlayEnabled and by inner lists coming to rest after a scroll.
 */
package com.caldebex.face.home

import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.face.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The home list: one row per floor, with its title, its "more" link and a horizontal list of its
 * templates (HomeFloorResAdapter). Taps on a template go to the floor item click listener.
 */
class HomeAdapter : BaseQuickAdapter<HomeFloor, BaseViewHolder>(R.layout.item_main_home_floor) {
    /**
     * Called with false when playing is turned off.
     */
    private var releaseVideoCallback: Consumer<Boolean>? = null
    /**
     * Called with true when playing is turned on and whenever a floor's inner list stops
     * scrolling.
     */
    private var delayedReleaseCallback: Consumer<Boolean>? = null
    private var floorItemClickListener: OnFloorChildClickListener? = null
    private var playEnabled = false

    fun setReleaseVideoCallback(callback: Consumer<Boolean>) {
        releaseVideoCallback = callback
    }

    fun setDelayedReleaseCallback(callback: Consumer<Boolean>) {
        delayedReleaseCallback = callback
    }

    fun setOnFloorItemClickListener(listener: OnFloorChildClickListener) {
        floorItemClickListener = listener
    }

    /** Previews may play only while enabled; disabling releases the playing ones. */
    fun setPlayEnabled(enabled: Boolean) {
        // Repeating the current value returns early, so neither callback fires twice in a row for
        // the same state.
        if (playEnabled == enabled) return
        playEnabled = enabled
        if (enabled) delayedReleaseCallback?.accept(true) else releaseVideoCallback?.accept(false)
    }

    override fun convert(helper: BaseViewHolder, item: HomeFloor) {
        // The more link is reported through the adapter's item child click listener, not the
        // template listener.
        helper.setText(R.id.tv_title, item.floorTitle)
            .addOnClickListener(R.id.tv_floor_more)
        val rvFloorRes = helper.getView<RecyclerView>(R.id.rv_floor_res)
        // A recycled row already has its layout manager, so the setup runs once per RecyclerView;
        // without the check, each rebind would add another scroll listener.
        if (rvFloorRes.layoutManager == null) {
            rvFloorRes.layoutManager = LinearLayoutManager(rvFloorRes.context, RecyclerView.HORIZONTAL, false)
            rvFloorRes.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only the idle state triggers the callback, once per scroll that settles.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) delayedReleaseCallback?.accept(true)
                }
            })
        }
        // A new inner adapter is built on every bind and replaces the previous one in
        // bindToRecyclerView.
        val resAdapter = HomeFloorResAdapter()
        // Copies the templates into a new list; a null list gives an empty row.
        resAdapter.setNewData(ArrayList(item.templates ?: emptyList()))
        // The floor captured here is this row's item, so a tap reports the floor it belongs to and
        // the index within it.
        resAdapter.setOnItemClickListener { adapter, _, position ->
            floorItemClickListener?.onFloorChildClick(adapter, item, position)
        }
        resAdapter.bindToRecyclerView(rvFloorRes)
    }
}
