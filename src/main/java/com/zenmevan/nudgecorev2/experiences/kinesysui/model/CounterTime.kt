/*
 * Holds the timer text style: font color, size, ff and fv.
 */
package com.zenmevan.nudgecorev2.experiences.kinesysui.model

data class CounterTime(
    var fontColor: String = "#333333",
    var fontSize: Int = 24,
    var ff: String?,
    var fv: String?
)
