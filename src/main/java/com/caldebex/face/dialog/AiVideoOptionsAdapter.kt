/*
 * Binds each AiVideoOption in the list to a row inflated from layout z0, filling the row's image
 * and two text views.
 */
package com.caldebex.face.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R

class AiVideoOptionsAdapter : BaseQuickAdapter<AiVideoOption, BaseViewHolder>(R.layout.z0) {
    override fun convert(helper: BaseViewHolder, item: AiVideoOption?) {
        // A null item leaves the row's views untouched.
        item?.let {
            helper.setImageResource(R.id.W1, it.icon)
                .setText(R.id.r6, it.name)
                .setText(R.id.A7, it.value)
        }
    }
}
