package com.caldebex.face.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.api.entity.AiGeneratorToolRatio

/**
 * The rows of the Create tab's ratio popup: the ratio text beside its icon.
 */
class HomeAiGeneratorRatioAdapter :
    BaseQuickAdapter<AiGeneratorToolRatio?, BaseViewHolder>(R.layout.item_home_ai_generator_ratio) {

    override fun convert(helper: BaseViewHolder, item: AiGeneratorToolRatio?) {
        item ?: return
        helper.setText(R.id.ai_generator_ratio_title, item.ratio)
        helper.getView<android.view.View>(R.id.ai_generator_ratio_icon).isSelected = item.isSelected
    }
}
