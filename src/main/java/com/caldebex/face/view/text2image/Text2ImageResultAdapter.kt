/*
 * Binds result thumbnails for two item types and tracks one selected position that decides which
 * views each row shows. Type 4 rows get a fixed layout. Type 0 rows that are TaskDetail get views
 * that depend on their state, plus a cover loaded through CoverImageTarget and matched by the
 * view's tag. Changing the selection through updateSelectedPosition rebinds the old and new rows,
 * so their selection-dependent views update.
 */
package com.caldebex.face.view.text2image

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.AiVideoDetailThumb
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.utils.ImageUrlResolver
import com.caldebex.face.R
import com.caldebex.evveza.utils.TouchFeedbackHelper
import ui.view.clipRoundedCorners
import ui.view.dipToPx

class Text2ImageResultAdapter @JvmOverloads constructor(
    data: MutableList<AiVideoDetailThumb> = ArrayList()
) : BaseMultiItemQuickAdapter<AiVideoDetailThumb, BaseViewHolder>(data) {
    /**
     * Starts at 0, so the first row counts as selected before any update.
     */
    private var selectedPosition = 0

    init {
        addItemType(
            0,
            R.layout.a1
        )
        addItemType(
            4,
            R.layout.Z0
        )
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Does not notify the adapter, so the caller must refresh the affected rows itself.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun updateSelectedPosition(position: Int) {
        if (position == this.selectedPosition) {
            return
        }

        val dataCount = data.size
        // The bounds check skips the refresh when the old selection is -1 or lies past a list that
        // has shrunk. Example: with 2 selected, updating to 5 rebinds rows 2 and 5.
        if (this.selectedPosition >= 0 && this.selectedPosition < dataCount) {
            notifyItemChanged(this.selectedPosition)
        }

        this.selectedPosition = position
        notifyItemChanged(position)
    }

    protected override fun convert(helper: BaseViewHolder, item: AiVideoDetailThumb?) {
        if (item == null) return

        // Only type 4 items and type 0 items that are TaskDetail are bound; any other item leaves
        // the holder unchanged.
        if (item.itemType == 4) {
            helper.setGone(R.id.S3, false)
                .setGone(R.id.O3, false)
                .setGone(R.id.c2, true)
                .setGone(R.id.H2, helper.adapterPosition == this.selectedPosition)

            val coverImage = helper.getView<ImageView>(R.id.A1)
            coverImage.clipRoundedCorners(8f.dipToPx())
        } else if (item.itemType == 0 && item is TaskDetail) {
            val taskDetailInfo = item
            val stateTextId: Int
            if (taskDetailInfo.isFailure()) {
                stateTextId = R.string.j2
            } else if (taskDetailInfo.isQueueState()) {
                stateTextId = R.string.i2
            } else {
                stateTextId = R.string.i2
            }

            helper
                .setGone(
                    R.id.N1,
                    taskDetailInfo.isFailure()
                )
                .setVisible(R.id.H2, helper.adapterPosition == this.selectedPosition)
                .setVisible(
                    R.id.N2,
                    helper.adapterPosition == this.selectedPosition && taskDetailInfo.isSuccess()
                )
                .setGone(R.id.u4, taskDetailInfo.isQueueState())
                .setVisible(R.id.n6, !taskDetailInfo.isSuccess())
                .setText(R.id.n6, stateTextId)
                .setText(R.id.b6, taskDetailInfo.failReason)  // 失败原因
                .setGone(R.id.b6, !taskDetailInfo.failReason.isNullOrEmpty())

            helper.setVisible(
                R.id.N0,
                (taskDetailInfo.showLikeViews() && taskDetailInfo.isSuccess() && helper.adapterPosition == this.selectedPosition)
            )

            val coverImage = helper.getView<ImageView>(R.id.o2)
            val normalIcon = helper.getView<ImageView?>(R.id.q1)
            // Queued rows show no cover: the pending Glide request is cancelled and the tag is
            // cleared before the placeholder background is set, and onResourceReady removes that
            // background later.
            if (taskDetailInfo.isQueueState()) {
                Glide.with(coverImage).clear(coverImage)
                coverImage.tag = null
                normalIcon?.setImageResource(0)
                coverImage.setImageResource(0)
                coverImage.setBackgroundResource(R.drawable.b)
            } else if (taskDetailInfo.newGuideImage != 0) {
                helper.setGone(
                    R.id.N1,
                    taskDetailInfo.isFailure()
                )
                    .setVisible(R.id.N0, false)
                    .setVisible(R.id.N2, false)

                loadCoverImage(
                    coverImage, ImageUrlResolver.resolveResourceUri(
                        mContext,
                        taskDetailInfo.newGuideImage
                    ), normalIcon
                )
            } else {
                loadCoverImage(coverImage, taskDetailInfo.preViewUrl, normalIcon)
            }
            helper.getView<View>(R.id.t).clipRoundedCorners(9f.dipToPx())
            // Clicks on these child views go to the adapter's item-child click listener.
            helper.addOnClickListener(R.id.N2, R.id.Z1, R.id.E1)
            bindCardTouchListener(helper.getView<View>(R.id.A))
        }
    }

    /**
     * Each load uses a new target that carries the URL. The view passed as blurImage receives the
     * blurred copy, and one colour serves as both the placeholder and the error image.
     */
    private fun loadCoverImage(
        coverImage: ImageView,
        previewUrl: String?,
        blurImage: ImageView?
    ) {
        // The tag lets the target ignore results for a recycled view.
        coverImage.tag = previewUrl
        Glide.with(coverImage)
            .asBitmap()
            .load(previewUrl)
            .placeholder(R.color.b)
            .error(R.color.b)
            .into(CoverImageTarget(coverImage, previewUrl, blurImage))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindCardTouchListener(rootView: View) {
        // Feedback runs only on ACTION_DOWN. Returning false leaves the event unconsumed, so
        // normal clicks on the card still fire.
        rootView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                TouchFeedbackHelper.onTouchDown(v)
            }
            false
        }
    }
}
