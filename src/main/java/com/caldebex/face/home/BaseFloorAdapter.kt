package com.caldebex.face.home

import com.caldebex.biz_face_api.entity.HomeFloor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** A list with one row per floor; subclasses bind a row in [convertFloor] and hand taps on its templates to the floor listener. */
abstract class BaseFloorAdapter(layoutResId: Int) : BaseQuickAdapter<HomeFloor, BaseViewHolder>(layoutResId) {
    private var floorChildItemClickListener: OnFloorChildClickListener? = null

    fun setFloorChildItemClickListener(listener: OnFloorChildClickListener?) {
        floorChildItemClickListener = listener
    }

    fun getFloorChildItemClickListener(): OnFloorChildClickListener? = floorChildItemClickListener

    abstract fun convertFloor(helper: BaseViewHolder, floor: HomeFloor)

    override fun convert(helper: BaseViewHolder, item: HomeFloor) = convertFloor(helper, item)
}
