/*
 * Reports a failed sign-out to the handler, if one is given.
 */
package com.zenmevan.nudgecorev2.core

internal fun notifySignOutFailure(onResult: Nudge.NudgeResponse?) {
    /** Call Result handler */
    onResult?.onFailure(
        error = "User Sign-out Failed",
    )
}
