/*
 * On any guide click, shows the camera cell's Lottie animation and hides its static camera icon.
 */
package com.huantansheng.easyphotos

import com.huantansheng.easyphotos.ui.adapter.ViewHolders
import android.view.View
import com.huantansheng.easyphotos.ui.guide.AlbumCameraGuideView

class CameraGuideListener(private val viewHolder: ViewHolders.CameraViewHolder) : AlbumCameraGuideView.OnGuideClickListener {
    override fun onClick(tag: String?, fromButton: Boolean): Boolean {
        viewHolder.cameraLottie.visibility = View.VISIBLE
        viewHolder.ivCamera.visibility = View.GONE
        // AlbumCameraGuideView.handleClick ignores this returned value.
        return false
    }
}
