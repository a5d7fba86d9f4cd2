package com.zenmevan.nudgecorev2.experiences.kinesysui.model

/** The outer space of a component on each side, in dp; an absent side is 0. */
data class margin(
    val top: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0,
    val right: Int = 0
)

/** The inner space of a component on each side, in dp; an absent side is 0. */
data class padding(
    val top: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0,
    val right: Int = 0
)

/** The border width of a component on each side, in dp; an absent side is 0. */
data class Border(
    val top: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0,
    val right: Int = 0
)
