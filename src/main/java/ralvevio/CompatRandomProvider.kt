/*
 * Chooses the Random implementation: SecureRandomImpl on SDK 34 and above, otherwise whatever the
 * superclass creates.
 */
package ralvevio

import app.suppress.SuppressedAdder
import kotlin.random.Random
import platformrandom.SecureRandomImpl

open class CompatRandomProvider : SuppressedAdder() {

    private fun isSdkAtLeast(level: Int): Boolean {
        val sdk = SdkVersion.sdkInt
        // An unknown SDK counts as new enough, so a null SdkVersion also selects SecureRandomImpl,
        // while 33 falls back to super.
        return sdk == null || sdk >= level
    }

    override fun createRandom(): Random {
        return if (isSdkAtLeast(34)) {
            SecureRandomImpl()
        } else {
            super.createRandom()
        }
    }

    private object SdkVersion {
        // SDK_INT read via reflection; null when unavailable or not positive
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
