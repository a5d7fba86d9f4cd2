package com.eldevio.pos.core.models

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Firestore fields with no matching property are ignored rather than logged as warnings.
 */
@IgnoreExtraProperties
class StaffAttendance {

    var startTime: Timestamp? = null
    var endTime: Timestamp? = null

    var totalHrs = 0.0

    var present = false
    /**
     * Nullable, so an unset value stays distinct from zero, unlike underTimeHours and
     * underTimeAmount.
     */
    var overTimeHours: Double? = null
    var totalAmount: Double? = null
    var overTimeAmount: Double? = null
    var holiday = false
    var leave =false

    var markedTime: Timestamp? = null
    var notes: String = ""
    var by: String = ""

    var underTimeHours: Double = 0.00

    var underTimeAmount: Double = 0.00
    var unchecked: Timestamp? = null
}
