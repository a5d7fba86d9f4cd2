package com.zenmevan.nudgecorev2.models

/**
 * The identified user as stored on the device. uid is the server's id, null until the server has
 * confirmed the user.
 */
data class UserDetails(
    val externalId: String,
    val uid: String?,
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val refCode: String? = null,
    val properties: HashMap<String, Any>? = null
)

/** A campaign task that a tracked event opens: its id, rewards and root to show. */
data class UITriggerData(
    val taskId: String?,
    val rewards: org.json.JSONArray? = null,
    val rootID: String? = null
)

/** The bounds of a Compose view that the app labelled. */
data class ComposeViewData(val x: Float, val y: Float, val height: Float, val width: Float)
