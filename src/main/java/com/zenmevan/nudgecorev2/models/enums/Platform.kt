package com.zenmevan.nudgecorev2.models.enums

/** The platform that the SDK runs in, reported with errors. */
enum class Platform {
    ANDROID,
    FLUTTER,
    REACT_NATIVE
}
