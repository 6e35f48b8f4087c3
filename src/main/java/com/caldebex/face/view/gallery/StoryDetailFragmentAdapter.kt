/*
 * Binds Stage rows: it toggles views from the poster and locked flags and the selected position,
 * and shows either a fixed drawable for locked stages or the rounded cover image.
 */
package com.caldebex.face.view.gallery

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.Stage
import com.caldebex.face.R
import com.caldebex.evveza.widget.LoadingImageView
import ui.view.clipRoundedCorners
import ui.view.dipToPx

/**
 * 剧情详情Adapter
 *
 */

class StoryDetailFragmentAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.v0) : BaseQuickAdapter<Stage, BaseViewHolder>(layoutResId) {
    /**
     * -1 matches no row; rows show a change only when rebound, so the caller must refresh them.
     */
    var selectedPosition = -1
    var selectable = false
    /** Whether the story is playing; the selected row shows it. */
    var isPlaying = false
    override fun convert(helper: BaseViewHolder, stage: Stage?) {
        stage ?: return
        val adapterPosition = helper.adapterPosition
        // setGone shows the view when the flag is true and sets it to GONE otherwise.
        helper.setGone(R.id.o,stage.poster)
                .setGone(R.id.S3, stage.locked)
                .setGone(R.id.x7, stage.locked)
                .setGone(R.id.H2, adapterPosition == selectedPosition)
        helper.getView<View>(R.id.E4).isSelected = adapterPosition == selectedPosition

        val imageView = helper.getView<LoadingImageView>(R.id.A1)
        // 圆角处理
        imageView.clipRoundedCorners(4f.dipToPx())
        if (stage.locked) {
            imageView.setImageRes(R.drawable.b)
        } else {
            imageView.loadImage(stage.coverPath)
        }
    }
}
