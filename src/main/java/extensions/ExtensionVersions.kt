package extensions

import android.os.ext.SdkExtensions

/** Reads the version of an SDK extension, which Android R and later report. */
object ExtensionVersions {
    fun ensureExtension(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)
}
