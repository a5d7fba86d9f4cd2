/*
 * Lets the host app switch the nudge SDK on or off at runtime and wipe its local data. Each public
 * call returns at once and does its work in a new coroutine on the default dispatcher, so effects
 * land later and calls made back to back have no guaranteed order. All shared flags live in
 * NudgeSessionData and configData, not in this object. disableNudge may start clearAllData, then
 * unregisters lifecycle capture and clears the enable flag. enableNudge registers capture and,
 * when a real API key is stored, reruns initialisation.
 */
package com.zenmevan.nudgecorev2.core

import android.app.Application
import com.zenmevan.nudgecorev2.localDB.AppDatabase
import com.zenmevan.nudgecorev2.localDB.LocalStorage
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.repository.NudgeRepository
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelCategory
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelSubCategory
import com.zenmevan.nudgecorev2.utility.AppCoroutineScope
import com.zenmevan.nudgecorev2.utility.IoDispatcher
import com.zenmevan.nudgecorev2.utility.Logger
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NudgeConfig {
    fun clearAllData(){
        // Does nothing without a stored application context, since local storage and the database
        // both need it.
        if (NudgeSessionData.applicationContext != null) {
            CoroutineScope(Dispatchers.Default).launch {

                try {
                    // Repository access is guarded by isInitialised; callbacks are detached by
                    // nulling listener, session and observer, and state and cache are reset
                    // between those steps.
                    if (NudgeRepository.isInitialised()) {
                        NudgeRepository.get().setListener(null)
                        NudgeRepository.get().setSession(null)
                        NudgeRepository.get().resetState()
                        NudgeRepository.get().resetCache()
                        NudgeRepository.get().setObserver(null)
                    }
                    // New empty maps replace the old ones, so any code still holding a previous
                    // map keeps its old contents.
                    NudgeSessionData.uiTrigger = HashMap()
                    NudgeSessionData.appComponents = HashMap()
                    NudgeSessionData.applicationContext?.let { LocalStorage(it).clearAll() }

                    try {
                        // Campaign deletion is a separate job that is not awaited, so this
                        // coroutine can finish before the rows are gone; this catch sees only
                        // failures to launch, not failures inside deleteAll.
                        AppCoroutineScope.get()
                            .launch(IoDispatcher.get()) {
                                Logger.d(
                                    "",
                                    "SDK Disabled. Clearing Campaigns"
                                )
                                // The context is read again inside the job; if it is null by then,
                                // campaignDao is null and nothing is deleted.
                                val campaignDao =
                                    NudgeSessionData
                                        .applicationContext?.let {
                                            AppDatabase.getDatabase(it)
                                                .campaignDao()
                                        }
                                campaignDao?.deleteAll()
                            }
                    } catch (ex: Exception) {
                        Logger.e("Nudge", "Exception in deleting database " + ex.message)

                    }
                } catch (ex: Exception) {
                    Logger.e(
                        "",
                        NudgeLoggerEnum.USER_SIGNOUT.toString() + ": Failed"
                        , ex,
                        SentinelCategory.ApiValidation,
                        SentinelSubCategory.TRACK
                    )
                }
            }
        }
    }
    /**
     Disables Nudge functionality.
     When clearData is true, all locally stored data is also cleared.
     */
    fun disableNudge(clearData: Boolean = false) {
        // clearAllData only starts its own coroutine here, so clearing may still be running when
        // the flags below change.
        CoroutineScope(Dispatchers.Default).launch {
            if (clearData) {
                NudgeConfig.clearAllData()
            }
            if (NudgeSessionData.applicationContext != null) {
                // Unregistering needs both an active capture and a stored instance;
                // capturingLifecycle becomes false only after the call succeeds, and any exception
                // leaves it true.
                if (configData.capturingLifecycle) {
                    if (configData.internalLifecycleInstance != null) {
                        try {
                            (NudgeSessionData.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(configData.internalLifecycleInstance)
                            configData.capturingLifecycle = false
                        } catch (exception: Exception) {
                        }
                    }
                }
            }
            // The flag and context are reset even when no application context is stored.
            NudgeSessionData.isEnable = false
            NudgeSessionData.context = null
            Logger.d("NudgeCore", "Nudge Disabled by Developer " + NudgeSessionData.isEnable)
        }
    }

    fun enableNudge() {
        CoroutineScope(Dispatchers.Default).launch {
            // Capture is registered only while the SDK is disabled, each time with a new
            // NudgeLifecycleCapture; with no application context, nothing is registered.
            if (!NudgeSessionData.isEnable) {
                (NudgeSessionData.applicationContext as? Application)?.registerActivityLifecycleCallbacks(
                    NudgeSessionData.applicationContext?.let {
                        NudgeLifecycleCapture(
                            it
                        )
                    })
            }
            // Before initialisation, with the placeholder key still set, enabling only raises the
            // flag and skips initialisation.
            if (!NudgeSessionData.isNudgeInitialised && NudgeSessionData.apiKey.equals(
                    "API_KEY_NOT_SET"
                )
            ) {
                Logger.d("NudgeCore", "SDK Enabled before initialisation")
                NudgeSessionData.isEnable = true
                return@launch
            }
            if (!NudgeSessionData.isEnable && !NudgeSessionData.apiKey.equals(
                    "API_KEY_NOT_SET"
                )
            ) {
                NudgeSessionData.isEnable = true
                Logger.d(
                    "NudgeCore",
                    "Nudge Enabled by Developer " + NudgeSessionData.isEnable + ", Initializing Nudge"
                )
                CoroutineScope(Dispatchers.Default).launch {
                    NudgeCore.initialize(
                        NudgeSessionData.application,
                        NudgeSessionData.apiKey,
                        NudgeSessionData.debugMode,
                        configData._typeface,
                        configData._themeColors,
                        NudgeSessionData.platform,
                        NudgeSessionData.region,
                        null,
                        null,
                        null,
                        true
                    )
                }
            }
            // Every path except the early return above ends here, so enabling an already enabled
            // SDK just logs again without reinitialising.
            NudgeSessionData.isEnable = true
            Logger.d("NudgeCore", "Nudge Enabled by Developer " + NudgeSessionData.isEnable)
        }
    }
}
