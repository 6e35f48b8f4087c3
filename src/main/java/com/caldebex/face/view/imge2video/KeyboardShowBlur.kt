/*
 * Makes the activity's video blur view visible and fills it with the given blurred bitmap.
 */
package com.caldebex.face.view.imge2video

import android.graphics.Bitmap
import android.view.View

class KeyboardShowBlur(private val activity: Image2VideoStyleDetailActivity, private val fastBlur: Bitmap) {
    fun show() {
        activity.mBinding.videoBlurView.visibility = View.VISIBLE
        activity.mBinding.videoBlurView.setImageBitmap(fastBlur)
    }
}
