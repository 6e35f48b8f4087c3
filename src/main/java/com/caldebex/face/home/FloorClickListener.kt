/*
 * Callback reporting a clicked HomeFloor with its BaseQuickAdapter and position.
 */
package com.caldebex.face.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.caldebex.biz_face_api.entity.HomeFloor

interface FloorClickListener {
    fun onFloorClick(adapter: BaseQuickAdapter<*, *>, floor: HomeFloor, position: Int)
}
