package com.eldevio.pos.staff.helper

/**
 * How long someone has been on the staff, in the largest whole units: 7,776,000 seconds (90 days)
 * gives "3 months"; under a day gives "".
 */
object DurationHelper {

    fun formatDuration(seconds: Long): String {
        val days = seconds / 86_400
        return when {
            days >= 365 -> plural(days / 365, "year")
            days >= 30 -> plural(days / 30, "month")
            days >= 1 -> plural(days, "day")
            else -> ""
        }
    }

    private fun plural(count: Long, unit: String): String =
        "$count $unit" + if (count == 1L) "" else "s"
}
