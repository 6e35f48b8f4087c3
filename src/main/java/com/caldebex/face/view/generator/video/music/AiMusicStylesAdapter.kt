package com.caldebex.face.view.generator.video.music

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.databinding.ItemAiMusicStyleBinding

/**
 * The music style presets: cover, name, the playing mark and a turning cover while a preview
 * plays. The selected row is the one whose preview plays.
 */
class AiMusicStylesAdapter : BaseQuickAdapter<AiMusicStyle, BaseViewHolder>(R.layout.r0) {

    var selectPosition = -1
        private set

    /** Selects the row at position (−1 clears) and marks it playing; the previous row stops. */
    fun selectItem(position: Int) {
        val old = selectPosition
        data.forEachIndexed { i, style ->
            style.playing = i == position && !style.playing
            if (!style.playing) style.rotation = 0f
        }
        selectPosition = position
        if (old in data.indices) notifyItemChanged(old)
        if (position in data.indices && position != old) notifyItemChanged(position)
    }

    fun stopRotation(view: View) {
        (view.getTag(R.id.iv_style_cover) as? ObjectAnimator)?.cancel()
        view.rotation = 0f
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemAiMusicStyleBinding.inflate(android.view.LayoutInflater.from(parent.context), parent, false)
        // The fragment finds the cover and the playing mark by these ids.
        binding.ivStyle.id = R.id.iv_style_cover
        binding.ivPaused.id = R.id.iv_style_playing
        return BaseViewHolder(binding.root)
    }

    override fun convert(helper: BaseViewHolder, item: AiMusicStyle) {
        val cover = helper.getView<View>(R.id.iv_style_cover)
        helper.setImageResource(R.id.iv_style_cover, item.styleResId)
        helper.setText(R.id.i7, item.styleName)
        helper.setGone(R.id.iv_style_playing, item.playing)
        helper.itemView.isSelected = helper.adapterPosition == selectPosition
        stopRotation(cover)
        if (item.playing) {
            cover.rotation = item.rotation
            val animator = ObjectAnimator.ofFloat(cover, View.ROTATION, item.rotation, item.rotation + 360f).apply {
                duration = 6000
                repeatCount = ObjectAnimator.INFINITE
                addUpdateListener { item.rotation = cover.rotation % 360f }
                start()
            }
            cover.setTag(R.id.iv_style_cover, animator)
        }
    }
}
