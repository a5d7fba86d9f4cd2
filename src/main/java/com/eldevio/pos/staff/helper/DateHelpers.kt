package com.eldevio.pos.staff.helper

import com.google.firebase.Timestamp
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates of the attendance and payroll screens. A day's attendance is kept under its date path,
 * yyyyMMdd (20240315), inside the document of its year.
 */
object DateHelpers {

    private const val DATE_TIME = "dd MMM yyyy, hh:mm a"
    private const val DATE_ONLY = "dd MMM yyyy"
    private const val TIME_ONLY = "hh:mm a"

    /** A timestamp of the given millis, or of now when none is given. */
    @JvmOverloads
    fun getFirebaseTimeStamp(millis: Long? = null): Timestamp =
        if (millis == null) Timestamp.now() else Timestamp(Date(millis))

    fun getCalendarNow(): Calendar = Calendar.getInstance()

    fun getCalendarInfo(): Calendar = Calendar.getInstance()

    /** The date path of the day that holds these millis: 15 March 2024 gives "20240315". */
    fun getDatePath(millis: Long): String =
        SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(millis))

    /** The year of a date path: "20240315" gives 2024. */
    fun getYearNum(datePath: String): Int = datePath.substring(0, 4).toInt()

    /** The English name of a month given as its number, 1 to 12: "3" gives "March". */
    fun getMonthInfo(month: String?): String {
        val index = (month?.trim()?.toIntOrNull() ?: return "") - 1
        if (index !in 0..11) return ""
        return DateFormatSymbols(Locale.US).months[index]
    }

    /** The English month name of a date path: "20240315" gives "March". */
    fun getMonthName(datePath: String): String =
        if (datePath.length < 6) "" else getMonthInfo(datePath.substring(4, 6))

    /** Days in a month given as its number, 1 to 12: February 2024 has 29. */
    fun getDaysInMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * The instant of a date written as "31 March 2024"; with endOfDay the last millisecond of that
     * day, otherwise its start. Text that does not parse gives null.
     */
    fun getMillisFromTsHH(date: String, endOfDay: Boolean): Timestamp? {
        val parsed = try {
            SimpleDateFormat("d MMMM yyyy", Locale.US).parse(date)
        } catch (e: Exception) {
            null
        } ?: return null
        val calendar = Calendar.getInstance()
        calendar.time = parsed
        if (endOfDay) {
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
        }
        return Timestamp(calendar.time)
    }

    /** Date and time of a timestamp, "15 Mar 2024, 09:30 AM"; "" for none. */
    fun getTimeFromTimeStamp(timestamp: Timestamp?): String =
        if (timestamp == null) "" else SimpleDateFormat(DATE_TIME, Locale.US).format(timestamp.toDate())

    /** The time part of a getTimeFromTimeStamp text: "09:30 AM". */
    fun readableTimeOnly(dateTime: String?): String = reformat(dateTime, TIME_ONLY)

    /** The date part of a getTimeFromTimeStamp text: "15 Mar 2024". */
    fun readableDateOnly(dateTime: String?): String = reformat(dateTime, DATE_ONLY)

    private fun reformat(dateTime: String?, pattern: String): String {
        if (dateTime.isNullOrEmpty()) return ""
        return try {
            val date = SimpleDateFormat(DATE_TIME, Locale.US).parse(dateTime) ?: return ""
            SimpleDateFormat(pattern, Locale.US).format(date)
        } catch (e: Exception) {
            ""
        }
    }
}
