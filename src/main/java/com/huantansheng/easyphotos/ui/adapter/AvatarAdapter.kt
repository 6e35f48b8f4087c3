/*
 * Binds each SampleAvatar into an item_avatar cell, setting the avatar and state images and sizing
 * the card so four fit across the screen.
 */
package com.huantansheng.easyphotos.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.huantansheng.easyphotos.R
import ui.view.dipToPxInt
import face.sample.SampleAvatar

class AvatarAdapter : BaseQuickAdapter<SampleAvatar, BaseViewHolder>(R.layout.item_avatar) {
  override fun convert(helper: BaseViewHolder, item: SampleAvatar?) {
    // Null items return early, so the recycled cell keeps whatever it last showed.
    item ?: return
    helper.setImageResource(R.id.iv_avatar, item.resId)
    helper.setImageResource(R.id.iv_state, item.stateResId)
    val textWrap: View = helper.getView(R.id.cardView)
    // Requires the card's layout params to be margin params; other types throw ClassCastException.
    val marginLayoutParams = textWrap.layoutParams as ViewGroup.MarginLayoutParams
    // four cards per row between the side margins and the gaps
    marginLayoutParams.width =
      ((ScreenUtils.getScreenWidth() - 20f.dipToPxInt() * 2 - 12f.dipToPxInt() * 3) / 4f).toInt()
    // E.g. if ScreenUtils.getScreenWidth() returns 1080 at 3 px per dp: (1080 - 120 - 108) / 4 = 213 px.
    textWrap.layoutParams = marginLayoutParams
  }
}
