package com.zenmevan.nudgecorev2.experiences.utills

import com.zenmevan.nudgecorev2.core.NudgeInternal
import com.zenmevan.nudgecorev2.models.NudgeSessionData
import com.zenmevan.nudgecorev2.utility.JsonExtractor
import org.json.JSONObject

/** Tracks what the user did with a shown experience as an event of the SDK. */
object ExperienceTracker {
    /** Sends "nudge_dismissed" with the campaign, root, widget and where it was shown from. */
    fun trackDismissal(root: String, task: String, widgetId: String?, sourceTag: String?) {
        if (!NudgeSessionData.isNudgeInitialised) return
        val taskJson = JSONObject(task)
        val props = HashMap<String, Any?>()
        props["campaign_id"] = JsonExtractor.getString("id", taskJson)
        props["root_type"] = JsonExtractor.getString("type", JSONObject(root))
        widgetId?.let { props["widget_id"] = it }
        sourceTag?.let { props["source"] = it }
        NudgeInternal.getInstance().track("nudge_dismissed", props)
    }
}
