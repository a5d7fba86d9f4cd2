/*
 * A Nudge.NudgeResponse whose success and failure callbacks both do nothing.
 */
package com.zenmevan.nudgecorev2.core

class EmptyNudgeResponse : Nudge.NudgeResponse {
    override fun onSuccess(response: String) {

    }

    override fun onFailure(error: String) {
    }
}
