/*
 * Response callback for the story CTA click event, where success writes a debug log line and
 * failure does nothing.
 */
package com.zenmevan.nudgecorev2.experiences.stories.core

import com.zenmevan.nudgecorev2.utility.DebugLog
import com.zenmevan.nudgecorev2.utility.ResponseCallback
import okhttp3.Response

class StoryCtaClickCallback : ResponseCallback {
    override fun onFailure(error: String) {
    }

    override fun onSuccess(rewards: Response?) {
        DebugLog.log("", "Story CTA_CLICKED Submitted")
    }
}
