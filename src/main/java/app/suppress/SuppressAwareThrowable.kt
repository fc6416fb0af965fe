/*
 * Adds a suppressed exception through Throwable.addSuppressed when the SDK level is 19 or above,
 * or unknown. Otherwise it falls back to SuppressSupport's version. The level is read once through
 * reflection into VersionHolder.
 */
package app.suppress

import app.platform.SuppressSupport

open class SuppressAwareThrowable : SuppressSupport() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19))
            cause.addSuppressed(exception)
        else
            super.addSuppressed(cause, exception)
    }

    // An unknown SDK version counts as new enough
    fun isSdkAtLeast(version: Int): Boolean {
        return VersionHolder.SDK_INT == null
                || VersionHolder.SDK_INT >= version
    }

    object VersionHolder {
        @JvmField
        val SDK_INT: Int? = run {
            // Reflection lets this run where android.os.Build is absent; any failure gives null.
            val Build_VERSION_SDK_INT = try {
                val Build_VERSION_CLASS = Class.forName("android.os.Build\$VERSION")
                Build_VERSION_CLASS.getField("SDK_INT").get(null)
            } catch (e: Throwable) {
                null
            } as? Int
            // A missing, non-integer or non-positive value is left unknown (null)
            Build_VERSION_SDK_INT?.takeIf { it > 0 }
        }
    }


}
