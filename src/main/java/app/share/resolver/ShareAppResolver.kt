/*
 * find tries the package names in list order and wraps the first one the package manager knows. It
 * returns null when neither package is installed.
 */
package app.share.resolver

import android.app.Activity
import android.content.pm.PackageManager

/**
 * Finds the installed TikTok app (global build first, then the musical.ly build).
 */
object ShareAppResolver {
    private val PACKAGES = listOf("com.ss.android.ugc.trill", "com.zhiliaoapp.musically")

    class ShareApp(private val packageName: String) {
        fun packageName() = packageName
    }

    fun find(activity: Activity): ShareApp? {
        val pm = activity.packageManager
        return PACKAGES.firstOrNull {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and that counts as absent.
                pm.getPackageInfo(it, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }?.let { ShareApp(it) }
    }
}
