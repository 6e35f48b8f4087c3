/*
 * A Glide target that fills a task row's ImageView with its preview bitmap. It acts only while the
 * view's tag still equals the view itself, which AiCreationAdapter sets when it starts the load. A
 * rebind to a queued or failed task changes that tag. The failure and clear callbacks show the
 * drawable Glide passes, under the same check.
 */
package com.caldebex.face.view.generator.video.videogenerator

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.utils.BitmapUtils

class PreviewImageTarget(
    private val imageView: ImageView,
    private val detail: TaskDetail
) :
    CustomViewTarget<ImageView, Bitmap>(imageView) {
    /**
     * Called when loading fails.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // 相同的对象才能通过（与item的imageView进行比较）
        if (imageView.tag != imageView) return
        // A null errorDrawable clears the image.
        imageView?.setImageDrawable(errorDrawable)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        // 相同的对象才能通过（与item的imageView进行比较）
        if (imageView.tag != imageView) return
        // Runs when Glide clears or recycles the request, and shows the placeholder in the
        // bitmap's place.
        imageView?.setImageDrawable(placeholder)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 相同的对象才能通过（与item的imageView进行比较）
        if (imageView.tag != imageView) return
        // AI music previews pass through BitmapUtils.blur with these fixed arguments, and other items
        // show the bitmap as loaded.
        if (detail.isAiMusic()) {
            imageView?.setImageBitmap(BitmapUtils.blur(resource, 0.2f, 25f))
        } else {
            imageView?.setImageBitmap(resource)
        }
    }
}
