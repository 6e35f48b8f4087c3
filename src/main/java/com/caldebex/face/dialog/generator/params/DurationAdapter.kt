/*
 * Shows CreditsCostConfig options as equal-width cells in one row and marks one of them as
 * selected. setNewData works out the shared cell width from the item count before the base adapter
 * gets the list. convert then applies that width to each bound cell. selectedPosition is read only
 * during binding, so a change to it appears only after the affected rows are rebound.
 */
package com.caldebex.face.dialog.generator.params

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.api.entity.CreditsCostConfig
import ui.view.dipToPxFloat

class DurationAdapter(@LayoutRes layoutResId: Int = R.layout.item_generator_duration) : BaseQuickAdapter<CreditsCostConfig, BaseViewHolder>(layoutResId) {

    var selectedPosition: Int = 0

    /**
     * The first width assumes two columns: screen width minus 18dp on each side and one 12dp gap,
     * then halved. A 1080px screen at density 3 gives (1080 - 108 - 36) / 2 = 468px.
     */
    private var itemWidth: Float =
        (ScreenUtils.getScreenWidth() - 18.dipToPxFloat() * 2f - 12.dipToPxFloat()) / 2f

    override fun convert(helper: BaseViewHolder, item: CreditsCostConfig?) {
        // 调整尺寸
        helper.itemView.apply {
            // The width is set again on every bind so each cell follows the latest itemWidth, and
            // assigning layoutParams back makes the view lay out again.
            val lp = layoutParams.apply {
                width = itemWidth.toInt()
            }
            layoutParams = lp
        }

        item?.let {
            helper.setText(R.id.tvTitle, item.showName)
                .setText(R.id.tvShowTag, item.showTag)

            helper.getView<TextView>(R.id.tvTitle).apply {
                isSelected = selectedPosition == helper.adapterPosition
                paint.setFakeBoldText(isSelected)
            }
            helper.getView<ImageView>(R.id.ivDurationSelected).apply {
                isSelected = selectedPosition == helper.adapterPosition
            }
        }
    }


    override fun setNewData(list: List<CreditsCostConfig>?) {
        // Columns are the item count clamped to 2..4, and a null list also gives 2; six items give
        // 4 columns, each (ScreenUtils.getScreenWidth() - 36dp - 36dp) / 4 wide.
        val spanCount = (list?.size ?: 2).coerceAtLeast(2).coerceAtMost(4)
        itemWidth =
            (ScreenUtils.getScreenWidth() - 2 * 18.dipToPxFloat() - (spanCount - 1) * 12.dipToPxFloat()) / spanCount
        // The width is set first so that the rows bound for this list already use it.
        super.setNewData(list)
    }
}
