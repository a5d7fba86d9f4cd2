/*
 * Waits briefly, then, under a caller-supplied lock, copies the identity fields and collected
 * properties stored on NudgeInternal, resets them, and passes the copy to callUserIdentifier.
 * Because the copy and the reset share one lock, values written after the copy wait for the next
 * call. Any exception is logged rather than thrown.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.Sentinel.category.SentinelCategory
import com.zenmevan.nudgecorev2.Sentinel.category.SentinelSubCategory
import com.zenmevan.nudgecorev2.utility.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun NudgeInternal.debounceUserIdentifier(scope: CoroutineScope, lockObj: Any, isGuest: Boolean) {


        Logger.i(
            NudgeLoggerEnum.IDENTIFIER.toString(),
            StringBuilder("Debouncing: Starting new job: ")
                .append(scope.coroutineContext[Job]?.hashCode())
                .toString()
        )
        // The 50 ms pause lets further identifier updates land in the shared fields before they
        // are read; if the job is cancelled during the pause, nothing is read or sent.
        delay(50)

        synchronized(lockObj) {
            // Swap and clear under the lock

            try {
                // A copy is taken so that clearing the shared map below does not empty what is
                // sent.
                val finalProps = HashMap(collectedProperties)
                // A missing external id becomes "NA". latestExternalId is not reset below, unlike
                // the other fields.
                val extId = latestExternalId ?: "NA"
                val name = latestName
                val email = latestEmail
                val phone = latestPhoneNumber
                val refCode = latestReferralCode
                val onResult = latestOnResult

                collectedProperties.clear()
                latestName = null
                latestEmail = null
                latestPhoneNumber = null
                latestReferralCode = null
                latestOnResult = null

                callUserIdentifier(
                    extId,
                    name,
                    email,
                    phone,
                    finalProps,
                    refCode,
                    onResult,
                    isGuest
                )
            } catch (e: Exception) {
                Logger.e("CORE", "Debounce failed", SentinelCategory.ApiValidation, SentinelSubCategory.TRACK, e)
            }
        }

}
