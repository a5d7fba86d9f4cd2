/*
 * Sets the SDK up in one pass. initialize checks its inputs, writes the settings into
 * NudgeSessionData and configData, and registers NudgeLifecycleCapture so that
 * NudgeSessionData.context follows the resumed activity. It then wraps the default
 * uncaught-exception handler, may start an ANR watcher, and hands the key and flags to
 * NudgeInternal.initialize. configData outlives a single call, so repeated calls do not register
 * callbacks or handlers twice.
 */
package com.zenmevan.nudgecorev2.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import com.zenmevan.nudgecorev2.Sentinel.core.BreadCrumData
import com.zenmevan.nudgecorev2.Sentinel.core.NudgeANRWatcher
import com.zenmevan.nudgecorev2.Sentinel.core.NudgeCrashHandler
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.models.enums.Platform
import com.zenmevan.nudgecorev2.models.enums.Region
import com.zenmevan.nudgecorev2.utility.Logger

/** The settings of the last initialise, kept so that enableNudge can start the SDK again. */
internal object configData {
    /**
     * Together with lifecycleApplication, this decides whether initialize registers a new
     * lifecycle capture.
     */
    var capturingLifecycle = false
    var internalLifecycleInstance: NudgeLifecycleCapture? = null
    var lifecycleApplication: Application? = null
    var _typeface: HashMap<String, Typeface>? = null
    var _themeColors: HashMap<String, String>? = null
    var anrWatcher: NudgeANRWatcher? = null
}

/** Keeps the activity in front in NudgeSessionData.context, where experiences are shown. */
class NudgeLifecycleCapture(private val context: Context) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        NudgeSessionData.context = activity
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the context only when the destroyed activity is still the one stored, so a newer
        // resumed activity is not dropped.
        if (NudgeSessionData.context === activity) NudgeSessionData.context = null
    }
}

/** The app's entry to set the SDK up. */
object NudgeCore {
    /**
     * Starts the SDK for the app with its merchant key: keeps the settings, follows the activities,
     * reports the SDK's own crashes and builds the NudgeInternal instance (or gives a placeholder
     * its real key). With enableCrashDetection true the main thread is also watched for ANRs.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        application: Application?,
        merchantKey: String,
        isDebugBuild: Boolean = false,
        typefaces: HashMap<String, Typeface>? = null,
        themeColors: HashMap<String, String>? = null,
        platform: Platform = Platform.ANDROID,
        region: Region = Region.IN,
        getDeviceInfo: Boolean? = null,
        getLifecycleInfo: Boolean? = null,
        enableCrashDetection: Boolean? = null,
        fromEnable: Boolean = false
    ) {
        if (application == null) {
            Logger.warn(NudgeLoggerEnum.INITIALISE.toString(), "No application given; Nudge is not initialised")
            return
        }
        // A disabled SDK skips set-up unless fromEnable is true.
        if (!fromEnable && !NudgeSessionData.isEnable) {
            Logger.info(NudgeLoggerEnum.INITIALISE.toString(), "Nudge is disabled; initialise skipped")
            return
        }
        BreadCrumData.addBreadCrum("NudgeCore.initialize called")
        NudgeSessionData.application = application
        NudgeSessionData.applicationContext = application.applicationContext
        NudgeSessionData.apiKey = merchantKey
        NudgeSessionData.debugMode = isDebugBuild
        NudgeSessionData.platform = platform
        NudgeSessionData.modifiedEnum = platform
        NudgeSessionData.region = region
        configData._typeface = typefaces
        configData._themeColors = themeColors

        // Registers only on the first call or when a different Application is given; a repeat call
        // with the same one keeps the existing callbacks.
        if (!configData.capturingLifecycle || configData.lifecycleApplication !== application) {
            val capture = NudgeLifecycleCapture(application)
            application.registerActivityLifecycleCallbacks(capture)
            configData.internalLifecycleInstance = capture
            configData.lifecycleApplication = application
            configData.capturingLifecycle = true
        }

        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Wraps only when the current handler is not already a NudgeCrashHandler, so repeated
        // calls do not nest it; the previous handler and enableCrashDetection are passed in.
        if (current !is NudgeCrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(NudgeCrashHandler(current, enableCrashDetection))
        }
        // Started at most once, tracked in configData; a later call with false does not stop it.
        if (enableCrashDetection == true && configData.anrWatcher == null) {
            configData.anrWatcher = NudgeANRWatcher().also { it.start() }
        }

        // Null device and lifecycle flags default to true here.
        NudgeInternal.initialize(
            merchantKey,
            isDebugBuild,
            getDeviceInfo ?: true,
            getLifecycleInfo ?: true,
            typefaces,
            themeColors
        )
        // Marked initialised only for a real key; a call with the API_KEY_NOT_SET placeholder
        // leaves it false.
        NudgeSessionData.nudgeInitialised = merchantKey != Constants.API_KEY_NOT_SET
    }
}

/**
 * Null when no typefaces were given or the name is not in the map.
 */
internal fun configTypeface(name: String): Typeface? = configData._typeface?.get(name)
