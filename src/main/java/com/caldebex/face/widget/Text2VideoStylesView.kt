package com.caldebex.face.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldebex.biz_face_api.entity.Style
import com.caldebex.biz_face_api.entity.TemplateStyle
import com.caldebex.face.home.HomeAigcStyleAdapter

/**
 * Horizontal list of the text-to-image/video styles as cover cards, one of them selected. A tap
 * (while enabled) selects the card and tells the click listener.
 */
class Text2VideoStylesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    val text2VideoStyleAdapter = HomeAigcStyleAdapter()
    private var styleItemClickListener: StyleItemClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        text2VideoStyleAdapter.bindToRecyclerView(this)
        text2VideoStyleAdapter.setOnItemClickListener { _, _, position ->
            if (isEnabled && text2VideoStyleAdapter.data.getOrNull(position)?.loading == false) {
                selectPosition(position)
                styleItemClickListener?.onStyleItemClick(text2VideoStyleAdapter, position)
            }
        }
    }

    fun setOnStyleItemClickListener(listener: StyleItemClickListener?) {
        styleItemClickListener = listener
    }

    /** Moves the selection mark; only the two affected cards are rebound. */
    fun selectPosition(position: Int) {
        val old = text2VideoStyleAdapter.selectedPosition
        text2VideoStyleAdapter.selectedPosition = position
        val count = text2VideoStyleAdapter.itemCount
        if (old in 0 until count) text2VideoStyleAdapter.notifyItemChanged(old)
        if (position in 0 until count && position != old) text2VideoStyleAdapter.notifyItemChanged(position)
    }

    /** Shows the styles as cards: the resource URL is the cover, a loading style a placeholder. */
    fun setData(styles: List<TemplateStyle>) {
        text2VideoStyleAdapter.setNewData(styles.map { Style(it.id ?: "", it.resourceUrl, it.title, it.loading) })
    }
}
