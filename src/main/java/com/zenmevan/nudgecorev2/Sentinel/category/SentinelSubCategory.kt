package com.zenmevan.nudgecorev2.Sentinel.category

/** Where in the SDK an error report comes from. */
enum class SentinelSubCategory {
    TRACK,
    UNHANDLED
}
