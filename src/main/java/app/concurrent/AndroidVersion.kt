package app.concurrent

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

public object AndroidVersion {
    public const val NONE: Int = 0

    /** Extension version for `Build.VERSION_CODES.R`. */
    public const val R: Int = 30

    /** Extension version for `Build.VERSION_CODES.S`. */
    public const val S: Int = 31

    /** Extension version for `Build.VERSION_CODES.TIRAMISU`. */
    public const val TIRAMISU: Int = 33

    public const val AD_SERVICES: Int = SdkExtensions.AD_SERVICES

    init {
        // Extension versions are only queried from R (API 30) on.
        val sdkVersion: Int = Build.VERSION.SDK_INT
        // All four guards test R, so below API 30 no extension is read, whatever the constant
        // being passed.
        if (sdkVersion >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(AndroidVersion.R)
        }
        if (sdkVersion >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(AndroidVersion.S)
        }
        if (sdkVersion >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(AndroidVersion.TIRAMISU)
        }
        if (sdkVersion >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(AndroidVersion.AD_SERVICES)
        }
    }

    /**
     * Return true if the given build codename equals or supersedes the specified codename.
     *
     * @param codename an Android release codename.
     * @param version  the build codename to compare against it.
     * @return true if [version] is the same as or newer than [codename].
     */
    public fun isCodenameAtLeast(codename: String, version: String): Boolean {
        // A release build reports "REL" instead of a codename, so this returns false even if the
        // codename matches; released versions are handled by the SDK_INT check in the caller.
        if ("REL" == version) {
            // A release build carries no pre-release codename.
            return false
        }
        val normCodename: String = codename.uppercase(Locale.ROOT)
        val normVersion: String = version.uppercase(Locale.ROOT)
        // Plain lexicographic comparison of the upper-cased names, e.g. "VANILLAICECREAM" against
        // itself gives 0 (true), while "UPSIDEDOWNCAKE" sorts before it (false).
        return normVersion.compareTo(normCodename) >= 0
    }

    /**
     * True if the device is at minimum VanillaIceCream
     */
    public val isVanillaIceCreamOrLater: Boolean
        /**
         * @return true if the device is at minimum VanillaIceCream
         */
        get() {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                return true
            } else if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return AndroidVersion.isCodenameAtLeast(
                    "VanillaIceCream",
                    Build.VERSION.CODENAME
                )
            }
            return false
        }
}
