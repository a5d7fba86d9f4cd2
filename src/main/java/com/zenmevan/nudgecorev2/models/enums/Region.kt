package com.zenmevan.nudgecorev2.models.enums

/** The data region of the SDK's server. */
enum class Region {
    IN,
    US,
    EU
}
