package com.caldebex.face.view.gallery

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.webkit.ValueCallback
import android.widget.ImageView
import com.blankj.utilcode.util.o_2
import m0.d_2
import n0.b

class BitmapTarget(val imageView: ImageView, val callback: ValueCallback<Bitmap?>?) : d_2<ImageView, Bitmap>(imageView) {
    override fun a(placeholder: Drawable?) {

    }

    override fun n(errorDrawable: Drawable?) {

    }

    /**
     * The bitmap is set on the view before the callback runs, so the callback sees it already
     * shown. A null callback skips notification.
     */
    override fun l(resource: Bitmap, transition: b<in Bitmap>?) {
        o_2.l("Bitmap size = height = ${resource.height} width = ${resource.width}")
        imageView.setImageBitmap(resource)
        callback?.onReceiveValue(resource)
    }

}
