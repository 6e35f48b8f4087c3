/*
 * Binds one chosen generator option per row into an item layout through its view binding. A row
 * shows the option's icon only when it has one, and always shows its name.
 */
package com.caldebex.face.dialog.generator.params

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.api.entity.AIVideoGeneratorParam
import com.caldebex.face.databinding.ItemVideoGeneratorParamBinding

/** The chosen generator options in one row: each item shows the option's icon and text. */
class ParamAdapter : BaseQuickAdapter<AIVideoGeneratorParam, BaseViewHolder>(R.layout.d1) {

    /**
     * Creates a fresh binding over the row's view on every bind.
     */
    override fun convert(helper: BaseViewHolder, item: AIVideoGeneratorParam?) {
        // A null item leaves the row showing whatever it was last bound to.
        item ?: return
        val binding = ItemVideoGeneratorParamBinding.bind(helper.itemView)
        // An icon of 0 means no image resource, so the icon is set GONE and the name takes its
        // space.
        if (item.icon != 0) {
            binding.paramIcon.setImageResource(item.icon)
            binding.paramIcon.visibility = android.view.View.VISIBLE
        } else {
            binding.paramIcon.visibility = android.view.View.GONE
        }
        binding.paramName.text = item.name
    }
}
