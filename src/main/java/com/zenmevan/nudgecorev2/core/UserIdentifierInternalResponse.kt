/*
 * Handles a user-identifier response: on success it stores the given user details through the
 * repository, and on failure it does nothing.
 */
package com.zenmevan.nudgecorev2.core

import com.zenmevan.nudgecorev2.models.UserDetails
import com.zenmevan.nudgecorev2.repository.NudgeRepository

class UserIdentifierInternalResponse(
    private val updatedUser: UserDetails,
) : Nudge.NudgeResponse {

    override fun onSuccess(response: String) {
        NudgeRepository.getInstance().updateUserDetails(
            updatedUser,
            null,
        )
    }

    /**
     * A failure leaves the stored user details unchanged.
     */
    override fun onFailure(error: String) {
        /** NOP */
    }
}
