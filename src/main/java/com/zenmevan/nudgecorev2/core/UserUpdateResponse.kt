/*
 * A response callback that, on success, logs the repository's current user and then replaces it
 * with the details given at construction. Because the log comes first, it shows the previous user.
 * Failures are ignored.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.models.UserDetails
import com.zenmevan.nudgecorev2.repository.NudgeRepository
import com.zenmevan.nudgecorev2.utility.Logger

class UserUpdateResponse(private val updatedUser: UserDetails) : Nudge.NudgeResponse {
    override fun onSuccess(response: String) {
        Logger.i("UserDetails in API ", NudgeRepository.getInstance().currentUser.toString())
        NudgeRepository.getInstance().updateUser(updatedUser)
    }

    override fun onFailure(error: String) {

    }
}
