/*
 * Variant of HomeFloorResAdapter for the all-floors grid that gives portrait cards a fixed 9:16
 * shape and leaves landscape cards at their layout's own size.
 */
package com.caldebex.face.home.detail

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.home.HomeFloorResAdapter

open class AllFloorResAdapter(layoutResId: Int = R.layout.item_all_floor_res) : HomeFloorResAdapter(layoutResId) {

    override fun applyPortraitRatio(helper: BaseViewHolder) {
        helper.getView<View>(R.id.cardView).apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Width is worked out from height, so a card 320 px tall becomes 180 px wide.
                dimensionRatio = "w,9:16"
            }
        }
    }

    override fun applyLandscapeRatio(helper: BaseViewHolder) {
        //no-op
    }
}
