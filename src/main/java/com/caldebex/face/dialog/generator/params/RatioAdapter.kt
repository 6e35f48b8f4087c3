/*
 * Binds the ratio rows of the parameters dialog. Each row is marked selected or not by comparing
 * its position with selectedPosition, which a caller sets.
 */
package com.caldebex.face.dialog.generator.params

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.api.entity.AiGeneratorToolRatio

/** The ratio choices of GeneratorParamsDialog; the row at selectedPosition shows selected. */
class RatioAdapter : BaseQuickAdapter<AiGeneratorToolRatio, BaseViewHolder>(R.layout.s0) {
    /**
     * Starts at 0, so the first row shows selected; changing it repaints nothing until the caller
     * notifies the adapter.
     */
    var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: AiGeneratorToolRatio?) {
        item ?: return
        // Compared with the holder's adapter position, so selectedPosition counts rows as the
        // RecyclerView does.
        val selected = selectedPosition == helper.adapterPosition
        // The view B6 shows the ratio text, for example "16:9".
        helper.setText(R.id.B6, item.ratio)
        // The same selected flag goes to B6, H2 and A2, so their state-based drawables or colors
        // switch together.
        helper.getView<TextView>(R.id.B6).isSelected = selected
        helper.getView<android.view.View>(R.id.H2).isSelected = selected
        helper.getView<android.view.View>(R.id.A2).isSelected = selected
    }
}
