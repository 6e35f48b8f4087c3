/*
 * Glide target that puts a loaded bitmap into a list cover image and a blurred copy into an
 * optional second view. Each callback first checks that the cover's tag still equals the URL this
 * target was made for, so a recycled view never shows a stale result.
 */
package com.caldebex.face.view.text2image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.caldebex.common.utils.BitmapUtils
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class CoverImageTarget(
    val cover: ImageView,
    private val previewUrl: String?,
    val blurView: ImageView?
) : CustomViewTarget<ImageView, Bitmap>(cover) {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (cover.tag == previewUrl) {
            cover.setImageDrawable(errorDrawable)
        }
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        if (cover.tag == previewUrl) {
            cover.setImageDrawable(placeholder)
        }
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (cover.tag == previewUrl) {
            // Clears the background the adapter sets on queued rows before the real image appears.
            cover.setBackgroundResource(0)
            cover.setImageBitmap(resource)

            val blurBitmap: Bitmap? =
                BitmapUtils.blur(resource, 0.2f, 25.0f)
            blurView?.setImageBitmap(blurBitmap)
        }
    }
}
