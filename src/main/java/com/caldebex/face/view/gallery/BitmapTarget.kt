/*
 * Glide target that puts a loaded bitmap into the ImageView, then hands the same bitmap to an
 * optional callback. Clearing the request restores the placeholder, and a failed load changes
 * nothing.
 */
package com.caldebex.face.view.gallery

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.webkit.ValueCallback
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(val imageView: ImageView, val callback: ValueCallback<Bitmap?>?) : CustomViewTarget<ImageView, Bitmap>(imageView) {
    override fun onResourceCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        LogUtils.i("Bitmap size = height = ${resource.height} width = ${resource.width}")
        imageView.setImageBitmap(resource)
        // Runs after the view is updated; with a null callback only the view changes.
        callback?.onReceiveValue(resource)
    }

}
