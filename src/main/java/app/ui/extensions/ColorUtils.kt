/*
 * Utility functions that a UI layer calls to show themed toasts, send and cancel push
 * notifications, broadcast SDK events and state, open dialer and email apps, and adjust system
 * bars, keyboard and clipboard. Push messages go from showPushNotification through
 * sendPushBroadcast to an ordered broadcast that ends in PushNotificationReceiver.
 * hideNotification cancels system notifications and also trims
 * PushNotificationReceiver.notificationGroups, so both stay in step. Toast helpers resolve the
 * theme's color resources into color ints before building a ThemedToast. Most other helpers read a
 * system service or Build.VERSION and do nothing on platform levels that lack the feature.
 */
package app.ui.extensions

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.core.SyneVik
import com.synevik.library.core.PushNotificationReceiver
import com.synevik.library.core.options.design.HCSystemAlertsTheme
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.utils.views.toast.ThemedToast

fun toast(
    context: Context,
    message: String? = null,
    @StringRes messageResId: Int? = null,
    length: Int = Toast.LENGTH_LONG,
    theme: HCSystemAlertsTheme?
) {
    // A null theme gives null for both colors, so ThemedToast.Config receives nulls and the toast
    // keeps its own styling.
    showToast(
        context,
        message,
        messageResId,
        length,
        theme?.let { context.color(it.toastsBackgroundColor) },
        theme?.toastsTextColor?.let { context.color(it) }
    )
}

fun clearNotifications(context: Context) {
    // A null id cancels every notification, and true also empties the tracked groups.
    hideNotification(context, null, true)
}

@ColorInt
fun Context.color(@ColorRes id: Int) = ContextCompat.getColor(this, id)


/**
 * The annotation silences the warning for packageInfo.versionCode, which is only read below API
 * 28.
 */
@Suppress("DEPRECATION")
fun getAppInfoMap(context: Context): Map<String, String> {
    val packageInfo = context.packageManager.getPackageInfo(context.applicationContext.packageName, 0)
    // From API 28 the long version code is read, since it can hold values that do not fit in an
    // int.
    val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode.toString()
    } else {
        packageInfo.versionCode.toString()
    }
    val versionName = packageInfo.versionName
    return mapOf(
        "version_code" to versionCode,
        "version_name" to versionName,
        "package_name" to context.applicationContext.packageName,
        "version_android" to "${Build.VERSION.RELEASE} (SDK: ${Build.VERSION.SDK_INT})",
        "phone" to "${Build.MANUFACTURER} ${Build.MODEL}"
    )
}

fun showPushNotification(context: Context, message: RemoteMessage) {
    sendPushBroadcast(context, HCPushDataModel(message))
}

fun sendEventBroadcast(
    context: Context?,
    eventType: SyneVik.Event,
    screenType: SyneVik.Screen? = null,
    data: HashMap<String, String>? = null
) {
    // A null context sends nothing, so callers may pass a context that has already been released.
    context?.let {
        val intent = Intent("HC_EVENTS").apply {
            putExtra("HC_EVENT_TYPE", eventType)
            // The screen type and data extras are added only when given, so receivers must allow
            // them to be absent.
            screenType?.let { screenType ->
                putExtra("HC_SCREEN_TYPE", screenType)
            }
            data?.let {
                putExtra("HC_EVENT_DATA", it)
            }
        }
        it.sendBroadcast(intent)
    }
}

fun sendStateBroadcast(context: Context?, state: SyneVik.State) {
    context?.let {
        val intent = Intent("HC_STATE").apply {
            putExtra("HC_STATE_TYPE", state)
        }
        it.sendBroadcast(intent)
    }
}

fun sendPushBroadcast(context: Context, message: HCPushDataModel) {
    val broadcastIntent = Intent("com.synevik.sdk.ANDROID.customer")
    // Setting the package keeps the broadcast inside this app.
    broadcastIntent.setPackage(context.packageName)

    broadcastIntent.putExtra("data", message)

    // In an ordered broadcast the PushNotificationReceiver passed here runs last, after any
    // receivers this app registers for the action, starting from result code RESULT_OK.
    context.sendOrderedBroadcast(broadcastIntent,
        null,
        PushNotificationReceiver(),
        null,
        Activity.RESULT_OK,
        null,
        null)
}

fun hideNotification(context: Context, id: Int?, clearAll: Boolean) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // A null id means cancel all. clearAll separately decides how much of the tracked groups is
    // forgotten, so hideNotification(context, null, false) cancels everything but keeps the
    // groups.
    if(id == null){
        notificationManager.cancelAll()
    }else{
        notificationManager.cancel(id)
    }
    // Forget every tracked notification, or only the cancelled one
    if(clearAll){
        PushNotificationReceiver.notificationGroups.clear()
    }else if(id != null){
        PushNotificationReceiver.notificationGroups.delete(id)
    }
}

fun dpToPx(context: Context, dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}

