package com.eldevio.pos.staff.helper

import android.content.Context
import android.os.Bundle
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.LocalSave
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Analytics of the attendance and payroll screens: each event carries the business and the day.
 */
object StaffPayrollEvents {

    fun sendUserEventWithDate(context: Context, event: String, bundle: Bundle) {
        bundle.putString("business_id", LocalSave.getSelectedBusinessId(context))
        bundle.putString("date", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
        Common.addEvent(context, event, bundle, false)
    }
}
