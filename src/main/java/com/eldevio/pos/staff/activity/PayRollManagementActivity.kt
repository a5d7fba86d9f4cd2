/*
 * Reads a staff member and the days of a pay cycle from a JSON intent extra, builds a Payroll from
 * them with StaffPayRollHelper, and shows its present days, hours and amount. Pressing pay stamps
 * that payroll with the cycle's first and last day, the paying user and a creation time, then
 * writes it as a new document in the selected business's payroll collection. The pay button stays
 * disabled while the write is pending. Success records an event, leaves a ParcelListHelper naming
 * the new document in StaffConstants and closes the screen, while failure enables the button
 * again. onCreate fills the parcel and payroll fields that pay() later reads.
 */
package com.eldevio.pos.staff.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.eldevio.pos.base.activity.SalesSyncActivity
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.Payroll
import com.eldevio.pos.core.helpers.FirestoreHelper
import com.eldevio.pos.staff.R
import com.eldevio.pos.staff.helper.DateHelpers
import com.eldevio.pos.staff.helper.ParcelListHelper
import com.eldevio.pos.staff.helper.StaffConstants
import com.eldevio.pos.staff.helper.StaffPayRollHelper
import com.eldevio.pos.staff.helper.StaffPayrollEvents
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Settles a staff member's pay for the days handed in (payroll_parcel_list): the present days,
 * hours and the pay their attendance earns; paying stores the payment under the business's
 * salary payments, where the payment history lists it.
 */
class PayRollManagementActivity : SalesSyncActivity() {

    /**
     * Stays null until onCreate parses the extra; pay() can use parcel!! because the pay listener
     * is attached only after the parse has produced a staff account.
     */
    private var parcel: ParcelListHelper? = null
    private var payroll: Payroll? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payroll_management)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // With no extra the string is null, Gson returns null, and the screen closes at the check
        // below.
        parcel = Utils.gson.fromJson(intent.getStringExtra(StaffConstants.payroll_parcel_list), ParcelListHelper::class.java)
        val staff = parcel?.staffAccount
        if (staff == null) {
            // Returning here means the labels stay empty and the pay button never gets a listener.
            finish()
            return
        }
        // Built once; pay() saves this same object, so what is saved matches the figures on
        // screen.
        val payroll = StaffPayRollHelper.buildPayroll(staff, parcel!!.cycleDates, parcel!!.staffList)
        this.payroll = payroll
        findViewById<TextView>(R.id.toolbar_title).text = staff.name
        findViewById<TextView>(R.id.payroll_date_range).text = parcel!!.dateStr
        findViewById<TextView>(R.id.payroll_present_days).text = payroll.totalDays.toString()
        findViewById<TextView>(R.id.payroll_total_hours).text = Utils.roundOfOnePlace(payroll.totalHours)
        findViewById<TextView>(R.id.payroll_total_amount).text = Utils.getPriceDisplayFormat(this, payroll.totalAmount)
        findViewById<Button>(R.id.payroll_pay).setOnClickListener { pay() }
    }

    private fun pay() {
        // Returns without doing anything when no payroll was built.
        val payroll = payroll ?: return
        val dates = parcel!!.cycleDates
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        // Cycle dates are yyyyMMdd paths parsed in the device's time zone: for example 20240301
        // becomes midnight of 1 March. first() and last() need at least one date.
        payroll.cycleStart = Timestamp(day.parse(dates.first())!!)
        payroll.cycleEnd = Timestamp(day.parse(dates.last())!!)
        payroll.by = Reff.byUserId()
        payroll.managerName = Utils.getUserName()
        payroll.cAt = DateHelpers.getFirebaseTimeStamp()
        // A new record starts with its update time equal to its creation time.
        payroll.uAt = payroll.cAt
        // document() with no path creates a reference with a fresh generated id. Copying that id
        // into the payroll before set() means the stored document carries its own id.
        val ref = FirestoreHelper().getPayrollRef(LocalSave.getSelectedBusinessId(this)).document()
        payroll.id = ref.id
        // Disabling the button blocks a second tap, which would write a second document under a
        // different id while the first write is still pending.
        findViewById<Button>(R.id.payroll_pay).isEnabled = false
        ref.set(payroll).addOnSuccessListener {
            StaffPayrollEvents.sendUserEventWithDate(this, "payroll_paid", Bundle())
            // The payment history, when it opened this screen, reloads on its return.
            StaffConstants.parcelListHelper = ParcelListHelper().apply {
                docId = ref.id
                isAdd = true
            }
            Toast.makeText(this, getString(R.string.staff_payroll_saved), Toast.LENGTH_SHORT).show()
            finish()
        }.addOnFailureListener {
            // A retry runs pay() again and takes a fresh document reference and id.
            findViewById<Button>(R.id.payroll_pay).isEnabled = true
        }
    }
}
