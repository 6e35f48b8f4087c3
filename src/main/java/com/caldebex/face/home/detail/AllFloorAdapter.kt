/*
 * Binds one home floor into a cell holding a two-column grid of its templates, shown through a
 * nested AllFloorResAdapter. Clicks in the grid go up to the floor child listener from
 * BaseFloorAdapter together with the floor, and a ResScrollListener reacts when the grid stops
 * scrolling.
 */
package com.caldebex.face.home.detail

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.face.R
import com.caldebex.face.home.BaseFloorAdapter
import decoration.SpacingItemDecoration

class AllFloorAdapter(layoutResId: Int = R.layout.item_all_floor) : BaseFloorAdapter(layoutResId) {
    /**
     * Applied to the title view on every bind and never set to true in this class, so the floor
     * title stays hidden.
     */
    private var titleVisible = false

    override fun convertFloor(helper: BaseViewHolder, floor: HomeFloor) {
        helper.setVisible(R.id.tvFloorTitle, titleVisible)
        val recyclerView = helper.getView<RecyclerView>(R.id.rvFloorItemList).apply {
            this.layoutManager = GridLayoutManager(context, 2)
        }
        val resAdapter = AllFloorResAdapter().apply {
            recyclerView.adapter = this
        }
        // A recycled cell keeps its decorations, so the spacing is added only on the first bind
        // and the gaps do not stack up.
        if(recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    SizeUtils.dp2px(18f), SizeUtils.dp2px(13f)
                )
            )
        }
        resAdapter.setOnItemClickListener { adapter, _, position ->
            getFloorChildItemClickListener()?.onFloorChildClick(adapter, floor, position)
        }
        resAdapter.setNewData(floor.templates)
        recyclerView.addOnScrollListener(ResScrollListener(resAdapter))
    }

}
