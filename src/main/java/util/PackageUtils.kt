/*
 * Reads a package's signing certificate through the PackageManager.
 */
package util

import android.content.pm.PackageManager

object PackageUtils {
    /**
     * The package's signing certificate (its first) as a hex string, or null if it has none or
     * the package is unknown.
     */
    @Suppress("DEPRECATION")
    fun getSignature(packageManager: PackageManager, packageName: String): String? = try {
        // Only the first entry of signatures is used; a null or empty array gives null.
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()?.toCharsString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
