/*
 * Glide listener that passes a ready drawable to an optional ValueCallback. Both methods return
 * false, so Glide still sets the resource or error drawable on its target, and a failed load never
 * reaches the callback.
 */
package com.caldebex.face.view.imge2video

import android.graphics.drawable.Drawable
import android.webkit.ValueCallback
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideDrawableListener(val drawableReceived: ValueCallback<Drawable?>?) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        drawableReceived?.let {
            it.onReceiveValue(resource)
        }
        return false
    }
}
