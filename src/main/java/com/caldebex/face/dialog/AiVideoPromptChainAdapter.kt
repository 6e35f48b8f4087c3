/*
 * Binds each prompt-chain entry into a row: the number counts down from the list size, the
 * connector line shows on every row but the last, the last row uses the end text colour, and only
 * the first row is fully opaque while the rest are at 30% alpha.
 */
package com.caldebex.face.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R

class AiVideoPromptChainAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ai_video_prompt_chain) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // Null items leave the row unbound.
        item ?: return
        helper
            .setText(R.id.tv_prompt_chain_text, item)
            .setText(R.id.tv_prompt_chain_index, (data.size - helper.adapterPosition).toString())
            .setGone(R.id.prompt_chain_line, !(helper.adapterPosition == data.size - 1))
            .setTextColor(R.id.tv_prompt_chain_text, mContext.getColor(if (helper.adapterPosition == data.size - 1) R.color.prompt_chain_text_end else R.color.prompt_chain_text))
        helper.getView<View>(R.id.tv_prompt_chain_index).alpha = if (helper.adapterPosition == 0) 1F else 0.3F
        helper.getView<View>(R.id.tv_prompt_chain_text).alpha = if (helper.adapterPosition == 0) 1F else 0.3F
    }
}
