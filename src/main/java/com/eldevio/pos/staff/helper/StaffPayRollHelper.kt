package com.eldevio.pos.staff.helper

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.eldevio.litecore.callbacks.RepositoryCallback
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.Payroll
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.core.models.StaffAttendance
import com.eldevio.pos.core.repository.StaffRepoV2
import com.eldevio.pos.core.repository.StaffRepository
import com.eldevio.pos.staff.activity.PayRollManagementActivity
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Payroll from attendance: who may settle and see the stats, reading a staff member's attendance
 * of the running month before the payroll screen, and the pay that the attendance earns.
 */
object StaffPayRollHelper {

    /** Owners, attendance admins and payroll managers may settle a staff member's pay. */
    fun isEligibleForSettlement(context: Context): Boolean =
        LocalSave.getIsOwner(context) || LocalSave.isAdminManager(context) ||
            LocalSave.getBusinessPermissionV2(context, LocalSave.ATTENDANCE_ADMIN) ||
            LocalSave.getBusinessPermissionV2(context, LocalSave.PAYROLL_MANAGER)

    /** The home's attendance figures are for those who see the whole staff's attendance. */
    fun isShowAttendanceStats(context: Context): Boolean =
        LocalSave.getIsOwner(context) || LocalSave.isAdminManager(context) ||
            LocalSave.getBusinessPermissionV2(context, LocalSave.ATTENDANCE_ADMIN) ||
            LocalSave.getBusinessPermissionV2(context, LocalSave.ATTENDANCE_MANAGER)

    /** Gives [staff who keep attendance, of them present today] to the callback. */
    fun setAttendanceStats(repository: StaffRepository, context: Context?, callback: RepositoryCallback<ArrayList<Int>>) {
        val today = DateHelpers.getDatePath(System.currentTimeMillis())
        val year = today.substring(0, 4)
        repository.getStaffAccounts(object : RepositoryCallback<QuerySnapshot> {
            override fun onSuccess(value: QuerySnapshot) {
                val tracked = value.documents.filter { it.toObject(StaffAccount::class.java)?.isTrackAttendance == true }
                if (tracked.isEmpty()) {
                    callback.onSuccess(arrayListOf(0, 0))
                    return
                }
                var answered = 0
                var present = 0
                tracked.forEach { staff ->
                    repository.getAttendance(staff.id, year, object : RepositoryCallback<DocumentSnapshot> {
                        override fun onSuccess(value: DocumentSnapshot) {
                            if (parse(value, today)?.present == true) present++
                            if (++answered == tracked.size) callback.onSuccess(arrayListOf(tracked.size, present))
                        }

                        override fun onFailure(ex: RepositoryException) {
                            if (++answered == tracked.size) callback.onSuccess(arrayListOf(tracked.size, present))
                        }
                    })
                }
            }

            override fun onFailure(ex: RepositoryException) {
                callback.onFailure(ex)
            }
        })
    }

    fun getAttendanceAndProceed(activity: FragmentActivity, staffRepo: StaffRepoV2?, staff: StaffAccount, progress: View?) {
        getAttendanceAndProceed(activity, StaffRepository(activity.applicationContext), staff, progress)
    }

    /**
     * Reads the staff member's attendance from the first of this month to today, each day absent
     * unless marked, and opens the payroll screen with it.
     */
    fun getAttendanceAndProceed(activity: FragmentActivity, staffRepo: StaffRepository, staff: StaffAccount, progress: View?) {
        val end = Calendar.getInstance()
        val day = end.clone() as Calendar
        day.set(Calendar.DAY_OF_MONTH, 1)
        val dates = ArrayList<String>()
        while (!day.after(end)) {
            dates.add(DateHelpers.getDatePath(day.timeInMillis))
            day.add(Calendar.DATE, 1)
        }
        staffRepo.getAttendance(staff.id, dates[0].substring(0, 4), object : RepositoryCallback<DocumentSnapshot> {
            override fun onSuccess(value: DocumentSnapshot) = proceed(value)

            override fun onFailure(ex: RepositoryException) {
                progress?.visibility = View.GONE
                Toast.makeText(activity, ex.message ?: ex.toString(), Toast.LENGTH_LONG).show()
            }

            fun proceed(value: DocumentSnapshot?) {
                progress?.visibility = View.GONE
                val parcel = ParcelListHelper()
                parcel.staffList = dates.map { parse(value, it) ?: StaffAttendance().apply { present = false } }
                parcel.staffAccount = staff
                parcel.cycleDates = dates
                val format = SimpleDateFormat("dd MMM yyyy", Locale.US)
                val first = SimpleDateFormat("yyyyMMdd", Locale.US).parse(dates[0])!!
                parcel.dateStr = format.format(first) + " to " + format.format(end.time)
                val intent = Intent(activity, PayRollManagementActivity::class.java)
                intent.putExtra(StaffConstants.payroll_parcel_list, Utils.gson.toJson(parcel))
                activity.startActivity(intent)
            }
        })
    }

    private fun parse(value: DocumentSnapshot?, datePath: String): StaffAttendance? =
        value?.get(datePath)?.let { Utils.gson.fromJson(Utils.gson.toJson(it), StaffAttendance::class.java) }

    /**
     * A day's pay as the hours sheet works it out: an hourly worker's amount for the day (its
     * hours at the hourly rate when none was entered); for the others a day's share of the salary,
     * a monthly salary spread over the days of that day's month. Under time takes its amount off,
     * over time adds its amount. An unmarked or absent day earns nothing.
     */
    fun dayPay(staff: StaffAccount, datePath: String, attendance: StaffAttendance?): Payroll.DatesFinal? {
        if (attendance == null || !attendance.present) return null
        val salary = staff.salaryAmount ?: 0.0
        val calculated = when (staff.salaryType) {
            StaffConstants.Hourly ->
                if (Utils.isValidDouble(attendance.totalAmount)) attendance.totalAmount!! else salary * attendance.totalHrs
            StaffConstants.Monthly ->
                salary / DateHelpers.getDaysInMonth(DateHelpers.getYearNum(datePath), datePath.substring(4, 6).toInt())
            else -> salary
        }
        return Payroll.DatesFinal().apply {
            calculatedAmount = calculated
            totalHours = attendance.totalHrs
            underTimeHours = attendance.underTimeHours
            underTimeAmount = attendance.underTimeAmount
            overTimeHours = attendance.overTimeHours ?: 0.0
            overTimeAmount = attendance.overTimeAmount ?: 0.0
            actualAmount = calculated - attendance.underTimeAmount + (attendance.overTimeAmount ?: 0.0)
            note = attendance.notes
        }
    }

    /** The payroll of the given days: each present day's pay, the days and hours, and the sum. */
    fun buildPayroll(staff: StaffAccount, dates: List<String>, attendances: List<StaffAttendance?>): Payroll {
        val payroll = Payroll()
        payroll.datesFinals = HashMap()
        var base = 0.0
        var hours = 0.0
        dates.forEachIndexed { i, date ->
            val pay = dayPay(staff, date, attendances.getOrNull(i)) ?: return@forEachIndexed
            payroll.datesFinals[date] = pay
            base += pay.actualAmount
            hours += pay.totalHours ?: 0.0
        }
        payroll.staffId = staff.id
        payroll.staffName = staff.name
        payroll.baseAmount = base
        payroll.totalHours = hours
        payroll.totalDays = payroll.datesFinals.size
        payroll.totalBonus = 0.0
        payroll.totalDeductions = 0.0
        payroll.totalAmount = base
        payroll.monthsAdded = dates.map { it.substring(0, 6).toInt() }.distinct()
        return payroll
    }
}