fun setSystemBarLight(context: Context) {
    // Only an AppCompatActivity context reaches the window. Any other context leaves the bars
    // unchanged.
    val activity: Activity? = context as? AppCompatActivity ?: (context as? Fragment)?.activity
    activity?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = it.findViewById<View>(android.R.id.content)
            // OR-ing keeps the flags already set on the view and adds only the light status bar
            // flag.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}

fun setStatusBarColor(context: Context, @ColorInt color: Int) {
    val activity: Activity? = context as? AppCompatActivity ?: (context as? Fragment)?.activity
    if (activity?.window?.decorView != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window?.statusBarColor = color
        }
    }
}

fun copyToClipboard(context: Context, message: String, onCopied: (() -> Unit)? = null) {
    val clipboard: ClipboardManager? = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clip: ClipData = ClipData.newPlainText("HCMessageText", message)
    // onCopied runs only when the clipboard service was obtained and the clip was set.
    clipboard?.let {
        it.setPrimaryClip(clip)
        onCopied?.invoke()
    }
}

fun sendEmail(
    context: Context,
    email: String?,
    subject: String? = null,
    body: String? = null
) {
    val uriBuilder = StringBuilder()
    // The address and each parameter are URI-encoded, so spaces and '&' in the text cannot break
    // the query.
    uriBuilder.append("mailto:${Uri.encode(email)}")
    // '?' opens the query, '&' joins any further parameter
    var areParamsAdded = false
    subject?.let { s ->
        val start = if (areParamsAdded) '&' else '?'
        uriBuilder.append("${start.toString()}subject=${Uri.encode(s)}")
        areParamsAdded = true
    }
    // Body is the last parameter, so the flag is not updated after it.
    body?.let { b ->
        val start = if (areParamsAdded) '&' else '?'
        uriBuilder.append("${start.toString()}body=${Uri.encode(b)}")
    }
    context.startActivity(
        Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(uriBuilder.toString())
        }
    )
}

fun showToast(
    context: Context,
    message: String? = null,
    @StringRes message_id: Int? = null,
    toastLength: Int = Toast.LENGTH_LONG,
    @ColorInt backgroundColor: Int? = null,
    @ColorInt textColor: Int? = null
) {
    // A string resource id takes precedence over the message string when both are given.
    val text = if (message_id != null) {
        context.getString(message_id)
    } else {
        message
    }

    ThemedToast(context).apply {
        setConfig(ThemedToast.Config(backgroundColor, textColor))
        setText(text)
        setDuration(toastLength)
        show()
    }
}

fun makeCall(context: Context, phone: String?) {
    val intent = Intent()
    intent.action = Intent.ACTION_DIAL
    intent.data = Uri.parse("tel: $phone")
    context.startActivity(intent)
}

fun getLocale(context: Context): String {
    // From API 24 the first entry of the locale list is used. Locale.toString gives forms such as
    // "en_US".
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        context.resources.configuration.locales[0].toString()
    } else {
        context.resources.configuration.locale.toString()
    }
}

fun dpToPixel(context: Context, dp: Int): Int {
    val displayMetrics = context.resources.displayMetrics
    // densityDpi is divided by 160 and the result is truncated toward zero. For example, 10 dp at
    // 480 dpi gives 10 * 3.0 = 30 px, and 3 dp at 240 dpi gives 4.5, which becomes 4.
    return (dp * (displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
}

fun checkAndCreateNotificationChannel(context: Context, channelId: String, channelNameStringId: Int) {
    // Below API 26 there are no channels, so nothing is done.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = notificationManager.notificationChannels.find { it.id == channelId }
        // The channel is created only when no channel with this id exists. Settings of an existing
        // channel are never changed here.
        if (notificationChannel == null) {
            val channel = NotificationChannel(channelId, context.getString(channelNameStringId), NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(true)
            channel.enableVibration(true)
            // Passing a null sound makes the channel silent, while lights and vibration stay on.
            channel.setSound(null, null)
            channel.setShowBadge(true)
            channel.lightColor = Color.GRAY
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            notificationManager.createNotificationChannel(channel)
        }
    }
}

fun hasPermissions(context: Context, vararg permissions: String): Boolean {
    // Returns false at the first permission that is not granted. An empty list returns true.
    for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    return true
}

fun getConnectivityManager(context: Context): ConnectivityManager {
    return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}

fun hasNetworkConnection(context: Context): Boolean {
    val activeNetworkInfo = getConnectivityManager(context).activeNetworkInfo
    // With no active network the platform returns null, which counts as no connection.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected
}

fun isActivityAlive(context: Context?): Boolean {
    // A null context returns false. An Application or any non-activity context counts as alive,
    // and an activity counts only until it is destroyed.
    return context?.let {
        when (context) {
            is Application -> true
            is FragmentActivity -> !context.isDestroyed
            is Activity -> !context.isDestroyed
            else -> true
        }
    } ?: false
}

fun hideKeyboard(context: Context) {
    val activity: Activity? = context as? AppCompatActivity ?: (context as? Fragment)?.activity
    activity?.let {
        val view = activity.currentFocus
        // Hiding needs the window token of a focused view, so with nothing focused the keyboard is
        // left as is.
        if (view != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
