/*
 * One recorded step with its category, subcategory, message, level and optional data, stamped by
 * default when it is created.
 */
package com.zenmevan.nudgecorev2.Sentinel.model

data class CheckPoint(
    val timestamp: Long = System.currentTimeMillis(),
    val category: String,
    val subCategory: String,
    val message: String,
    val level: Level,
    val data: Map<String, Any> = emptyMap()
) {
    enum class Level {
        DEBUG, INFO, WARN, ERROR
    }
}
