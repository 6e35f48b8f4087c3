/*
 * Shows AigcModel entries as cards with a title, a description, an uppercase badge, a rounded icon
 * and a wrapping row of tag chips, and highlights the card at selectedPosition. The card icon and
 * each chip icon load as bitmaps through Glide into custom targets, which show or hide a loading
 * view as the request changes state. Before each load, the image view's tag is set to the
 * requested URL. Each target applies its bitmap only if that tag still matches, so a view that has
 * been rebound to another model keeps the newer image.
 */
package com.caldebex.face.dialog.generator.params

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.face.R
import com.caldebex.face.api.entity.AigcModel
import com.caldebex.face.api.entity.AigcModelTag
import com.caldebex.face.databinding.ItemAiToolsModelTagsBinding
import com.google.android.flexbox.FlexboxLayout
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import ui.view.clipRoundedCorners
import ui.view.dipToPx
import ui.view.dipToPxFloat
import ui.view.dipToPxInt
import java.util.Locale

class GeneratorModelAdapter(@LayoutRes layoutResId: Int = R.layout.item_generator_model) :
    BaseQuickAdapter<AigcModel, BaseViewHolder>(layoutResId) {

    var selectedPosition: Int = 0

    private val itemWidth: Float = (ScreenUtils.getScreenWidth().toFloat() - 1 * 18.dipToPxFloat() - 3 * 6.dipToPxFloat()) / 2f

    /**
     * Clears the flex container first because the holder may still contain chips from an earlier
     * model. It then inflates one chip per customTags entry, so a null list gives no chips and a
     * null entry still gives a chip with no title or URL.
     */
    private fun bindTags(holder: BaseViewHolder, item: AigcModel) {
        val tags = holder.getView<FlexboxLayout>(R.id.flexTags)
        tags.removeAllViews()

        for (tag in item.customTags.orEmpty()) {
            // The chip is inflated without a parent, so its FlexboxLayout params are set by hand
            // before addView, with 4dp top and end margins.
            val itemBinding = ItemAiToolsModelTagsBinding.inflate(LayoutInflater.from(mContext))
            val layoutParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
            )
            val margin = 4f.dipToPxInt()
            layoutParams.setMargins(0, margin, margin, 0)

            itemBinding.apply {
                tvTag.text = tag?.title
                root.layoutParams = layoutParams
                tags.addView(root)
                ivTag.tag = tag?.iconUrl

                // placeholder while the icon loads
                ivTag.setImageResource(R.color.image_placeholder)
                Glide.with(ivTag)
                    .asBitmap()
                    .load(tag?.iconUrl)
                    .into(TagIconTarget(itemBinding, tag, ivTag))
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: AigcModel?) {
        item?.let {
            helper.setText(R.id.tvTitle, item.title)
                .setText(R.id.tvDesc, item.desc)
                .setText(R.id.tvBadge, item.badge?.uppercase(Locale.ROOT))
                .setVisible(R.id.tvBadge, !item.badge.isNullOrEmpty())
                .setBackgroundRes(
                    R.id.tvBadge,
                    if (item.isNewBadge) R.drawable.bg_badge_new else R.drawable.bg_badge
                )

            val imageView = helper.getView<ImageView>(R.id.ivIcon)
            // init corner
            imageView.clipRoundedCorners(6f.dipToPx())

            val imageContainer = helper.getView<View>(R.id.iconLoadingLottie)
            // init corner
            imageContainer.clipRoundedCorners(6f.dipToPx())


            // All four views share one selected state, found by comparing selectedPosition with
            // the holder's current adapter position.
            helper.getView<TextView>(R.id.tvDesc).isSelected = selectedPosition == helper.adapterPosition
            helper.getView<View>(R.id.selectionFrame).isSelected = selectedPosition == helper.adapterPosition
            helper.getView<ImageView>(R.id.ivModelSelected).isSelected = selectedPosition == helper.adapterPosition
            helper.getView<TextView>(R.id.tvTitle).apply {
                isSelected = selectedPosition == helper.adapterPosition
            }

            // The tag must be set before the load starts, because ModelIconTarget compares it with
            // the URL of the model it was created for.
            imageView.tag = item.iconUrl
            // placeholder while the icon loads
            imageView.setImageResource(R.color.image_placeholder)
            Glide.with(imageView)
                .asBitmap()
                .load(item.iconUrl)
                .into(ModelIconTarget(imageView, helper, item))

            bindTags(helper, item)
        }
    }


    /**
     * Controls the card's loading view through the holder: it is shown while loading and hidden on
     * success or failure.
     */
    class ModelIconTarget(
        private val imageView: ImageView,
        private val holder: BaseViewHolder,
        private val model: AigcModel
    ) : CustomViewTarget<ImageView, Bitmap>(imageView) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // A mismatch means the view has been rebound for another model, so this bitmap is
            // dropped.
            if (imageView.tag == model.iconUrl) {
                holder.setVisible(R.id.iconLoadingLottie, false)
                imageView.setImageBitmap(resource)
            }
        }

        /**
         * Nothing happens on clear, so the view keeps whatever image it shows.
         */
        override fun onResourceCleared(placeholder: Drawable?) {
        }

        override fun onResourceLoading(placeholder: Drawable?) {
            super.onResourceLoading(placeholder)
            holder.setVisible(R.id.iconLoadingLottie, true)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // On failure, the placeholder color set in convert stays visible.
            holder.setVisible(R.id.iconLoadingLottie, false)
        }
    }

    /**
     * Works the same way as ModelIconTarget for a single tag chip, but goes through the chip's
     * binding instead of a holder.
     */
    class TagIconTarget(
        private val binding: ItemAiToolsModelTagsBinding,
        private val tag: AigcModelTag?,
        imageView: ImageView,
    ) : CustomViewTarget<ImageView, Bitmap>(imageView) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // A null tag and a null icon URL compare equal here, so a chip without a URL still
            // passes this check.
            if (binding.ivTag.tag == tag?.iconUrl) {
                binding.iconLoadingLottie.visibility = View.GONE
                binding.ivTag.setImageBitmap(resource)
            }
        }

        override fun onResourceCleared(placeholder: Drawable?) {
        }

        override fun onResourceLoading(placeholder: Drawable?) {
            super.onResourceLoading(placeholder)
            binding.iconLoadingLottie.visibility = View.VISIBLE
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            binding.iconLoadingLottie.visibility = View.GONE
        }
    }
}
