/*
 * Holds four nullable side widths for survey models, one per side.
 */
package com.zenmevan.nudgecorev2.experiences.survey.model

/**
 * No defaults, so every side must be passed, null when absent.
 */
data class Margin(
    val bottom: Int?,
    val left: Int?,
    val right: Int?,
    val top: Int?
)
