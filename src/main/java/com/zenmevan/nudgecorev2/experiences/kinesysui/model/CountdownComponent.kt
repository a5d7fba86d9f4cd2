/*
 * Holds a countdown's id and properties, with type defaulting to 29.
 */
package com.zenmevan.nudgecorev2.experiences.kinesysui.model

data class CountdownComponent(
    val type: Int = 29,
    var id: String,
    var props: CountdownProperties
)
