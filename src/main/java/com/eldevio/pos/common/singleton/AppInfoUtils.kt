/*
 * Reads the running app's own version name and code from the package manager, using the API 33
 * (TIRAMISU) flags overload where available and the older int-flag overload otherwise.
 */
package com.eldevio.pos.common.singleton

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AppInfoUtils {
    data class AppVersion(val versionName: String, val versionCode: Long)
    
    /**
     * The int-flag getPackageInfo overload and PackageInfo.versionCode are deprecated, and both
     * are used in the pre-TIRAMISU branch.
     */
    @Suppress("DEPRECATION")
    fun getAppVersion(context: Context): AppVersion {
        val packageManager = context.packageManager
        val packageName = context.packageName

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val packageInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
            // versionName may be null, so "N/A" stands in for it.
            AppVersion(packageInfo.versionName ?: "N/A", packageInfo.longVersionCode)
        } else {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // Widens the Int versionCode to Long so both branches return the same AppVersion
            // shape.
            AppVersion(packageInfo.versionName ?: "N/A", packageInfo.versionCode.toLong())
        }
    }
}
