/*
 * Logs a successful sign-out, then passes a success message to the handler when one is given. With
 * a null handler, only the log is written.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.utility.Logger

internal fun notifySignOutSuccess(onResult: Nudge.NudgeResponse?) {
    Logger.logInfo(
        TAG = NudgeLoggerEnum.USER_SIGNOUT.toString(),
        message = "Successful",
    )

    /** Call Result handler */
    onResult?.onSuccess(
        response = "User Sign-out Successful",
    )
}
