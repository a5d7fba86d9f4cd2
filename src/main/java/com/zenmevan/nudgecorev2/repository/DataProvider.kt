package com.zenmevan.nudgecorev2.repository

import org.json.JSONObject

/**
 * A kind of experience (popup, survey, …): the root types it shows and how it shows a campaign
 * task's root.
 */
interface DataProvider {
    val rootTypes: Set<String>

    fun show(task: JSONObject, root: JSONObject, rootId: String?)
}
