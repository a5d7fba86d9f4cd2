/*
 * Collects a snapshot of the running device into an Attributes record, and wraps a stored Device
 * into the NDeviceOut request shape. refreshDeviceData reads build constants, the default time
 * zone, the locale, the active network and the available memory through the two private helpers
 * below, so its Context must be able to return the activity and connectivity system services.
 * buildDeviceOut does not depend on it: it links a Device to an optional customer and an
 * application id through relationship objects.
 */
package h.j.a.u.device

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.models.local.Attributes
import com.synevik.library.repository.models.local.Device
import com.synevik.library.repository.models.remote.customer.NDeviceApplication
import com.synevik.library.repository.models.remote.customer.NDeviceApplicationData
import com.synevik.library.repository.models.remote.customer.NDeviceAttributes
import com.synevik.library.repository.models.remote.customer.NDeviceCustomer
import com.synevik.library.repository.models.remote.customer.NDeviceData
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.customer.NDeviceRelationships
import app.ui.extensions.getAppInfoMap
import app.ui.extensions.getLocale
import java.util.TimeZone

fun Context.refreshDeviceData(
    firebaseToken: String
): Attributes {
    val result = Attributes()
    val appInfo = getAppInfoMap(this)
    if (firebaseToken.isNotBlank()) {
        // pushEnabled and pushToken are set only for a non-blank token. With a blank token, both
        // keep whatever a new Attributes holds.
        result.pushEnabled = true
        result.pushToken = firebaseToken
    } else {
        Log.w("HCDLog", "firebase token is blank")
    }
    // The version comes from the "version_name" key of the app info map, so a map without that key
    // leaves appVersion null.
    result.appVersion = appInfo["version_name"]
    // sdkVersion is a fixed literal here and is not read from the build.
    result.sdkVersion = "3.0.6"
    result.manufacturer = Build.MANUFACTURER.toString()
    // result was just created, so launches is read from a fresh Attributes and not from earlier device
    // data.
    result.launches = result.launches + 1
    val tz = TimeZone.getDefault()
    // The zone id names the zone, for example "Europe/Berlin", rather than giving a numeric
    // offset.
    result.timeZone = tz.id
    result.model = Build.MODEL.toString()
    result.language = getLocale(this)
    // On a device reporting release 13 and API level 33, this gives "Android 13 (SDK: 33)".
    result.os = "Android " + Build.VERSION.RELEASE + " (SDK: " + Build.VERSION.SDK_INT + ")"
    result.networkType = getNetworkType(this)
    result.freeMemory = getAvailableMemory(this)
    return result
}

fun buildDeviceOut(device: Device?, user: HCUser?, sdkVersion: Int, applicationId: Int): NDeviceOut {
    // Without a device, or when device.data is null, this returns an empty NDeviceOut and ignores
    // user, sdkVersion and applicationId.
    if (device?.data == null) return NDeviceOut()
    // The customer relationship is null when no user is passed, while the application relationship
    // is always filled from applicationId.
    val relationships = NDeviceRelationships(
        customer = user?.let { NDeviceCustomer(it) },
        application = NDeviceApplication(NDeviceApplicationData(applicationId))
    )
    val attributes = NDeviceAttributes(device, sdkVersion)
    val deviceDataOut = NDeviceData(attributes, relationships)
    return NDeviceOut(deviceDataOut)
}

/**
 * The return value is the system-wide available memory in bytes, filled into MemoryInfo by
 * getMemoryInfo.
 */
private fun getAvailableMemory(context: Context): Long? {
    val memoryInfo = ActivityManager.MemoryInfo()
    val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.getMemoryInfo(memoryInfo)
    return memoryInfo.availMem
}

@SuppressLint("ObsoleteSdkInt")
@SuppressWarnings("MissingPermission")
private fun getNetworkType(context: Context): String {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // When no network is active this is null, so the outer when falls to its else branch and
    // reports "NETWORK_TYPE_UNKNOWN".
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    val networkType =
        when (activeNetworkInfo?.type) {
            ConnectivityManager.TYPE_WIFI -> "NETWORK_TYPE_WIFI"
            ConnectivityManager.TYPE_MOBILE -> {
                // The TYPE_MOBILE branch can only match a non-null value, so activeNetworkInfo is
                // smart-cast here. Any mobile subtype not listed, such as LTE, falls to
                // "NETWORK_TYPE_MOBILE".
                when (activeNetworkInfo.subtype) {
                    TelephonyManager.NETWORK_TYPE_1xRTT -> "NETWORK_TYPE_1xRTT"
                    TelephonyManager.NETWORK_TYPE_CDMA -> "NETWORK_TYPE_CDMA"
                    TelephonyManager.NETWORK_TYPE_EDGE -> "NETWORK_TYPE_EDGE"
                    TelephonyManager.NETWORK_TYPE_EVDO_0 -> "NETWORK_TYPE_EVDO_0"
                    TelephonyManager.NETWORK_TYPE_EVDO_A -> "NETWORK_TYPE_EVDO_A"
                    TelephonyManager.NETWORK_TYPE_GPRS -> "NETWORK_TYPE_GPRS"
                    TelephonyManager.NETWORK_TYPE_HSDPA -> "NETWORK_TYPE_HSDPA"
                    TelephonyManager.NETWORK_TYPE_HSPA -> "NETWORK_TYPE_HSPA"
                    TelephonyManager.NETWORK_TYPE_HSUPA -> "NETWORK_TYPE_HSUPA"
                    TelephonyManager.NETWORK_TYPE_UMTS -> "NETWORK_TYPE_UMTS"
                    TelephonyManager.NETWORK_TYPE_IDEN -> "NETWORK_TYPE_IDEN"
                    // Unknown
                    TelephonyManager.NETWORK_TYPE_UNKNOWN -> "NETWORK_TYPE_UNKNOWN"
                    else -> "NETWORK_TYPE_MOBILE"
                }
            }
            else -> "NETWORK_TYPE_UNKNOWN"
        }
    return networkType
}
