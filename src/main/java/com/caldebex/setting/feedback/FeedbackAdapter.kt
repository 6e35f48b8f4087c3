/*
 * Binds feedback image entries to rounded thumbnails. A placeholder entry built by addItem shows a
 * plus icon with no border and no delete button. Real entries load their path through Glide and
 * get a thin border. Clicks on the delete view are reported through the adapter's child click
 * listener.
 */
package com.caldebex.setting.feedback

import android.graphics.Color
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.setting.R
import com.makeramen.roundedimageview.RoundedImageView

/*
* 可上传多张图片  addItem 是占位的item
* */
class FeedbackAdapter : BaseQuickAdapter<FeedBackImage, BaseViewHolder>(R.layout.item_feedback_image) {
    override fun convert(helper: BaseViewHolder, item: FeedBackImage?) {
        if (item != null) {
            val image = helper.getView<RoundedImageView>(R.id.feedback_image)

            val isEmptyAddItem = item.isAddItem()
            helper.setVisible(R.id.feedback_delete, !isEmptyAddItem)
            if (!isEmptyAddItem) {
                Glide.with(mContext).load(item.imagePath).into(image)
                image.borderWidth = 1f
                image.setBorderColor(Color.parseColor("#1affffff"))
            } else {
                image.setImageResource(R.drawable.ic_feedback_add)//设置加号样式的item
                image.borderWidth = 0f //去掉边框
            }

            // Registered for every item, but the delete view is visible only on real entries.
            helper.addOnClickListener(R.id.feedback_delete)
        }
    }

    companion object FeedbackAdapterCompanion {
        fun addItem(): FeedBackImage {
            return FeedBackImage("addItem", "addItem")
        }

        fun FeedBackImage.isAddItem(): Boolean {
            // Only the type tag is compared, so any entry whose type is "addItem" counts as the
            // placeholder, whatever its path.
            return type == "addItem"
        }
    }
}
