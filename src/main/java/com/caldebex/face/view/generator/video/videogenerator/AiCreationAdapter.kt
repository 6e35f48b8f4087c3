/*
 * Binds each TaskDetail row, setting status text and overlay visibility from the task's failure,
 * queue and success checks. The preview comes from a fixed resource for queued or failed tasks,
 * and otherwise from Glide through PreviewImageTarget. The ImageView tag links the two: it equals
 * the view itself only while a Glide load is running for the current bind. A later bind to a
 * queued or failed task replaces the tag, so a late result from a recycled row's old request is
 * ignored.
 */
package com.caldebex.face.view.generator.video.videogenerator

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.face.R

open class AiCreationAdapter(layoutResId: Int = R.layout.m0) :
    BaseQuickAdapter<TaskDetail, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: TaskDetail?) {
        // A null item leaves the recycled views as they were.
        item ?: return
        // 字相关
        val stateRes = when {
            item.isFailure() -> R.string.j2
            item.isQueueState() -> R.string.i2
            else -> R.string.i2
        }
        helper.setVisible(R.id.u2, item.isSuccess() && !item.isText2Image())// 视频icon
            .setGone(R.id.N1, item.isFailure())// 字体背景板
            .setGone(R.id.u4, item.isQueueState())// 正在生成中...的圆圈
            .setVisible(R.id.n6, !item.isSuccess())// 错误信息
            .setText(R.id.n6, stateRes)
        // 视图相关
        val imageView: ImageView = helper.getView(R.id.o2)
        val placeholderRes: Int
        when {
            item.isQueueState() -> {
                //正在生成中
                placeholderRes = R.drawable.b
                // The tag is a resource id rather than the view, so any pending PreviewImageTarget
                // on this view discards its callbacks.
                imageView.tag = R.drawable.b
                imageView.setImageResource(placeholderRes)
            }
            item.isFailure() -> {
                // 生成失败
                placeholderRes = R.color.b
                imageView.tag = 0 // 重置tag
                imageView.setImageResource(placeholderRes)
            }
            else -> {
                // 加载预览图
                placeholderRes = R.color.b
                imageView.tag = imageView// 回调中据此判断是否仍是同一个item
                // The same color resource serves as both placeholder and error image, so a failed
                // load looks like the failed-task state.
                Glide.with(imageView).asBitmap().load(item.preViewUrl).placeholder(placeholderRes)
                    .error(placeholderRes)
                    .into(PreviewImageTarget(imageView, item))
            }
        }
    }

}
