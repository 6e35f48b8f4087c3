package com.caldebex.face.widget

import androidx.recyclerview.widget.RecyclerView
import com.caldebex.biz_face_api.entity.TemplateStyle

/**
 * Told by TemplateStyleListAdapter which style row was tapped, with the position the row had when
 * it was bound.
 */
interface OnStyleClickListener {
    fun onStyleClick(holder: RecyclerView.ViewHolder, style: TemplateStyle, position: Int)
}
