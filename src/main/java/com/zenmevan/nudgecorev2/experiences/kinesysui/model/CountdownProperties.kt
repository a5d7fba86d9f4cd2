/*
 * Holds the settings for one countdown element: label and timer text styles, end date, spacing,
 * alignment, background, sizing, closeRoot and visibility, with defaults used when a value is not
 * passed in.
 */
package com.zenmevan.nudgecorev2.experiences.kinesysui.model

data class CountdownProperties(
    var text: CounterLabel?,
    var timer: CounterTime?,
    var endDate: String? = "",
    var margin: margin = margin(0, 0, 0, 0),
    var padding: padding = padding(0, 0, 0, 0),
    var style: Int? = 1,
    var horiAlignment: String = "center",
    var verAlignment: String = "center",
    var bgColor: String = "#FFFFFF",
    var roundness: Int = 0,
    
    var width: String = "hugContent",
    var height: String = "hugContent",
    var constWidth: Int = 100,
    var constHeight: Int = 100,
    var roundOff: Int? = 1,
    var closeRoot:Boolean = false,
    var visibility: Boolean? = true
)
