/*
 * Shows one staff member's attendance day by day over a chosen date range, lets the user mark,
 * change, annotate or clear each day, and summarises present, absent, under-time and over-time
 * counts. Choosing a range fills three parallel lists (datePaths, years, timestamps) with one
 * entry per calendar day. fetchAttendanceDocs then reads each day's entry for the adapter rows,
 * while loadAttendance separately builds the attendances list that drives the summary and the
 * payroll hand-off. Row actions from the adapter and bottom sheets end in saveAttendance, which
 * writes the day into that year's attendance document, updates the row at once and reloads
 * afterwards. The staff account arrives as JSON in the launching intent and the staff documents
 * come from a snapshot held in StaffConstants, and onCreate reads both before it builds the range.
 */
package com.eldevio.pos.staff.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Task
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import com.eldevio.litecore.callbacks.RepositoryCallback
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.core.models.StaffAttendance
import com.eldevio.pos.core.repository.StaffRepository
import com.eldevio.pos.staff.StaffIdRes
import com.eldevio.pos.staff.StaffStringRes
import com.eldevio.pos.staff.adapter.StaffAttendanceAdapter
import com.eldevio.pos.staff.callbacks.AttendanceActionCallback
import com.eldevio.pos.staff.callbacks.AttendanceListCallback
import com.eldevio.pos.staff.callbacks.AttendanceNotesCallback
import com.eldevio.pos.staff.databinding.AttendancePreviewBinding
import com.eldevio.pos.staff.fragment.NotesBottomSheetFragment
import com.eldevio.pos.staff.fragment.UnderTimeOvertTimeBottomSheetFragment
import com.eldevio.pos.staff.helper.DateHelpers
import com.eldevio.pos.staff.helper.ParcelListHelper
import com.eldevio.pos.staff.helper.PunchInOutHelper
import com.eldevio.pos.staff.helper.StaffConstants
import com.eldevio.pos.staff.helper.StaffPayRollHelper
import com.eldevio.pos.staff.helper.StaffPayrollEvents
import com.eldevio.pos.staff.helper.UIHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Receives row actions from the adapter and results from the notes and under/over-time sheets
 * through the three callback interfaces, all handled on this activity.
 */
