/*
 * Binds each Scenes row. It shows one marker view only for poster scenes, always keeps the corner
 * badge visible, rounds the blur overlay to 2dp and the cover to 4dp, and loads the scene's cover
 * URL. Null items are skipped.
 */
package com.caldebex.face.view.story

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.Scenes
import com.caldebex.face.R
import com.caldebex.evveza.widget.LoadingImageView
import net.center.blurview.ShapeBlurView
import ui.view.clipRoundedCorners
import ui.view.dipToPx

class StoryFragmentAdapter(layoutId: Int = R.layout.u0):
    BaseQuickAdapter<Scenes, BaseViewHolder>(layoutId) {
    override fun convert(helper: BaseViewHolder, item: Scenes?) {
        if (item == null) return
        // setGone with true hides the view, so negating poster hides it for non-poster scenes.
        helper.setGone(R.id.f3, !item.poster)
        helper.setGone(R.id.I5, false) // 总是显示展示角标
        val blurView = helper.getView<ShapeBlurView>(R.id.t)
        blurView.clipRoundedCorners(radius = 2F.dipToPx())

        val ivCover = helper.getView<LoadingImageView>(R.id.A1)
        ivCover.clipRoundedCorners(radius = 4F.dipToPx())
        ivCover.loadImage(item.coverUrl)
    }
}
