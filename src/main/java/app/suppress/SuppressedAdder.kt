package app.suppress

import android.os.Build

/**
 * Adds a suppressed exception with [Throwable.addSuppressed] when the SDK level is at least 19
 * or cannot be read; otherwise defers to the base implementation.
 */
open class SuppressedAdder: ra.a_2() {
    override fun a(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt.isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            // API version >= 19
            cause.addSuppressed(exception)
        } else {
            super.a(cause, exception)
        }
    }

    /**
     * A null level counts as at least target, so an unreadable SDK level still takes the
     * addSuppressed path.
     */
    private inline fun Int?.isSdkAtLeast(target: Int) = this == null || this >= target

    private object SdkVersion {
        val sdkInt: Int? by lazy {
            val i = try {
                val classType = Class.forName("android.os.Build\$VERSION")
                classType.getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }
            // A level of zero or below is treated as unreadable, the same as a failed reflective
            // lookup.
            if (i != null && i > 0) i else null
        }
    }
}
