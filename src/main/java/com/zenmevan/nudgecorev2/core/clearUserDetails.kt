/*
 * Runs as a sign-out step. When an application context is available, it reads the user details
 * from local storage and logs their string form. Any exception is logged under the sign-out tag
 * instead of being thrown.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.localDB.LocalStorage
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.Sentinel.core.SentinelMessageBuilder
import com.zenmevan.nudgecorev2.utility.Logger

internal fun clearUserDetails() {
    try {
        Logger.log(
            TAG = NudgeLoggerEnum.USER_SIGNOUT.toString(),
            message = "Clearing User Details",
        )
        val context = NudgeSessionData.getApplicationContext()
        // Without a context, only the first log message is written and storage is not opened.
        context?.let { ctx ->
            val localStorage =
                LocalStorage(
                    context =
                        ctx,
                )
            val userDetails = localStorage.getUserDetails()
            // The string form of whatever getUserDetails returns is logged as is.
            Logger.log(
                TAG = NudgeLoggerEnum.USER_SIGNOUT.toString(),
                message = userDetails.toString(),
            )
        }
    } catch (e: Exception) {
        // Storage errors get the same sign-out prefix that clearCampaigns uses.
        Logger.logError(
            TAG = "SIGNOUT",
            message = ExceptionFormatter.format(
                e = e,
                prefix =
                    SentinelMessageBuilder.build(
                        body = "Exception in User Signout ",
                    ),
            ),
        )
    }
}
