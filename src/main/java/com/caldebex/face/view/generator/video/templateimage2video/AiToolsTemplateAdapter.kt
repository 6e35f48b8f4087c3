package com.caldebex.face.view.generator.video.templateimage2video

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.face.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The template cards of the template tools: the cover and the favourite mark (a child click); one
 * card, by position or by template id, shows selected.
 */
class AiToolsTemplateAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.item_ai_tools_template) :
    BaseQuickAdapter<Template, BaseViewHolder>(layoutResId) {

    private var selected = -1
    private var selectedTemplateId: String? = null

    val selectedPosition: Int
        get() = selected

    fun selectedPosition(): Int = selected

    fun setSelectedPosition(position: Int) {
        selected = position
    }

    fun setSelectedTemplateId(templateId: String?) {
        selectedTemplateId = templateId
    }

    fun clearSelection() {
        val old = selected
        selected = -1
        selectedTemplateId = null
        if (old >= 0) notifyItemChanged(old + headerLayoutCount)
    }

    /** The cards show still covers: there is no playing preview to start, stop or release. */
    fun startPreview() = Unit
    fun stopPreview() = Unit
    fun releasePreview() = Unit

    override fun convert(helper: BaseViewHolder, item: Template?) {
        item ?: return
        val position = helper.adapterPosition - headerLayoutCount
        helper.itemView.isSelected = position == selected ||
                (selectedTemplateId != null && item.templateId == selectedTemplateId)
        helper.getView<ImageView>(R.id.favorite).isSelected = item.favorite
        helper.addOnClickListener(R.id.favorite)
        helper.getView<ImageView>(R.id.iv_cover).let { cover ->
            Glide.with(cover).load(item.coverUrl).into(cover)
        }
    }
}
