package com.caldebex.face.view.imge2video

import android.graphics.drawable.Drawable
import android.webkit.ValueCallback
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.g_2
import m0.j_2

class GlideDrawableListener(val drawableReceived: ValueCallback<Drawable?>?) : g_2<Drawable> {
    override fun c(e: GlideException?, model: Any?, target: j_2<Drawable>?, isFirstResource: Boolean): Boolean {
        return false
    }

    /**
     * A null resource is forwarded unchanged. With no receiver the call does nothing.
     */
    override fun h(resource: Drawable?, model: Any?, target: j_2<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        drawableReceived?.let {
            it.onReceiveValue(resource)
        }
        return false
    }
}
