/*
 * Callback through which a home floor reports a click on one of its children, passing the child
 * adapter, the floor and the position.
 */
package com.caldebex.face.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.caldebex.biz_face_api.entity.HomeFloor

//楼层点击事件回调

interface OnFloorChildClickListener {
    fun onFloorChildClick(adapter: BaseQuickAdapter<*, *>, item: HomeFloor, position: Int)
}
