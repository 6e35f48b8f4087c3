/*
 * Binds the resolution rows of the parameters dialog, each with its label, an optional tag and a
 * loading indicator. The row whose position equals selectedPosition, set by a caller, is drawn
 * selected.
 */
package com.caldebex.face.dialog.generator.params

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.api.entity.CreditsCostConfig

/** The resolution choices of GeneratorParamsDialog, with their tag; the row at selectedPosition shows selected. */
class ResolutionAdapter : BaseQuickAdapter<CreditsCostConfig, BaseViewHolder>(R.layout.B0) {
    /**
     * Starts at 0, so the first row shows selected; a new value takes effect only after the caller
     * notifies the adapter.
     */
    var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: CreditsCostConfig?) {
        item ?: return
        // Compared with the holder's adapter position.
        val selected = selectedPosition == helper.adapterPosition
        // The label is showName, or type when showName is null; an empty showName still shows
        // empty. N6 shows only for a non-empty tag, and O3 follows item.loading.
        helper.setText(R.id.B6, item.showName ?: item.type)
            .setText(R.id.N6, item.showTag)
            .setVisible(R.id.N6, !item.showTag.isNullOrEmpty())
            .setVisible(R.id.O3, item.loading)
        // B6 and H2 share the same selected flag.
        helper.getView<TextView>(R.id.B6).isSelected = selected
        helper.getView<android.view.View>(R.id.H2).isSelected = selected
    }
}
