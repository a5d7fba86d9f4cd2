/*
 * Records one staff member's attendance as a Firestore document: shift start and end, hours
 * worked, present, holiday or leave flags, and overtime and undertime as hours and amounts.
 * @IgnoreExtraProperties lets stored documents carry fields this class lacks without mapping
 * warnings. Nothing here computes a value; totals, hours and amounts hold whatever the writer
 * stored. The Java-style accessor pairs below only read or write the matching property, so code
 * using them and code using the properties see the same state.
 */
package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
class StaffAttendance {

    /**
     * Null until a shift boundary is stored.
     */
    var startTime: Timestamp? = null
    var endTime: Timestamp? = null

    /**
     * Stored as given, not derived from startTime and endTime, so whoever writes one must keep
     * them consistent.
     */
    var totalHrs = 0.0

    var present = false
    /**
     * Nullable, unlike underTimeHours, so a record with no overtime reads back as null rather than
     * 0.0 and callers must null-check before arithmetic.
     */
    var overTimeHours: Double? = null
    var totalAmount: Double? = null
    var overTimeAmount: Double? = null
    var holiday = false
    var leave =false

    var markedTime: Timestamp? = null
    var notes: String = ""
    var by: String = ""

    /**
     * Non-null with a 0.0 default, so undertime is zero unless a writer sets it.
     */
    var underTimeHours: Double = 0.00

    var underTimeAmount: Double = 0.00
    var unchecked: Timestamp? = null

    /*
     * The accessors in Java's form, for the screens that call them as methods
     * (attendance.setPresent(true), it.getNotes()). Their JVM names differ from the properties'
     * own getters and setters, which Java code and the document mapping use.
     */
    @JvmName("readStartTime") fun getStartTime(): Timestamp? = startTime
    @JvmName("writeStartTime") fun setStartTime(value: Timestamp?) { startTime = value }
    @JvmName("readEndTime") fun getEndTime(): Timestamp? = endTime
    @JvmName("writeEndTime") fun setEndTime(value: Timestamp?) { endTime = value }
    @JvmName("readTotalHrs") fun getTotalHrs(): Double = totalHrs
    @JvmName("writeTotalHrs") fun setTotalHrs(value: Double) { totalHrs = value }
    @JvmName("readPresent") fun getPresent(): Boolean = present
    @JvmName("writePresent") fun setPresent(value: Boolean) { present = value }
    @JvmName("readOverTimeHours") fun getOverTimeHours(): Double? = overTimeHours
    @JvmName("writeOverTimeHours") fun setOverTimeHours(value: Double?) { overTimeHours = value }
    @JvmName("readTotalAmount") fun getTotalAmount(): Double? = totalAmount
    @JvmName("readOverTimeAmount") fun getOverTimeAmount(): Double? = overTimeAmount
    @JvmName("writeOverTimeAmount") fun setOverTimeAmount(value: Double?) { overTimeAmount = value }
    @JvmName("readHoliday") fun getHoliday(): Boolean = holiday
    @JvmName("writeHoliday") fun setHoliday(value: Boolean) { holiday = value }
    @JvmName("readLeave") fun getLeave(): Boolean = leave
    @JvmName("writeLeave") fun setLeave(value: Boolean) { leave = value }
    @JvmName("readMarkedTime") fun getMarkedTime(): Timestamp? = markedTime
    @JvmName("writeMarkedTime") fun setMarkedTime(value: Timestamp?) { markedTime = value }
    @JvmName("readNotes") fun getNotes(): String = notes
    @JvmName("writeNotes") fun setNotes(value: String) { notes = value }
    @JvmName("writeBy") fun setBy(value: String) { by = value }
    @JvmName("readUnderTimeHours") fun getUnderTimeHours(): Double = underTimeHours
    @JvmName("writeUnderTimeHours") fun setUnderTimeHours(value: Double) { underTimeHours = value }
    @JvmName("readUnderTimeAmount") fun getUnderTimeAmount(): Double = underTimeAmount
    @JvmName("writeUnderTimeAmount") fun setUnderTimeAmount(value: Double) { underTimeAmount = value }
    @JvmName("writeUnchecked") fun setUnchecked(value: Timestamp?) { unchecked = value }
}
