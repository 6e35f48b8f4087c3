/*
 * Checks whether an installed package carries a given signing certificate. It reads the
 * certificates through the API that matches the running SDK level and compares their hex text.
 */
package milario

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object SignatureVerifier {
    private fun readSignatureHashes(context: Context, pkgName: String): List<String> {
        val pm = context.packageManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signingInfo = packageInfo.signingInfo!!
            // With several signers the current content signers are used; otherwise the rotation
            // history, which also includes past certificates.
            val signers = if (signingInfo.hasMultipleSigners()) {
                signingInfo.getApkContentsSigners()
            } else {
                signingInfo.getSigningCertificateHistory()
            }
            signers!!.map { it.toCharsString() }
        } else {
            val packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES)
            packageInfo.signatures!!.map { it.toCharsString() }
        }
    }

    /**
     * Only a full, exact certificate string matches; an uninstalled package makes getPackageInfo
     * throw, and that is not caught here.
     */
    fun hasSignature(context: Context, pkgName: String, sign: String): Boolean =
        readSignatureHashes(context, pkgName).contains(sign)
}
