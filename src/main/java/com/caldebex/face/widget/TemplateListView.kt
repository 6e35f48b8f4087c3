package com.caldebex.face.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldebex.biz_face_api.entity.TemplateStyle

/**
 * Horizontal list of template styles, one of them selected. A tap on another style (while the
 * list is enabled) moves the selection, stops the old row's video, scrolls the new row into view
 * and tells the select listener. pause, resume and release drive the selected row's preview.
 */
class TemplateListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    var templatesAdapter: TemplateStyleListAdapter = TemplateStyleListAdapter()
        private set

    private var onItemSelectListener: OnStyleSelectListener? = null
    private var styleDecoration: ItemDecoration? = null

    /** Id of the selected style; null when nothing real (no placeholder) is selected. */
    val styleId: String?
        get() = selectedStyle()?.id

    val styleName: String?
        get() = selectedStyle()?.title

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        bindAdapter(templatesAdapter)
    }

    fun bindAdapter(adapter: TemplateStyleListAdapter) {
        templatesAdapter = adapter
        adapter.bindToRecyclerView(this)
        adapter.clickListener = object : OnStyleClickListener {
            override fun onStyleClick(holder: ViewHolder, style: TemplateStyle, position: Int) {
                select(position)
            }
        }
    }

    /** Replaces the decoration set before, so repeated calls do not add up spacing. */
    fun setItemDecoration(decoration: ItemDecoration) {
        styleDecoration?.let { removeItemDecoration(it) }
        styleDecoration = decoration
        addItemDecoration(decoration)
    }

    fun setOnItemSelectListener(listener: OnStyleSelectListener?) {
        onItemSelectListener = listener
    }

    fun setStyles(styles: List<TemplateStyle>) {
        templatesAdapter.releaseSelectedVideo()
        templatesAdapter.setStyles(ArrayList(styles))
    }

    fun select(position: Int) {
        if (!isEnabled || position !in 0 until templatesAdapter.itemCount) return
        val old = templatesAdapter.selectedPosition
        if (old == position) return
        templatesAdapter.releaseSelectedVideo()
        templatesAdapter.selectedPosition = position
        if (old in 0 until templatesAdapter.itemCount) {
            templatesAdapter.notifyItemChanged(old)
        }
        templatesAdapter.notifyItemChanged(position)
        smoothScrollToPosition(position)
        onItemSelectListener?.onItemSelected(position)
    }

    fun pause() {
        templatesAdapter.pauseSelected()
    }

    fun resume() {
        templatesAdapter.playSelected()
    }

    fun release() {
        templatesAdapter.releaseSelectedVideo()
    }

    private fun selectedStyle(): TemplateStyle? =
        templatesAdapter.styles.getOrNull(templatesAdapter.selectedPosition)?.takeIf { !it.loading }
}