class AttendancePreviewActivity : Hilt_AttendancePreviewActivity(), AttendanceNotesCallback, AttendanceActionCallback,
    AttendanceListCallback {
    @Inject
    lateinit var staffRepo: StaffRepository
    lateinit var binding: AttendancePreviewBinding
    var adapter: StaffAttendanceAdapter? = null
    /**
     * One date path string per day in the range; its index is the adapter row position and the key
     * written by saveAttendance.
     */
    val datePaths: ArrayList<String> = ArrayList()
    var year: String? = null
    /**
     * Year of each day in datePaths at the same index; hasMultipleYears compares these to choose
     * the loading path.
     */
    val years: ArrayList<String> = ArrayList()
    var staffAccount: StaffAccount? = null
    var datePath: String? = null
    /**
     * Staff documents read from StaffConstants in onCreate; findStaffSnapshot searches it for the
     * current account, and while it is null fetchAttendanceDocs fetches no rows.
     */
    var querySnapshot: QuerySnapshot? = null
    /**
     * Bounds of the selected range in epoch milliseconds, used to build the day lists and the
     * range label.
     */
    private var startMillis = 0L
    private var endMillis = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AttendancePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val extras = intent?.extras
        val account = extras?.getString(StaffConstants.staffAccount)
        // The account is passed as a JSON string and parsed into StaffAccount only when the extra
        // is a valid string.
        if (Utils.isStringValid(account)) {
            staffAccount = Utils.gson.fromJson(account, StaffAccount::class.java)
        }
        // The adapter gets the same accounts list object that fetchAttendanceDocs later appends
        // to, one account per row.
        adapter = StaffAttendanceAdapter(this, accounts, this)
        binding.recyclerView.adapter = adapter
        // Read before setDefaultRange, because building the range calls fetchAttendanceDocs, which
        // looks up the staff document in this snapshot.
        querySnapshot = StaffConstants.querySnapshot
        val toolbar = findViewById<Toolbar>(StaffIdRes.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val title = findViewById<TextView>(StaffIdRes.toolbar_title)
        title.text = "${staffAccount?.name}"

        toolbar.setNavigationOnClickListener { onBackPressed() }
        // setDefaultRange fills the day lists and fetches the rows; loadAttendance(true) then
        // loads the same range again for the summary counts.
        setDefaultRange()
        loadAttendance(true)
        binding.dateRangeText.setOnClickListener {
            showDateRangePicker()
        }
        if (StaffPayRollHelper.isEligibleForSettlement(this.applicationContext)){
            binding.settlementButton.visibility = View.VISIBLE
        } else {
            binding.settlementButton.visibility = View.GONE
        }
        binding.settlementButton.setOnClickListener{
            // The flag makes the next collectAttendances or loadPunchAttendance open the payroll
            // screen once the range is loaded; loadAttendance() passes false here, so the
            // single-year path skips the summary update.
            pendingSettlement = true
            StaffPayrollEvents.sendUserEventWithDate(this, "generate_settlement", Bundle())
            loadAttendance()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the shared staff snapshot held in StaffConstants.
        StaffConstants.querySnapshot = null
        // Sets the flag that fetchDocument and loadAttendance check, so reads made after this for
        // the same user and business go to the local cache.
        LocalSave.setAttendanceFetchV2(this, Utils.getFirebaseUserId(), LocalSave.getSelectedBusinessId(this), true)
    }

    override fun onAttendanceAction(
        staffAccount: StaffAccount?,
        staffAttendance: StaffAttendance?,
        type: String?,
        position: Int,
        holder: RecyclerView.ViewHolder,
    ) {
        // Dispatches on the action type; a type not matched below does nothing.
        if (type == StaffConstants.mark_attendance) {
            handleMarkAttendance(staffAccount, staffAttendance, type, position, holder)
        } else if (type == StaffConstants.under_time || type == StaffConstants.over_time) {
            // Under/over time needs both a salary amount and shift hours, except for hourly
            // accounts, which only need a valid amount. For example, an hourly account with an
            // amount of 100 and no shift hours opens the sheet: the second clause is true, so its
            // negation makes the whole condition false.
            if ((!Utils.isValidDouble(staffAccount?.salaryAmount)
                        || !Utils.isValidDouble(staffAccount?.shiftHours))
                && !(Utils.isStringValid(
                    staffAccount?.salaryType
                ) && staffAccount?.salaryType != null && staffAccount.salaryType == StaffConstants.Hourly
                        && Utils.isValidDouble(staffAccount.salaryAmount))
            ) {
                // salary or shift hours missing -> ask to add them
                UIHelper.showPopupForAddingSalaryShift(
                    staffAccount,
                    position,
                    supportFragmentManager,
                    this,
                    null,
                    adapter
                )
            } else {
                // For hourly accounts resolveAttendanceType passes an empty type to the sheet
                // instead of the under/over-time type.
                showUnderTimeSheet(
                    staffAccount,
                    staffAttendance,
                    resolveAttendanceType(type, staffAccount),
                    position,
                    holder
                )
            }
        } else if (type == StaffConstants.absent) {
            // Marking absent clears times, hours, notes and under/over-time values; isDelete true
            // also makes saveAttendance stamp unchecked.
            staffAttendance?.present = false
            staffAttendance?.totalHrs = 0.0
            staffAttendance?.startTime = null
            staffAttendance?.endTime = null
            staffAttendance?.notes = ""
            staffAttendance?.underTimeAmount = 0.0
            staffAttendance?.underTimeHours = 0.0
            staffAttendance?.overTimeAmount = 0.0
            staffAttendance?.overTimeHours = 0.0
            saveAttendance(staffAttendance!!, staffAccount, position, true)
        } else if (type == StaffConstants.delete) {
            // Delete stamps unchecked here as well, and saveAttendance stamps it again because
            // isDelete is true.
            staffAttendance?.underTimeAmount = 0.0
            staffAttendance?.underTimeHours = 0.0
            staffAttendance?.overTimeAmount = 0.0
            staffAttendance?.overTimeHours = 0.0
            staffAttendance?.notes = ""
            staffAttendance?.unchecked = DateHelpers.getFirebaseTimeStamp()
            staffAttendance?.present = false
            staffAttendance?.totalHrs = 0.0
            staffAttendance?.startTime = null
            staffAttendance?.endTime = null
            saveAttendance(staffAttendance!!, staffAccount, position, true)
        } else if (type == StaffConstants.notes) {
            // staffAccount is unwrapped with !!, so a null account throws before the sheet opens.
            val notesFragment = NotesBottomSheetFragment()
            notesFragment.setNotesData(this, staffAttendance, staffAccount!!, position, holder)
            notesFragment.show(supportFragmentManager, "NotesBottomSheetFragment")
        }
    }

    override fun onAttendanceListLoaded(workUniteDetailList: ArrayList<StaffAttendance>?) {
    }

    override fun onAttendanceMarked(
        callBack: StaffAttendance?,
        staffAccount: StaffAccount?,
        position: Int,
        holder: RecyclerView.ViewHolder,
    ) {
        // Called with the edited day; a null result leaves the row and the stored data unchanged.
        if (callBack != null) {
            saveAttendance(callBack, staffAccount, position)
        }
    }

    override fun onNotesAdded(
        staffAttendance: StaffAttendance?,
        staffAccount: StaffAccount?,
        position: Int,
        notes: String?,
        holder: RecyclerView.ViewHolder,
    ) {
        // Both the notes and the attendance are unwrapped with !!, so the sheet must supply them.
        staffAttendance?.setNotes(notes!!)
        saveAttendance(staffAttendance!!, staffAccount, position)
    }

    private fun setDefaultRange() {
        // endMillis is now and start is 29 days back at about the same clock time, so addDateRange
        // produces 30 days including today.
        endMillis = System.currentTimeMillis()
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_MONTH, -29) // last 30 days
        startMillis = cal.timeInMillis

        // The three lists are parallel and addDateRange only appends, so they are emptied first.
        datePaths.clear()
        timestamps.clear()
        years.clear()

        // This also fetches the rows, since addDateRange ends by calling fetchAttendanceDocs.
        addDateRange(startMillis, endMillis)
        updateDateRangeText()
    }
    private fun updateDateRangeText() {
        // Each bound is formatted as day, short month name and four-digit year, with English month
        // names from Locale.US.
        val sdf: DateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)

        val start = Date(startMillis)
        val end = Date(endMillis)

        binding.dateRangeText.text =
            sdf.format(start) + " to " + sdf.format(end)
    }
    fun showDateRangePicker() {
        // DateValidatorPointBackward.now() lets only days up to today be picked.
        val picker = MaterialDatePicker.Builder
            .dateRangePicker()
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(com.google.android.material.datepicker.DateValidatorPointBackward.now())
                    .build()
            )
            .setTitleText("Select a Date")

        picker.build().also { datePicker ->
            datePicker.show(supportFragmentManager, "MATERIAL_DATE_PICKER")
            datePicker.addOnPositiveButtonClickListener { selection ->
                startMillis = utcDayToLocal(selection.first)
                endMillis = utcDayToLocal(selection.second)

                datePaths.clear()
                timestamps.clear()
                years.clear()

                addDateRange(startMillis, endMillis)
                updateDateRangeText()
                // addDateRange has already refreshed the rows; this reloads the summary for the
                // new range.
                loadAttendance(true)
            }
        }
    }

    // The picker returns UTC midnight; this gives local midnight of the same calendar day.
    private fun utcDayToLocal(millis: Long): Long {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.timeInMillis = millis
        val local = Calendar.getInstance()
        // clear() zeroes the time fields, so the result is exactly local midnight of that day.
        local.clear()
        local.set(utc[Calendar.YEAR], utc[Calendar.MONTH], utc[Calendar.DAY_OF_MONTH])
        return local.timeInMillis
    }

    /**
     * Writes one day's entry for the account; position selects the day through datePaths and
     * years, which line up with the adapter rows index for index.
     */
    fun saveAttendance(
        staffAttendance: StaffAttendance,
        staffAccount: StaffAccount?,
        position: Int,
        isDelete: Boolean? = false
    ) {
        val userId = Reff.byUserId()
        staffAttendance.setBy(userId)
        staffAttendance.markedTime = DateHelpers.getFirebaseTimeStamp()
        // StaffConstants.isDelete is a shared flag that also forces the unchecked stamp; it is
        // reset at the end of this call.
        if (isDelete == true || StaffConstants.isDelete) {
            staffAttendance.setUnchecked(DateHelpers.getFirebaseTimeStamp())
        }
        val staffId = staffAccount?.id
        // The map holds a single entry keyed by the day's date path and is written into the
        // document for that day's year.
        val map: HashMap<String, StaffAttendance> = HashMap()
        datePath = datePaths[position]
        year = years[position]
        map[datePath!!] = staffAttendance
        // staffId and year are unwrapped with !!, so the account must have an id.
        staffRepo.updateAttendance(staffId!!, year!!, map, object : RepositoryCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                if (result) {
                    // loadAttendance(true) recomputes the summary; the row keeps the value set
                    // below.
                    loadAttendance(true)
                }
            }

            override fun onFailure(ex: RepositoryException) {
                // Reload the rows from stored data so the unsaved local change is not shown.
                fetchAttendanceDocs()
            }
        })
        // The row refreshes at once, a full reload follows when the write reports true, and the
        // rows are reloaded from stored data when it fails.
        attendanceList?.set(position, staffAttendance)
        adapter?.refreshItem(position)
        // Resetting after every save means the next save is stamped unchecked only when asked.
        StaffConstants.isDelete = false
    }

    private fun handleMarkAttendance(
        staffAccount: StaffAccount?,
        staffAttendance: StaffAttendance?,
        type: String?,
        position: Int,
        holder: RecyclerView.ViewHolder,
    ) {
        // Hourly accounts need an hourly wage and then record hours in the sheet; other salary
        // types save the day at once.
        if (staffAccount?.salaryType.equals(StaffConstants.Hourly)) {
            if (Utils.isValidDouble(staffAccount?.salaryAmount)) {
                // if salary type is hour based -> show bottom sheet
                showUnderTimeSheet(staffAccount, staffAttendance, type, position, holder)
            } else {
                // hourly wages not set -> ask to add hourly wages
                UIHelper.showPopupForAddingSalaryShift(
                    staffAccount,
                    position,
                    supportFragmentManager,
                    this,
                    null,
                    adapter
                )
            }
        } else {
            val bundle = Bundle()
            StaffPayrollEvents.sendUserEventWithDate(this, "mark_attendance_details_page", bundle)
            saveAttendance(staffAttendance!!, staffAccount, position)
        }
    }

    /**
     * Set by the settlement button and cleared by whichever load opens the payroll screen.
     */
    var pendingSettlement: Boolean = false

    /**
     * Empties the row lists, then reads for each day in datePaths the entry keyed by that day from
     * the year document of the staff member found in querySnapshot.
     */
    fun fetchAttendanceDocs(isFromCache: Boolean? = true) {
        accounts.clear()
        attendanceList?.clear()
        val staffSnapshot = findStaffSnapshot()
        // Entries are kept at their date's index, so the order of completion does not matter.
        val fetched = arrayOfNulls<StaffAttendance>(datePaths.size)
        // Counts days whose read has finished, whether it succeeded or failed.
        var completed = 0
        fun addEntry(index: Int, attendance: StaffAttendance) {
            fetched[index] = attendance
            // One account is added per date, so accounts grows in step with
            // the dates.
            accounts.add(staffAccount!!)
            completed++
            // Each date resolves independently and in any order. The adapter is filled
            // only once every date has resolved.
            if (completed == fetched.size) {
                // Every addEntry supplies a non-null value, so once complete attendanceList holds
                // one entry per date in date order, which is what saveAttendance relies on when it
                // sets by position.
                attendanceList?.addAll(fetched.filterNotNull())
                adapter?.setAttendanceData(datePaths, years, attendanceList!!)
                adapter?.setStaffRepository(staffRepo)
                adapter?.notifyDataSetChanged()
                if (accounts.size == 0) {
                    binding.recyclerView.visibility = View.GONE
                    binding.emptyView.visibility =
                        View.VISIBLE
                }
            }
        }
        querySnapshot?.let { snapshot ->
            datePaths.forEachIndexed { index, cycleDate ->
                val year = DateHelpers.getYearNum(cycleDate).toString()
                val reference = staffRepo.getAttendanceReference(staffSnapshot, year)
                reference?.fetchDocument()
                    ?.addOnSuccessListener { document ->
                        // Handle document data here
                        val gson = Utils.gson
                        var jsonData: String? = null
                        // The stored value is turned into JSON and back to map its fields onto
                        // StaffAttendance; a day with no stored entry falls through to the absent
                        // placeholder.
                        jsonData = gson.toJson(document.data?.get(cycleDate))
                        addEntry(
                            index,
                            Utils.gson.fromJson(
                                jsonData,
                                StaffAttendance::class.java
                            ) ?: StaffAttendance().apply { present = false }
                        )
                    }?.addOnFailureListener {
                        // A failed read shows the day as absent, as the summary does.
                        addEntry(index, StaffAttendance().apply { present = false })
                    }
            }
        }
    }

    /**
     * Adapter rows, refilled in date order by fetchAttendanceDocs and replaced in place by
     * saveAttendance.
     */
    private var attendanceList: ArrayList<StaffAttendance>? = ArrayList()
    /**
     * Shared with the adapter since onCreate; holds one copy of staffAccount for each fetched day.
     */
    private var accounts: ArrayList<StaffAccount> =
        ArrayList()

    // reads from the local cache once attendance has been fetched for this user and business
    private fun DocumentReference.fetchDocument(): Task<DocumentSnapshot> {
        if (LocalSave.isAttendanceFetchV2(
                this@AttendancePreviewActivity,
                Reff.byUserId(),
                LocalSave.getSelectedBusinessId(this@AttendancePreviewActivity)
            )
        ) {
            // With Source.CACHE Firestore answers only from the local cache and fails the task
            // when the document is not cached, which the caller shows as an absent day.
            return get(Source.CACHE)
        }
        return get()
    }

    private fun showUnderTimeSheet(
        staffAccount: StaffAccount?,
        attendance: StaffAttendance?,
        type: String?,
        position: Int,
        holder: RecyclerView.ViewHolder?,
    ) {
        // Opens the under/over-time sheet with this activity, the day and its row position passed
        // in.
        val timeSheetFragment = UnderTimeOvertTimeBottomSheetFragment()
        timeSheetFragment.setData(
            this,
            staffAccount,
            attendance,
            type,
            position,
            holder,
        )
        timeSheetFragment.show(supportFragmentManager, "UnderTimeOvertTimeBottomSheetFragment")
    }

    /**
     * One entry per day in datePaths, built by collectAttendances or loadPunchAttendance;
     * updateSummary counts it and openPayrollActivity sends it on.
     */
    val attendances: ArrayList<StaffAttendance> = ArrayList()
    /**
     * isFromCache is passed on as collectAttendances' calculateStats flag, so true recomputes the
     * summary; the multi-year path does not use it and updates the summary after a successful
     * load.
     */
    fun loadAttendance(isFromCache: Boolean? = false) {
        attendances.clear()
        if (hasMultipleYears()) {
            loadPunchAttendance()
        } else {
            // A single-year range reads one document for resolveReportYear's year; a failed read
            // still yields a full list of absent days.
            staffRepo.getAttendance(
                staffAccount?.id,
                resolveReportYear(),
                object : RepositoryCallback<DocumentSnapshot> {
                    override fun onSuccess(value: DocumentSnapshot) {
                        collectAttendances(value, isFromCache)
                    }

                    override fun onFailure(ex: RepositoryException) {
                        collectAttendances(null, isFromCache)
                    }
                },
                LocalSave.isAttendanceFetchV2(
                    this, Utils.getFirebaseUserId(),
                    LocalSave.getSelectedBusinessId(this)
                )
            )
        }
    }

    /**
     * Example: an hourly account asking for over_time gets an empty string, while any other salary
     * type gets the type unchanged.
     */
    private fun resolveAttendanceType(type: String?, staffAccount: StaffAccount?): String? {
        val salaryType = staffAccount?.salaryType
        // no shift hours for hourly based salary
        return if (Utils.isStringValid(salaryType)
            && salaryType.equals(StaffConstants.Hourly)
        ) "" else type
    }

    /**
     * Returns the first day's year when all days share one year; otherwise, or when datePaths is
     * empty and first() throws, the current year from DateHelpers.
     */
    fun resolveReportYear(): String {
        try {
            if (!hasMultipleYears()) {
                return "" + DateHelpers.getYearNum(datePaths.first())
            }
        } catch (e: Exception) {
        }
        return DateHelpers.getCalendarNow().get(Calendar.YEAR).toString()
    }

    /**
     * Sends the summary list, account, range label and date paths as one JSON extra, then finishes
     * this screen so back navigation does not return to it.
     */
    fun openPayrollActivity() {
        val intent = Intent(this, PayRollManagementActivity::class.java)
        val parcelListHelper = ParcelListHelper()
        parcelListHelper.setStaffList(attendances)
        parcelListHelper.setStaffAccount(staffAccount)
        parcelListHelper.setDateStr(binding.dateRangeText.text.toString())
        parcelListHelper.setCycleDates(datePaths)
        val data: String = Utils.gson.toJson(parcelListHelper)
        intent.putExtra(StaffConstants.payroll_parcel_list, data)
        startActivity(intent)
        finish()
    }

    /**
     * Start time of each day in the range, parallel to datePaths and years.
     */
    val timestamps: ArrayList<Long> = ArrayList()
    /**
     * Appends one entry per calendar day from start to end, then fetches the rows. For example,
     * local midnights two days apart give three entries and equal bounds give one. Null bounds add
     * nothing but still trigger the fetch.
     */
    private fun addDateRange(start: Long?, end: Long?) {
        if (start != null && end != null) {
            val startCalendar = Calendar.getInstance()
            startCalendar.timeInMillis = start

            val endCalendar = Calendar.getInstance()
            endCalendar.timeInMillis = end

            timestamps.add(startCalendar.timeInMillis)
            datePaths.add(DateHelpers.getDatePath(startCalendar.timeInMillis))
            years.add("" + startCalendar[Calendar.YEAR])

            // The last entry is added when a step reaches or passes end. Both callers give start a
            // time of day no earlier than end's, so that entry falls on end's calendar day.
            while (startCalendar.before(endCalendar)) {
                startCalendar.add(Calendar.DATE, 1)

                timestamps.add(startCalendar.timeInMillis)
                datePaths.add(DateHelpers.getDatePath(startCalendar.timeInMillis))
                years.add("" + startCalendar[Calendar.YEAR])
            }
        }

        fetchAttendanceDocs()
    }

    // used when the selected range spans more than one year
    private fun loadPunchAttendance() {
        // lifecycleScope ties the coroutine to this activity and cancels it when the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                // Loads all of the staff member's attendance documents; PunchInOutHelper then
                // picks the one holding each day.
                val attendanceDocs = staffRepo.getAttendanceDocuments(staffAccount?.id, false)
                attendances.clear()

                datePaths.forEach { datePath ->
                    val matchedValue = PunchInOutHelper.getMatchedValue(attendanceDocs, datePath)
                    matchedValue?.let {
                        val attendance = Utils.gson.fromJson(
                            Utils.gson.toJson(it.get(datePath)),
                            StaffAttendance::class.java
                        )
                        // Dates with no entry, or no matching document, get an absent
                        // placeholder, so attendances stays as long as datePaths.
                        attendances.add(attendance ?: StaffAttendance().apply { present = false })
                    } ?: attendances.add(StaffAttendance().apply { present = false })
                }

                // Payroll opens before the summary update, and openPayrollActivity also finishes
                // this screen.
                if (pendingSettlement) {
                    openPayrollActivity()
                    pendingSettlement = false
                }

                updateSummary()
            } catch (e: Exception) {
                // Any failure, including the repository read, is only logged, and the summary
                // keeps its earlier values.
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the stored entry for the day at index, or null when there is no snapshot.
     */
    fun parseAttendance(value: DocumentSnapshot?, index: Int): StaffAttendance? {
        if (value == null) {
            return null
        }
        val json = Utils.gson.toJson(value.get(datePaths[index]))
        return Utils.gson.fromJson(json, StaffAttendance::class.java)
    }

    /**
     * Builds attendances with exactly one entry per day, filling gaps with absent placeholders,
     * then opens payroll if pending and refreshes the summary when calculateStats is true.
     */
    fun collectAttendances(value: DocumentSnapshot?, calculateStats: Boolean?) {
        attendances.clear()
        for (index in 0 until datePaths.size) {
            val attendance = parseAttendance(value, index)
            if (attendance != null) {
                attendances.add(attendance)
            } else {
                val staffAttendance = StaffAttendance()
                staffAttendance.present = false
                attendances.add(staffAttendance)
            }
        }
        // Cleared right after, so one button press opens one payroll screen.
        if (pendingSettlement) {
            openPayrollActivity()
            pendingSettlement = false
        }
        if (calculateStats == true) {
            updateSummary()
        }
    }
    /**
     * True when any year differs from the first, as for a range crossing a year end; an empty list
     * gives false.
     */
    private fun hasMultipleYears(): Boolean {
        for (year in years) {
            if (year != years[0]) {
                return true
            }
        }
        return false
    }

    /**
     * Counts days from attendances into the summary views. Present days exclude days with
     * under-time hours or amount, under-time counts every such day, and absent is what remains.
     * For example, 30 days with 20 plain present days, 3 under-time days and 7 days not present
     * give present 20, under-time 3 and absent 30 - 20 - 3 = 7.
     */
    @SuppressLint("SetTextI18n")
    fun updateSummary() {
        var presentDays = 0
        var totalShiftHrs = 0.0
        var totalUnderTimeStaffs = 0
        var totalOvertimeStaffs = 0
        if (attendances.size > 0) {
            for (staffAttendance in attendances) {
                // present days calculation
                if (staffAttendance.present) {
                    if (!Utils.isValidDouble(staffAttendance.underTimeHours) && !Utils.isValidDouble(
                            staffAttendance.underTimeAmount
                        )
                    ) {
                        // if in under time stats don't add to present count
                        presentDays++
                    }
                }
                // total shift hours
                if (staffAttendance.present) {
                    // Only present days add to the total hours.
                    if (Utils.isValidDouble(staffAttendance.totalHrs)) {
                        totalShiftHrs += staffAttendance.totalHrs;
                    }
                }
                if (Utils.isValidDouble(staffAttendance.underTimeHours) || Utils.isValidDouble(staffAttendance.underTimeAmount)) {
                    totalUnderTimeStaffs++;
                }
                // Over-time days are counted here and still count as present when they have no
                // under-time.
                if (Utils.isValidDouble(staffAttendance.overTimeAmount) || Utils.isValidDouble(staffAttendance.overTimeHours)) {
                    totalOvertimeStaffs++;
                }
            }
        }
        binding.presentCountText.setText(presentDays.toString())
        binding.absentCountText
            .setText((attendances.size - presentDays - totalUnderTimeStaffs).toString())
        binding.underTimeCountText.text = totalUnderTimeStaffs.toString()
        binding.overTimeCountText.text = totalOvertimeStaffs.toString()
        // The total-hours layout replaces the shift summary only when the summed hours pass
        // isValidDouble.
        if (Utils.isValidDouble(totalShiftHrs)) {
            binding.totalHoursText.text = Utils.roundOfOnePlace(totalShiftHrs)
            binding.hoursLabelText.text = getString(StaffStringRes.total_hours)
            binding.totalHoursLayout.visibility = View.VISIBLE
            binding.shiftSummaryLayout.visibility = View.GONE
            binding.shiftSummaryDivider.visibility = View.GONE
        }
        val salaryType = staffAccount?.salaryType
        if (Utils.isStringValid(salaryType)) {
            // Hourly accounts switch to the total-hours layout whatever the summed hours, even
            // when the hours text was not set just above.
            if (salaryType.equals(StaffConstants.Hourly)) {
                binding.hoursLabelText.text = getString(StaffStringRes.total_hours)
                binding.totalHoursLayout.visibility = View.VISIBLE
                binding.shiftSummaryLayout.visibility = View.GONE
                binding.shiftSummaryDivider.visibility = View.GONE
            }
        }
    }

    /**
     * Matches the document id against the account id; gives null when there is no snapshot or no
     * match, and that null is what getAttendanceReference receives.
     */
    private fun findStaffSnapshot(): DocumentSnapshot? {
        return querySnapshot?.documents?.firstOrNull { snapshot ->
            snapshot.id == staffAccount?.id
        }
    }

}
