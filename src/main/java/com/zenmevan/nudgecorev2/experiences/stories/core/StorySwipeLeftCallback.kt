/*
 * Response callback for the story left-swipe event, where success writes a debug log line and
 * failure does nothing.
 */
package com.zenmevan.nudgecorev2.experiences.stories.core

import com.zenmevan.nudgecorev2.utility.DebugLog
import com.zenmevan.nudgecorev2.utility.ResponseCallback
import okhttp3.Response

class StorySwipeLeftCallback : ResponseCallback {
    override fun onFailure(error: String) {
    }

    override fun onSuccess(rewards: Response?) {
        DebugLog.log("", "Story SWIPE_LEFT Submitted")
    }
}
