/*
 * Binds each TaskDetail row of a photo list. Status checks on the task decide which child views
 * show, the status label shown for unfinished tasks, and what parentView and musicCover display.
 * Queued and failed tasks get fixed resources, while finished tasks load preViewUrl through Glide
 * into a custom target that fills both image views. Because rows are recycled, convert writes view
 * tags before any load starts, and the Glide callbacks compare those tags so a late result does
 * not overwrite a view that has since been rebound to a queued or failed task. Cover sizing waits,
 * through post, until parentView has a measured width.
 */
package com.caldebex.user.mine

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.utils.BitmapUtils
import com.caldebex.user.R
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import ui.view.clipRoundedCorners

/**
 * Open, with a default row layout, so a subclass can bind the same rows into another layout that
 * holds the same view ids.
 */
open class MinePhotoAdapter(layoutResId : Int = R.layout.l) : BaseQuickAdapter<TaskDetail, BaseViewHolder>(layoutResId) {

    /**
     * Sizes musicCover as a square scaled to parentView's measured width, with a corner radius of
     * half the side. For a parent 1000 px wide, the side is 470, the radius is 235 and the top
     * margin is (1000 × 0.53 × 0.05).toInt() = 26. The cast requires musicCover to sit directly in
     * a FrameLayout.
     */
    private fun layoutCover(parentView: ImageView, coverView: ImageView) {
        parentView.apply {
            // 音乐封面边长为父视图宽度的47%，上边距为父视图宽度53%的5%
            val coverWidthHeight = (measuredWidth * 0.47f).toInt()
            coverView.apply {
                val coverSize = coverWidthHeight / 2f
                coverView.clipRoundedCorners(coverSize)
                val because = layoutParams as FrameLayout.LayoutParams
                because.also {
                    it.width = coverWidthHeight
                    it.height = coverWidthHeight
                    it.topMargin = (parentView.measuredWidth * 0.53f * 0.05f).toInt()
                }
                // Assigning layoutParams back, rather than only changing the object, is what makes
                // the view request a new layout.
                layoutParams = because
            }
        }
    }

    override fun convert(helper: BaseViewHolder, taskInfo: TaskDetail?) {
        taskInfo?.apply {
            // Label text for tasks that have not succeeded; it is made visible below only when
            // isSuccess() is false.
            val photoStatus = when {
                isFailure() -> R.string.D
                isQueueState() -> R.string.C
                else -> R.string.C
            }
            // Every visibility is recomputed from the task's state on each bind, because a
            // recycled holder keeps whatever the previous task set.
            helper.setVisible(R.id.E, isSuccess() && (!isAiMusic() && !isText2Image()))
                .setGone(R.id.w, isFailure())
                .setGone(R.id.T, isQueueState())
                .setGone(R.id.c, isSuccess() && isAiMusic())
                .setGone(R.id.y, isSuccess() && isAiMusic())
                .setGone(R.id.A, isSuccess() && isAiMusic())
                .setGone(R.id.z, isSuccess() && isAiMusic())
                .setVisible(R.id.l0, !isSuccess())
                .setText(R.id.l0, photoStatus)

            val parentView = helper.getView<ImageView>(R.id.D)
            val musicCover = helper.getView<ImageView>(R.id.z)
            // Reset to a plain color first, so a recycled cover never shows the previous task's
            // bitmap while the new load runs.
            musicCover.setImageResource(R.color.b)
            // Posted because measuredWidth is 0 until parentView has been laid out, which a
            // freshly inflated row may not yet be.
            musicCover.post {
                layoutCover(parentView, musicCover)
            }
            // Queued: both tags hold the drawable id, so neither tag check in the Glide callbacks
            // can pass if an older load for this view finishes.
            if (isQueueState()) {
                (R.drawable.a.also {
                    musicCover.tag = it
                    parentView.tag = it
                }).let { parentView.setImageResource(it) }
            } else if (isFailure()) {
                (0.also {
                    musicCover.tag = it
                    parentView.tag = it
                }).let { parentView.setImageResource(R.color.b) }
            } else {
                (parentView.also { parentView.tag = it }).let {
                    // tag 用于在加载失败和完成时判定 ImageView 是否仍对应当前 task
                    musicCover.tag = preViewUrl
                    // Loaded as a Bitmap so that one result can fill both parentView and
                    // musicCover.
                    Glide.with(it).asBitmap().load(preViewUrl)
                        .placeholder(R.color.b)
                        .error(R.color.b)
                        .into(object : CustomViewTarget<ImageView, Bitmap>(it) {
                            override fun onLoadFailed(drawable: Drawable?) {
                                // The error drawable is applied only while parentView's tag is
                                // still the view itself, meaning it has not since been bound to a
                                // queued or failed task.
                                if (parentView.tag == parentView) {
                                    parentView?.setImageDrawable(drawable)
                                }
                            }

                            // Called when Glide releases the resource; the same tag check applies.
                            override fun onResourceCleared(drawable: Drawable?) {
                                if (parentView.tag == parentView) {
                                    parentView?.setImageDrawable(drawable)
                                }
                            }

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                if (parentView.tag == parentView) {
                                    // AI-music rows show a blurred copy in parentView, with the
                                    // sharp original in musicCover on top.
                                    if (isAiMusic()) {
                                        val bitmap = BitmapUtils.blur(resource, 0.2f, 25f)
                                        parentView?.setImageBitmap(bitmap)
                                    } else {
                                        parentView?.setImageBitmap(resource)
                                    }
                                }
                                // The cover is updated only if its tag still equals this task's
                                // preViewUrl; binding another task replaces the tag and makes this
                                // false.
                                if (musicCover.tag == preViewUrl) {
                                    musicCover?.setImageBitmap(resource)
                                }
                            }
                        })
                }
            }

            helper.getView<View>(R.id.d).apply {
                val radio = layoutParams as ConstraintLayout.LayoutParams
                // A leading "w," tells ConstraintLayout to compute the width from the height using
                // the ratio that follows, so hWDimensionRatio sets the shape of the view.
                radio.also { it.dimensionRatio = "w,${hWDimensionRatio}" }
                layoutParams = radio
            }
        }
    }
}
