package com.eldevio.pos.common.helper.dialog

import android.content.Context
import android.content.SharedPreferences

/**
 * What the in-app review prompt remembers (the user's answer, when it was put off, how often the
 * app was started) and the thresholds it waits for, kept in the "review_dialog" preferences.
 */
object PreferenceUtil {
    private const val PREFS = "review_dialog"
    private const val DIALOG_LIKE = "review_dialog_like"
    private const val DIALOG_DISLIKE = "review_dialog_dislike"
    private const val DO_NOT_SHOW_AGAIN = "review_do_not_show_again"
    private const val REMIND_TIMESTAMP = "review_remind_timestamp"
    private const val LATER_BUTTON_CLICKED = "review_later_button_clicked"
    private const val LAUNCH_TIMES = "review_launch_times"
    private const val MINIMUM_DAYS = "review_minimum_days"
    private const val MINIMUM_LAUNCH_TIMES = "review_minimum_launch_times"
    private const val MINIMUM_DAYS_TO_SHOW_AGAIN = "review_minimum_days_to_show_again"
    private const val MINIMUM_LAUNCH_TIMES_TO_SHOW_AGAIN = "review_minimum_launch_times_to_show_again"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun isDialogLikeReview(context: Context): Boolean = prefs(context).getBoolean(DIALOG_LIKE, false)

    fun isDialogDislikeReview(context: Context): Boolean = prefs(context).getBoolean(DIALOG_DISLIKE, false)

    fun isDoNotShowAgainReview(context: Context): Boolean = prefs(context).getBoolean(DO_NOT_SHOW_AGAIN, false)

    fun wasLaterButtonClickedReview(context: Context): Boolean =
        prefs(context).getBoolean(LATER_BUTTON_CLICKED, false)

    /**
     * The time counted from: the "later" click once there was one, else the first time this was
     * asked, which is then stored.
     */
    fun getRemindTimestampReview(context: Context): Long {
        val preferences = prefs(context)
        if (!preferences.contains(REMIND_TIMESTAMP)) {
            preferences.edit().putLong(REMIND_TIMESTAMP, System.currentTimeMillis()).apply()
        }
        return preferences.getLong(REMIND_TIMESTAMP, System.currentTimeMillis())
    }

    fun getLaunchTimesReview(context: Context): Int = prefs(context).getInt(LAUNCH_TIMES, 0)

    fun getMinimumDaysReview(context: Context): Int = prefs(context).getInt(MINIMUM_DAYS, 3)

    fun getMinimumLaunchTimesReview(context: Context): Int = prefs(context).getInt(MINIMUM_LAUNCH_TIMES, 5)

    fun getMinimumDaysToShowAgainReview(context: Context): Int =
        prefs(context).getInt(MINIMUM_DAYS_TO_SHOW_AGAIN, 7)

    fun getMinimumLaunchTimesToShowAgainReview(context: Context): Int =
        prefs(context).getInt(MINIMUM_LAUNCH_TIMES_TO_SHOW_AGAIN, 10)
}
