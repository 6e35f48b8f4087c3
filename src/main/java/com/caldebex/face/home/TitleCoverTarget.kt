/*
 * A Glide target, used by the adapter's loadCover, paints a card cover and sets the visibility of
 * the view passed as badgeView. The loading view is shown while the request runs and hidden on
 * both success and failure; on failure the cover keeps whatever it showed and only a log line is
 * written. On success, the badge visibility follows the template's badge before the URL check. The
 * badge is therefore updated even when the cover's tag now holds another URL and the bitmap is
 * dropped.
 */
package com.caldebex.face.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.caldebex.biz_face_api.entity.Template
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class TitleCoverTarget(
    private val cover: ImageView,
    private val loading: LottieAnimationView?,
    private val template: Template,
    private val badgeView: TextView,
    private val resourceUrl: String
) : CustomViewTarget<ImageView, Bitmap>(cover) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // 加载失败时的回调
        LogUtils.d("onLoadFailed  title = ${template?.templateTitle}")
        loading?.visibility = GONE
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        // 清除资源时的回调
        LogUtils.d("onResourceCleared  title = ${template?.templateTitle}")
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 加载完成
        loading?.visibility = GONE

        // 设置徽标可见性
        badgeView.visibility = if (template.getBadge().isNullOrEmpty()) GONE else VISIBLE

        // 确保URL匹配再显示图片
        if (cover.tag.toString() == resourceUrl) {
            cover.setImageBitmap(resource)
        }
    }

    override fun onResourceLoading(placeholder: Drawable?) {
        // 显示加载中状态
        loading?.visibility = VISIBLE
    }
}
