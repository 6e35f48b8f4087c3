/*
 * Glide listener that marks GalleryDetailActivity's ivOrigin view as selected once an image is
 * ready. Both methods return false, so Glide still sets the resource or the error drawable on its
 * target.
 */
package com.caldebex.face.view.gallery

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideImageListener(private val activity: GalleryDetailActivity) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        activity.mBinding.ivOrigin.isSelected = true
        return false
    }
}
