package com.eldevio.pos.staff.helper

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.litecore.callbacks.RepositoryCallback
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.core.models.StaffAttendance
import com.eldevio.pos.core.repository.StaffRepoV2
import com.eldevio.pos.core.repository.StaffRepository
import com.eldevio.pos.staff.StaffStringRes
import com.google.firebase.firestore.DocumentSnapshot

/**
 * Today's punch in and out of the signed-in staff member, for the home's attendance row, and the
 * year document that holds a given day.
 */
object PunchInOutHelper {

    /** The year document (named by its year) among docs that holds the day's entry, or null. */
    fun getMatchedValue(docs: List<DocumentSnapshot>, datePath: String): DocumentSnapshot? =
        docs.firstOrNull { it.id == datePath.substring(0, 4) && it.get(datePath) != null }

    /**
     * Shows on the label what the self-attendance sheet shows: the punch out once punched out, else
     * the punch in, or that a single attendance is marked.
     */
    fun checkForDetails(context: Context, label: TextView, holder: RecyclerView.ViewHolder?, staffRepo: StaffRepoV2?) {
        val account = LocalSave.getStaffAccount(context, Utils.getUserEmailId(), LocalSave.getSelectedBusinessId(context))
            ?: return
        val today = DateHelpers.getDatePath(System.currentTimeMillis())
        StaffRepository(context.applicationContext).getAttendance(account.id, today.substring(0, 4),
            object : RepositoryCallback<DocumentSnapshot> {
                override fun onSuccess(value: DocumentSnapshot) {
                    val entry = value.get(today) ?: return
                    val attendance = Utils.gson.fromJson(Utils.gson.toJson(entry), StaffAttendance::class.java) ?: return
                    label.text = when {
                        attendance.endTime != null -> context.getString(StaffStringRes.punch_out) + ": " +
                            DateHelpers.readableTimeOnly(DateHelpers.getTimeFromTimeStamp(attendance.endTime))
                        attendance.startTime != null && account.selfAttendanceAs == StaffConstants.punch_in_out ->
                            context.getString(StaffStringRes.punch_in) + ": " +
                                DateHelpers.readableTimeOnly(DateHelpers.getTimeFromTimeStamp(attendance.startTime))
                        attendance.present -> context.getString(StaffStringRes.attendance_marked_title)
                        else -> return
                    }
                }

                override fun onFailure(ex: RepositoryException) {}
            })
    }
}
