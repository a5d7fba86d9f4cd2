package com.zenmevan.nudgecorev2.experiences.survey.core

import com.zenmevan.nudgecorev2.experiences.nudges.core.NudgeCoreProvider
import com.zenmevan.nudgecorev2.repository.DataProvider
import org.json.JSONObject

/** Shows survey roots of a campaign, one question at a time, in the popup drawer. */
class SurveyCoreProvider : DataProvider {
    override val rootTypes: Set<String> = setOf("SURVEY")

    override fun show(task: JSONObject, root: JSONObject, rootId: String?) {
        NudgeCoreProvider.showInDrawer(task, root, SurveyFragment.newInstance(root), true)
    }
}
