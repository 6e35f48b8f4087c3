/*
 * Shows each PromptHistoryItem's prompt text in a row and routes clicks on one child view to the
 * adapter's item child click listener, so the owning fragment handles deletion.
 */
package com.caldebex.face.view.history

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.api.entity.PromptHistoryItem

class AiGeneratorHistoryAdapter(layoutResId: Int = R.layout.n0) :
    BaseQuickAdapter<PromptHistoryItem, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: PromptHistoryItem?) {
        // A null item leaves the recycled row's contents unchanged.
        item ?: return
        helper.setText(R.id.q6,item.getPrompt())
            .addOnClickListener(R.id.X1)
    }
}
