@file:JvmName("DateUtils")

package com.eldevio.pos.common.extensions

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Whole calendar days from start to end: the same day gives 0, yesterday to today 1, whatever
 * the hours.
 */
fun daysBetween(start: Date, end: Date): Long {
    return TimeUnit.MILLISECONDS.toDays(startOfDay(end) - startOfDay(start))
}

fun isToday(date: Date): Boolean = startOfDay(date) == startOfDay(Date())

private fun startOfDay(date: Date): Long {
    val calendar = Calendar.getInstance()
    calendar.time = date
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    // Adding the zone and daylight-saving offsets keeps a day that daylight saving shortens or lengthens a whole day apart.
    return calendar.timeInMillis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)
}
