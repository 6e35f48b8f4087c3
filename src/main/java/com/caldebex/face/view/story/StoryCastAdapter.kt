/*
 * Binds each Actor row by rounding its cover image to 30dp corners and loading the actor's image
 * URL into it; null items leave the row unbound.
 */
package com.caldebex.face.view.story

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.Actor
import com.caldebex.face.R
import com.caldebex.evveza.widget.LoadingImageView
import ui.view.clipRoundedCorners
import ui.view.dipToPx

class StoryCastAdapter(layoutId: Int = R.layout.t0): BaseQuickAdapter<Actor, BaseViewHolder>(layoutId) {
    override fun convert(helper: BaseViewHolder, item: Actor?) {
        if (item == null) return
        val ivCover = helper.getView<LoadingImageView>(R.id.z1)
        ivCover.clipRoundedCorners(30F.dipToPx())
        ivCover.loadImage(item.imageUrl)
    }
}
