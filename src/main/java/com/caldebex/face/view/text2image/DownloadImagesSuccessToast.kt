/*
 * Shows a short download-success toast, then returns a new ToastUtils builder set to centred
 * gravity with zero offsets.
 */
package com.caldebex.face.view.text2image

import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.caldebex.face.R
import ui.view.dipToPxInt

/**
 * @description: Download Result Toast
 */
fun showDownloadSuccessToast(): ToastUtils {
    ToastUtils.make().setGravity(Gravity.BOTTOM, 0, 80f.dipToPxInt())
    ToastUtils.showShort(R.string.download_success)
    return ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
}
