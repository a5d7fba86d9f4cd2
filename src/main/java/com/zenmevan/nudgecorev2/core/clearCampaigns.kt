/*
 * Deletes every stored campaign as a sign-out step. It logs the step first, and it logs any
 * exception instead of throwing it.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.localDB.AppDatabase
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.Sentinel.core.SentinelMessageBuilder
import com.zenmevan.nudgecorev2.utility.Logger

internal fun clearCampaigns() {
    try {
        Logger.log(
            TAG = NudgeLoggerEnum.USER_SIGNOUT.toString(),
            message = "Clearing Campaigns",
        )
        val context = NudgeSessionData.getApplicationContext()
        // If no application context has been set, db stays null and the delete below is skipped
        // without error.
        val db = context?.let { ctx ->
            AppDatabase.getInstance(ctx)
        }
        db?.campaignDao()?.deleteAll()
    } catch (e: Exception) {
        // The exception is logged, not rethrown, so the caller sees no failure from this step.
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
