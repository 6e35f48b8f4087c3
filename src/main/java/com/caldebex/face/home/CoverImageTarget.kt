/*
 * A Glide target fills a card's cover ImageView with a downloaded bitmap and hides the optional
 * Lottie loading view once the request ends. While the request runs, loading is shown only if the
 * cover itself is visible. The bitmap is applied only while the cover's tag still equals the URL
 * this target was built for, so a recycled view now tagged with another template's URL keeps its
 * own image. On a matching success it also shows view I5 only when the template's badge is
 * non-empty.
 */
package com.caldebex.face.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseViewHolder
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.face.R
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class CoverImageTarget(
    private val cover: ImageView,
    private val loading: LottieAnimationView?,
    private val resourceUrl: String,
    private val holder: BaseViewHolder,
    private val template: Template
) : CustomViewTarget<ImageView, Bitmap>(cover) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // 加载失败时显示默认图片
        cover.setImageDrawable(errorDrawable)
        loading?.visibility = GONE
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        // 清除时显示默认图片
        cover.setImageDrawable(placeholder)
    }

    override fun onResourceLoading(placeholder: Drawable?) {
        // 显示加载中状态
        loading?.setVisibility(if (cover.isVisible) VISIBLE else GONE)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 加载完成
        loading?.visibility = GONE

        if (cover.tag.toString() == resourceUrl) {
            // 设置可见性并显示图片
            holder.setVisible(R.id.I5, !template.getBadge().isNullOrEmpty())
            cover.setImageBitmap(resource)
        }
    }
}
