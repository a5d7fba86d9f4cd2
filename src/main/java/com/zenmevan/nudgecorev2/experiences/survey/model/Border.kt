package com.zenmevan.nudgecorev2.experiences.survey.model

/** The border width of each side; null where the side has none. */
data class Border(
    val bottom: Int?,
    val left: Int?,
    val right: Int?,
    val top: Int?
)
