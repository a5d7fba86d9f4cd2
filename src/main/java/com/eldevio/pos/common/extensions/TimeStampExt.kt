/*
 * Formats Firebase Timestamps as day-month-year strings and counts the whole days elapsed up to
 * now.
 */
package com.eldevio.pos.common.extensions

import com.google.firebase.Timestamp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

fun Timestamp.toDateString(): String {
    return try {
        // Builds a new formatter on each call using the device default locale, and any exception
        // yields an empty string.
        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(this.toDate())
    }catch (e : Exception){
        ""
    }
}



fun Timestamp.daysSince(): Int {
    val date = this.toDate()
    val diffInMillis = Date().time - date.time
    // toDays truncates, so 47 hours gives 1, and a timestamp over a day in the future gives a
    // negative count.
    return TimeUnit.MILLISECONDS.toDays(diffInMillis).toInt()
}
