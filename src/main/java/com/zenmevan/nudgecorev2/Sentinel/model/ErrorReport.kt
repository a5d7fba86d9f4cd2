/*
 * One error with its stack trace, stamped with the time it was created.
 */
package com.zenmevan.nudgecorev2.Sentinel.model

import java.util.Date

data class ErrorReport(
    val id: String = "",
    val timestamp: Date = Date(),
    val error: ErrorInfo,
    val stackTrace: String
)
