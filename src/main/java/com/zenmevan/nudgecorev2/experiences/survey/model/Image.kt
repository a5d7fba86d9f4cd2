package com.zenmevan.nudgecorev2.experiences.survey.model

/** An image of a survey question: its address and size. */
data class Image(
    val url: String?,
    val height: Int?,
    val width: Int?
)
