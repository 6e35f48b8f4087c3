/*
 * Shows a horizontal row of up to three image slots: the filled slots show uploaded images, and
 * one trailing slot is the upload button. The host pushes the current URL list through setImages.
 * That call creates, hides or resets slot views so their number matches the list, then loads each
 * URL with Glide. Clicks do not change the list themselves. They are reported to
 * UploadImageListener as upload requests or as deletions with an index. Slot views are never
 * removed, only hidden, so the bindings list only grows.
 */
package com.caldebex.face.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import com.bumptech.glide.Glide
import com.caldebex.face.R
import com.caldebex.face.databinding.LayoutText2videoSampleImageBinding
import com.caldebex.face.databinding.LayoutUploadImageBinding
import com.caldebex.face.utils.UIUtils
import ui.view.clipRoundedCorners
import ui.view.dipToPx

class UploadImageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutUploadImageBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Slot bindings in on-screen order, left to right. The last visible one is the upload slot
     * whenever fewer than maxCount images are set.
     */
    private val bindings = mutableListOf<LayoutText2videoSampleImageBinding>()
    /**
     * Copy of the last list passed to setImages. Click handlers use it to decide between preview,
     * upload and delete.
     */
    private val imageUrls = mutableListOf<String>()
    private val maxCount = 3
    private var uploadListener: UploadImageListener? = null

    var uploadImageListener: UploadImageListener?
        get() = uploadListener
        set(value) {
            uploadListener = value
        }
    val maxUploadCount: Int
        get() {
            return maxCount
        }

    init {
        orientation = HORIZONTAL
        addItemView()
    }

    private fun addItemView() {
        val bindingItem = LayoutText2videoSampleImageBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )
        // Every new slot is inserted at child index 2, so it lands in front of the slots added
        // earlier.
        addView(bindingItem.root, 2)
        if (bindings.isEmpty()) {
            bindings.add(bindingItem)
        } else {
            // Newest first keeps bindings in the same order as the views. For example, with [A]
            // then adding B and C gives [C, B, A], and A, the first slot, stays last as the upload
            // slot.
            bindings.add(0, bindingItem)
        }

        bindingItem.root.clipRoundedCorners(4f.dipToPx())

        // Re-registered on every new slot but always the same logic: tapping the row asks for an
        // upload only while fewer than maxCount images exist.
        setOnClickListener {
            if (imageUrls.size < maxCount) {
                uploadListener?.onUploadRequested(imageUrls)
            }
        }

        bindingItem.ivUploadSampleImage.setOnClickListener {
            val index = bindings.indexOf(bindingItem)
            if (index < 0) return@setOnClickListener
            // A visible delete icon is what marks a slot as filled, so the tap previews its image.
            // A tap on an empty slot requests an upload instead.
            if (bindingItem.ivUploadDelete.visibility == View.VISIBLE) {
                if (index < imageUrls.size) {
                    UIUtils.run {
                        (context as Activity).showImagePreview(bindingItem.ivUploadSampleImage, imageUrls[index])
                    }
                }
            } else {
                uploadListener?.onUploadRequested(imageUrls)
            }
        }

        bindingItem.ivUploadDelete.setOnClickListener {
            val index = bindings.indexOf(bindingItem)
            if (index < 0) return@setOnClickListener
            // Only reports the slot index and URL. The row changes only when the host calls
            // setImages again.
            uploadListener?.onImageDeleted(index, imageUrls[index])
        }
    }

    private fun bindImages(list: List<String>) {
        for (index in list.indices) {
            val bindingItem = bindings[index]
            bindingItem.root.visibility = VISIBLE
            Glide.with(bindingItem.ivUploadSampleImage).load(list[index]).into(bindingItem.ivUploadSampleImage)
            bindingItem.ivUploadDelete.visibility = VISIBLE
        }
    }

    fun setImages(list: List<String>?) {
        val itemCount = list?.size ?: 0
        // One extra slot is kept for uploading until the limit is reached. For example, 2 URLs
        // give 3 slots and 3 URLs also give 3.
        val newItemCount = if (itemCount < maxCount) itemCount + 1 else itemCount
        if (newItemCount > bindings.size) {
            for (i in 0 until newItemCount - bindings.size) {
                addItemView()
            }
        } else if (newItemCount < bindings.size) {
            // Slots past the needed count are hidden and cleared, and the new last slot is turned
            // back into an empty upload slot. For example, with 3 slots and 0 URLs, slots 2 and 1
            // are hidden and slot 0 shows the placeholder.
            for (i in bindings.size - 1 downTo newItemCount) {
                bindings[i].root.visibility = View.GONE
                bindings[i].ivUploadSampleImage.setImageResource(R.drawable.ic_upload_sample_placeholder)
                bindings[i].ivUploadDelete.visibility = View.GONE
            }
            bindings[newItemCount - 1].root.visibility = View.VISIBLE
            bindings[newItemCount - 1].ivUploadSampleImage.setImageResource(R.drawable.ic_upload_sample_placeholder)
            bindings[newItemCount - 1].ivUploadDelete.visibility = View.GONE
        } else if (newItemCount == maxCount && itemCount == maxCount - 1){
            bindings[newItemCount - 1].root.visibility = View.VISIBLE
            bindings[newItemCount - 1].ivUploadSampleImage.setImageResource(R.drawable.ic_upload_sample_placeholder)
            bindings[newItemCount - 1].ivUploadDelete.visibility = View.GONE
        }
        // Images are bound after the slot count is fixed, because bindImages indexes bindings
        // directly by list position.
        bindImages(list ?: emptyList())
        imageUrls.clear()
        imageUrls.addAll(list ?: emptyList())
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        bindings.forEach {
            it.flUploadSample.isEnabled = enabled
            it.ivUploadSampleImage.isEnabled = enabled
            it.ivUploadDelete.isEnabled = enabled
        }
    }
}
