package device

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * Facts about the installed app: its version and the fingerprint of its signing certificate.
 */
object AppInfo {
    @JvmStatic
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * SHA-1 of the first signing certificate as hex, or "" when the app has none.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getAppSign(context: Context): String {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val sig = info.signatures?.firstOrNull() ?: return ""
            MessageDigest.getInstance("SHA-1").digest(sig.toByteArray()).joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            ""
        }
    }
}
