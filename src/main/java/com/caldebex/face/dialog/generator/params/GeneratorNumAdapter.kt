/*
 * Binds AiGeneratorNumOption items into fixed-width cells sized so four fit across the screen
 * between its margins. Each number is shown zero-padded to two digits, and the cell at
 * selectedPosition gets selected state and bold text.
 */
package com.caldebex.face.dialog.generator.params

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.api.entity.AiGeneratorNumOption
import java.util.Locale
import ui.view.dipToPxFloat

class GeneratorNumAdapter(layoutResId: Int = R.layout.M0) : BaseQuickAdapter<AiGeneratorNumOption, BaseViewHolder>(layoutResId) {
    /**
     * This is read only at bind time, so callers must notify the old and new rows after changing
     * it.
     */
    var selectedPosition = 0
    /**
     * On a 1080px screen at 3x density, (1080 − 108 − 108) / 4 gives 216px per cell.
     */
    private val itemWidth = (ScreenUtils.getScreenWidth() - (18.dipToPxFloat() * 2) - (12.dipToPxFloat() * 3)) / 4

    override fun convert(helper: BaseViewHolder, item: AiGeneratorNumOption?) {
        val itemView = helper.itemView
        val layoutParams = itemView.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = itemWidth.toInt()
        itemView.layoutParams = layoutParams
        item?.let {
            val textId = R.id.B6
            // "%02d" turns 5 into "05" and leaves 12 as "12".
            helper.setText(textId, String.format(Locale.getDefault(), "%02d", it.number)).getView<TextView>(textId).apply {
                isSelected = selectedPosition == helper.adapterPosition
                paint.isFakeBoldText = isSelected
            }
            helper.getView<ImageView>(R.id.H2).isSelected = selectedPosition == helper.adapterPosition
        }
    }
}
