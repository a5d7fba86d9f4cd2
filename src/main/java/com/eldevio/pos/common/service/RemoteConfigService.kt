package com.eldevio.pos.common.service

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Settings that come from Remote Config.
 */
object RemoteConfigService {

    /** The first day (dd/MM/yyyy) whose activity history is kept; "" when not set. */
    @JvmStatic
    fun getActivityHistoryStartDate(): String =
        FirebaseRemoteConfig.getInstance().getString("activity_history_start_date")
}
