package com.zenmevan.nudgecorev2.experiences.kinesysui.model

/** The properties of a timer component, as its deserializer reads them. */
data class TimerProps(
    val autoLink: Boolean,
    val bgColor: String,
    val bgOpacity: Int,
    val border: Border,
    val closeRoot: Boolean,
    val borderColor: String,
    val borderOpacity: Int,
    val clickType: String,
    val color: String,
    val endDate: String,
    val hasAction: Boolean,
    val hasBg: Boolean,
    val hasBorder: Boolean,
    val hasTransition: Boolean,
    val horiAlignment: String,
    val margin: margin,
    val padding: padding,
    val size: String,
    val style: String,
    val target: String,
    val text: String,
    val transition: Int,
    val verAlignment: String
)
