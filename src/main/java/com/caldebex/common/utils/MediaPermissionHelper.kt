/*
 * Decides which media read permissions to request and whether media access is held, branching on
 * API level. Android 14 adds partial access via READ_MEDIA_VISUAL_USER_SELECTED, Android 13 uses
 * READ_MEDIA_IMAGES, and older versions fall back to WRITE_EXTERNAL_STORAGE. Every check reads the
 * current grant state from ContextCompat or XXPermissions at call time, and nothing is cached.
 */
package com.caldebex.common.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.XXPermissions

/**
 * media 权限处理工具（Android 13+）
 * Anrdoid 13 READ_MEDIA_IMAGE
 * Android 14 READ_MEDIA_IMAGE,READ_MEDIA_VISUAL_USER_SELECTED
 */
object MediaPermissionHelper {

    fun isAndroid13OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * Tells lint that a true result means API 34 or higher, so calls inside its branches need no
     * extra SDK check.
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    fun isAndroid14OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /**
     * Only image permissions are requested; on Android 14 the user-selected permission is added so
     * the system can grant partial access.
     */
    fun getMediaPermissions(): Array<String> {
        return if (isAndroid14OrLater()) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        } else {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }
    }

    /**
     * Android 14:
     * Manifest.permission.READ_MEDIA_IMAGES
     * Manifest.permission.READ_MEDIA_VIDEO要让Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED开启权限，前两个权限就必须关闭
     *
     * 即：Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED = true
     * 那么 Manifest.permission.READ_MEDIA_IMAGES 必须是关闭的
     */
    @JvmStatic
    fun shouldShowPermissionMoreBanner(activity: Activity): Boolean {
        if (isAndroid14OrLater()) {
            val checkSelfPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            val checkSelfPermission1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES)
            val checkSelfPermission2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO)
            LogUtils.i("needShowPermissionMoreBanner() called with: activity = $activity checkSelfPermission=$checkSelfPermission checkSelfPermission1=$checkSelfPermission1 checkSelfPermission2=$checkSelfPermission2")
            // True only when partial access is granted while both full image and video reads are
            // denied, meaning the user picked specific items; below Android 14 the answer is
            // always false.
            return checkSelfPermission == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission1 != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission2 != PackageManager.PERMISSION_GRANTED
        }
        return false
    }

    /**
     * 分不同 Android 平台检查是否拥有访问媒体权限
     */
    fun hasMediaPermission(context: Context) = when {
        // On Android 14 either full image access or user-selected partial access counts as having
        // media permission.
        isAndroid14OrLater() -> {
            (XXPermissions.isGranted(context, Manifest.permission.READ_MEDIA_IMAGES)
                    || XXPermissions.isGranted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
        }
        isAndroid13OrLater() -> {
            (XXPermissions.isGranted(context, Manifest.permission.READ_MEDIA_IMAGES))
        }

        else -> {
            XXPermissions.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

}
