package com.zenmevan.nudgecorev2.core

/** The areas of the SDK, used as log tags. */
enum class NudgeLoggerEnum {
    CORE,
    NCR,
    PROVIDER,
    IDENTIFIER,
    TRACK,
    USER_SIGNOUT,
    NRF,
    INITIALISE
}
