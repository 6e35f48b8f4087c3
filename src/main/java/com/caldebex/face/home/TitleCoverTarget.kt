package com.caldebex.face.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.n_2
import com.caldebex.biz_face_api.entity.Template
import o0.d_2
import p0.b_2

/**
 * Used by loadCover. Unlike CoverImageTarget, it sets badge visibility even when the cover has
 * since been bound to another URL.
 */
class TitleCoverTarget(
    private val cover: ImageView,
    private val loading: LottieAnimationView?,
    private val template: Template,
    private val badgeView: TextView,
    private val resourceUrl: String
) : d_2<ImageView, Bitmap>(cover) {

    override fun a(errorDrawable: Drawable?) {
        // 加载失败时的回调
        n_2.j("onLoadFailed  title = ${template?.templateTitle}")
    }

    override fun l(placeholder: Drawable?) {
        // 清除资源时的回调
        n_2.j("onResourceCleared  title = ${template?.templateTitle}")
    }

    override fun g(resource: Bitmap, transition: b_2<in Bitmap>?) {
        // 加载完成
        loading?.visibility = GONE

        // 设置徽标可见性
        badgeView.visibility = if (template.getBadge().isNullOrEmpty()) GONE else VISIBLE

        // 确保URL匹配再显示图片
        if (cover.tag.toString() == resourceUrl) {
            cover.setImageBitmap(resource)
        }
    }

    override fun m(placeholder: Drawable?) {
        // 显示加载中状态
        loading?.visibility = VISIBLE
    }
}
