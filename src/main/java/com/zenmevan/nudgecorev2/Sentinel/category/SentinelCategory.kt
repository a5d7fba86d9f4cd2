package com.zenmevan.nudgecorev2.Sentinel.category

/** What kind of fault an error report is about. */
enum class SentinelCategory {
    ApiValidation,
    UnhandledError
}
