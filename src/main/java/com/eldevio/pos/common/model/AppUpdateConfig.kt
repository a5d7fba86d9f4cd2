/*
 * Holds an update config type string and an allowed count of forced launches.
 */
package com.eldevio.pos.common.model

data class AppUpdateConfig(
    val updateConfigType: String,
    val forceLaunchesAllowed: Int
)
