/*
 * Binds each AiVideoGeneratorMenu to a cell showing its name and icon, sized so two cells share a
 * row. It marks the cell whose adapter position equals selectedPosition as selected; changing
 * selectedPosition does not rebind cells by itself.
 */
package com.caldebex.face.view.generator.video

import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.api.entity.AiVideoGeneratorMenu
import com.blankj.utilcode.util.SizeUtils

class AIVideoGeneratorMenuAdapter(layoutResId: Int = R.layout.c1) :
    BaseQuickAdapter<AiVideoGeneratorMenu, BaseViewHolder>(layoutResId) {

    var selectedPosition: Int = 0

    // Two items per row: screen width minus both side margins and the gap between them
    private val itemWidth =
        (ScreenUtils.getScreenWidth() - 2 * SizeUtils.dp2px(18f) - SizeUtils.dp2px(12f)) / 2.0f

    override fun convert(helper: BaseViewHolder, item: AiVideoGeneratorMenu?) {
        // Null items are left unbound, so a recycled view keeps its old content.
        item ?: return
        val itemLayoutParams = helper.itemView.layoutParams
        // Example: a 1080px screen at density 3 gives (1080 - 108 - 36) / 2 = 468px.
        itemLayoutParams.width = itemWidth.toInt()
        helper.itemView.layoutParams = itemLayoutParams

        helper.setText(R.id.Y3, item.name)
            .setImageResource(R.id.W3, item.resId)

        helper.getView<TextView>(R.id.Y3).isSelected = selectedPosition == helper.adapterPosition
        helper.itemView.isSelected = selectedPosition == helper.adapterPosition
    }
}
