package com.caldebex.face.widget

/**
 * Told by TemplateListView when a tap selects another style.
 */
interface OnStyleSelectListener {
    fun onItemSelected(position: Int)
}
