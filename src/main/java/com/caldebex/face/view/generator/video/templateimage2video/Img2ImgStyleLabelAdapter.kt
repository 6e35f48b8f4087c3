/*
 * Binds each HomeFloor row to a style label, showing its floor title and copying its selected flag
 * onto the TextView.
 */
package com.caldebex.face.view.generator.video.templateimage2video

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.face.R

class Img2ImgStyleLabelAdapter : BaseQuickAdapter<HomeFloor, BaseViewHolder>(R.layout.item_template_img2img_style_label) {
    override fun convert(helper: BaseViewHolder, item: HomeFloor?) {
        // A null item sets nothing, so a recycled row keeps its previous text and state.
        item?.let {
            helper.getView<TextView>(R.id.tv_templateImg2imgStyleLabel).run {
                text = item.floorTitle
                isSelected = item.selected
            }
        }
    }
}
