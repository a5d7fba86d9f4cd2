/*
 * Decides from stored preferences whether the review dialog should appear. shouldShowReviewDialog
 * reads the like, dislike and do-not-show flags, the remind timestamp and the launch count through
 * PreferenceUtil. It checks them against one of two threshold pairs, chosen by whether the later
 * button was clicked. calculateDaysBetween turns the timestamp gap into whole days.
 */
package com.eldevio.pos.common.helper.dialog

import android.content.Context
import com.eldevio.pos.common.helper.ZoLogger
import java.util.Date
import java.util.concurrent.TimeUnit

object ReviewConditionsChecker {


    /**
     * Any recorded like, dislike or do-not-show choice returns false; otherwise the day gap and
     * the launch count must both reach their minimums.
     */
    fun shouldShowReviewDialog(context: Context): Boolean {

        ZoLogger.info("Checking review dialog conditions.")

        val isDislikeReview = PreferenceUtil.isDialogDislikeReview(context)
        val isLikeReview = PreferenceUtil.isDialogLikeReview(context)
        val doNotShowAgainReview = PreferenceUtil.isDoNotShowAgainReview(context)

        // Both branches measure from the stored remind timestamp to the current clock.
        val daysBetweenFirstRunAndNowReview =
            calculateDaysBetween(Date(PreferenceUtil.getRemindTimestampReview(context)), Date(System.currentTimeMillis()))
        val showLaterButtonClickedReview = PreferenceUtil.wasLaterButtonClickedReview(context)

        ZoLogger.verbose("Is review dialog liked: $isLikeReview.")
        ZoLogger.verbose("Is review dialog disliked: $isDislikeReview.")
        ZoLogger.verbose("Do not show review dialog again: $doNotShowAgainReview.")

        // After a later click, the show-again minimums replace the first-time ones for days and
        // launches.
        if (showLaterButtonClickedReview) {
            ZoLogger.debug("Review show later button has already been clicked.")
            ZoLogger.verbose("Days between review later button click and now: $daysBetweenFirstRunAndNowReview.")

            return if (isLikeReview) {
                false
            } else if (isDislikeReview) {
                false
            } else if (doNotShowAgainReview) {
                false
            } else if (daysBetweenFirstRunAndNowReview < PreferenceUtil.getMinimumDaysToShowAgainReview(
                    context
                )
            ) {
                false
            } else PreferenceUtil.getLaunchTimesReview(context) >= PreferenceUtil.getMinimumLaunchTimesToShowAgainReview(
                context
            )
        } else {
            ZoLogger.verbose("Days between first app start and now: $daysBetweenFirstRunAndNowReview.")
            ZoLogger.debug("Review show later button hasn't been clicked until now.")

            if (isLikeReview) {
                return false
            } else if (isDislikeReview) {
                return false
            } else if (doNotShowAgainReview) {
                return false
            } else if (daysBetweenFirstRunAndNowReview < PreferenceUtil.getMinimumDaysReview(context)) {
                return false
            } else if (PreferenceUtil.getLaunchTimesReview(context) < PreferenceUtil.getMinimumLaunchTimesReview(
                    context
                )
            ) {
                return false
            }
        }
        // Reached only when the first-time branch found no reason to block.
        return true
    }

    /**
     * Truncates toward zero, so a 47-hour gap gives 1 day; a d1 after d2 yields a negative count.
     */
    internal fun calculateDaysBetween(d1: Date, d2: Date): Long {
        return TimeUnit.MILLISECONDS.toDays(d2.time - d1.time)
    }
}
