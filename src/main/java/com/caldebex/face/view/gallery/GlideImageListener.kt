package com.caldebex.face.view.gallery

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.g_2
import m0.j_2

class GlideImageListener(private val activity: GalleryDetailActivity) : g_2<Drawable> {
    override fun c(e: GlideException?, model: Any?, target: j_2<Drawable>?, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun h(resource: Drawable?, model: Any?, target: j_2<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Only a successful load marks ivOrigin selected. A failure leaves its state unchanged.
        activity.binding.ivOrigin.isSelected = true
        return false
    }
}
