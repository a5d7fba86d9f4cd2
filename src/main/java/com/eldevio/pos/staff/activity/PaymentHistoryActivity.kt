/*
 * Shows a list of payroll records for one month, narrowed to chosen staff members when a selection
 * is made. On start the activity loads staff accounts. Only after that succeeds does it load
 * payrolls for the current monthKey and pass them through applyFilter into the adapter.
 * Bottom-sheet callbacks change the selection and re-filter. Picking a month rebuilds monthKey and
 * reloads. Two pairs of lists share indices: payrolls with documentIds, and staffAccounts with
 * selectionFlags. onResume consumes a shared StaffConstants.parcelListHelper to remove a row or to
 * reload.
 */
package com.eldevio.pos.staff.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Timestamp
import com.google.firebase.firestore.QuerySnapshot
import com.whiteelephant.monthpicker.MonthPickerDialog
import com.eldevio.litecore.callbacks.RepositoryCallback
import com.eldevio.litecore.exceptions.RepositoryException
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.Payroll
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.core.repository.PayrollRepository
import com.eldevio.pos.core.repository.StaffRepository
import com.eldevio.pos.staff.adapter.PayrollAdapter
import com.eldevio.pos.staff.databinding.ActivityPaymentHistoryBinding
import com.eldevio.pos.staff.fragment.UsersBottomSheet
import com.eldevio.pos.staff.helper.DateHelpers
import com.eldevio.pos.staff.helper.ParcelListHelper
import com.eldevio.pos.staff.helper.StaffConstants
import com.eldevio.pos.staff.helper.StaffPayRollHelper
import com.eldevio.pos.staff.helper.StaffPayrollEvents
import com.eldevio.pos.staff.callbacks.StaffSelectionListener
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Receives selection callbacks from UsersBottomSheet through StaffSelectionListener, and relies on
 * Hilt to inject both repositories before onCreate uses them.
 */
class PaymentHistoryActivity : Hilt_PaymentHistoryActivity(), StaffSelectionListener {

    private var adapter: PayrollAdapter? = null
    private lateinit var binding: ActivityPaymentHistoryBinding
    /**
     * Kept index-aligned with documentIds: entry i of each describes the same Firestore document.
     */
    private var payrolls = ArrayList<Payroll>()
    private var documentIds = ArrayList<String>()

    // Members of the business
    private var querySnapshot: QuerySnapshot? = null


    @Inject
    lateinit var payrollRepo: PayrollRepository

    @Inject
    lateinit var staffRepo: StaffRepository

    // Members of the business
    private var staffAccounts = ArrayList<StaffAccount>()
    /**
     * One flag per entry of staffAccounts at the same index, where 1 means selected and 0 means
     * not selected; rebuilt whenever staffAccounts is reloaded or the selection is cleared.
     */
    private var selectionFlags = ArrayList<Int>()
    /**
     * Year followed by a zero-padded month number, so Calendar.MONTH 2 yields a key ending in 03;
     * passed to getPayrolls to choose which month is loaded.
     */
    private var monthKey: String? = null
    private var selectedMonth = ""
    private var selectedYear = ""
    private var monthMillis: Timestamp? = null
    /**
     * Written on filter selection and reset to -1 on clear; not read elsewhere in this activity.
     */
    private var selectedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Init the values
        adapter = PayrollAdapter(
            payrolls, documentIds, staffAccounts
        )


        // Runs before fetchStaffAccounts because that fetch's success path calls getPayrolls on
        // this repository.
        payrollRepo.initialize()

        binding.backButton.setOnClickListener { finish() }


        // Payrolls are not loaded here directly; they load only from this fetch's success
        // callback, so the flags exist before any filtering.
        fetchStaffAccounts()

        // Setup month selector
        setupMonthSelector()

        val businessPermission = LocalSave.getBusinessPermissionV2(
            applicationContext, LocalSave.ATTENDANCE_ADMIN
        )
        val payrollManager = LocalSave.getBusinessPermissionV2(
            applicationContext, LocalSave.PAYROLL_MANAGER
        )

        // Hidden only when the user has neither permission; the owner check below can show it
        // again, so being the owner overrides both permissions.
        if (!payrollManager && !businessPermission) {
            binding.ownerButton.visibility = View.GONE
        }

        if (LocalSave.getIsOwner(this)) binding.ownerButton.visibility = View.VISIBLE


        binding.ownerButton.setOnClickListener {
            val usersBottomSheet = UsersBottomSheet()
            // Passes false as the filter argument, so a pick from this sheet reaches the
            // non-filter branch of onSelectionChanged and opens attendance for that staff member.
            usersBottomSheet.setData(staffAccounts, selectionFlags, this, false)
            usersBottomSheet.show(supportFragmentManager, "UsersBottomSheet")
        }

        // Marks payments as not yet fetched for this user and business while the screen is open;
        // onDestroy sets the flag back to true, and isPaymentsFetched reads it for each
        // getPayrolls call.
        LocalSave.setPaymentsFetched(
            this,
            Utils.getFirebaseUserId(),
            LocalSave.getSelectedBusinessId(this),
            false
        )

        StaffPayrollEvents.sendUserEventWithDate(this, "open_payroll", Bundle())
    }

    private fun fetchStaffAccounts() {
        staffRepo.getStaffAccounts(object : RepositoryCallback<QuerySnapshot> {
            override fun onSuccess(value: QuerySnapshot) {
                staffAccounts.clear()
                selectionFlags.clear()
                querySnapshot = value
                // Published to StaffConstants so other code can read the same snapshot; onDestroy
                // clears it.
                StaffConstants.querySnapshot = value
                if (value.size() > 0) {
                    for (snapshot in value) {
                        val staffAccount = snapshot.toObject(
                            StaffAccount::class.java
                        )
                        // Only accounts that pass the isTrackAttendance check are kept, so
                        // staffAccounts can be shorter than the snapshot.
                        if (Utils.isValidBoolean(staffAccount.isTrackAttendance)) staffAccounts.add(
                            staffAccount
                        )
                    }
                }
                setupFilterButton()
                // Adds one zero flag per kept account, so selectionFlags[i] always refers to
                // staffAccounts[i] and nothing starts selected.
                for (i in staffAccounts.indices) {
                    selectionFlags.add(0)
                }
                reloadPayrolls()
            }

            // On failure, payrolls are never requested and the screen keeps whatever it already
            // shows.
            override fun onFailure(ex: RepositoryException) {
                // Failed to fetch staff accounts
            }
        })
    }

    private fun reloadPayrolls() {
        binding.emptyView.visibility = View.GONE
        payrollRepo.getPayrolls(isPaymentsFetched(),
            object : RepositoryCallback<QuerySnapshot> {
                override fun onSuccess(value: QuerySnapshot) {
                    // With no results the old payrolls and documentIds are not cleared; only the
                    // empty view is shown.
                    if (value.size() > 0) {
                        val localList = value.toObjects(
                            Payroll::class.java
                        )
                        payrolls.clear()
                        documentIds.clear()
                        payrolls.addAll(localList)
                        // Ids are appended in the same order toObjects produced the payrolls,
                        // which keeps the two lists index-aligned.
                        for (snapshot in value) {
                            documentIds.add(snapshot.id)
                        }

                        applyFilter()
                    } else {
                        showEmptyState()
                    }
                }

                override fun onFailure(ex: RepositoryException) {
                    showEmptyState()
                }
            },
            monthKey
        )
    }

    private fun isPaymentsFetched(): Boolean {
        return LocalSave.isPaymentsFetch(
            this,
            Utils.getFirebaseUserId(),
            LocalSave.getSelectedBusinessId(this)
        )
    }

    override fun onSelectionChanged(
        staffAccount: StaffAccount?,
        position: Int,
        selection: Int,
        isFilter: Boolean
    ) {
        // The filter branch updates the flag in memory and filters the rows already loaded,
        // without a new query. The repository listeners are removed first so a live update cannot
        // replace the filtered list.
        if (isFilter) {
            // Filtering payrolls based on selected staff accounts
            selectionFlags[position] = selection
            selectedPosition = position
            payrollRepo.removeListeners()
            filterSelectedPayrolls()
        } else {
            // staffAccount may be null here, while fetchAttendanceForStaff asserts it is non-null.
            fetchAttendanceForStaff(staffAccount)
        }
    }

    override fun onPositionChanged(position: Int) {}


    private fun setupMonthSelector() {
        // Calendar.MONTH counts from zero, so adding 1 stores a 1–12 month number as text; for
        // example, index 2 is stored as "3".
        selectedMonth =
            ("" + (Utils.convertToInteger("" + DateHelpers.getCalendarNow().get(Calendar.MONTH)) + 1))
        binding.monthSelector.text =
            DateHelpers.getMonthInfo(selectedMonth) + " " + DateHelpers.getCalendarNow().get(
                Calendar.YEAR
            )
        // Computed only when monthKey is still null, so a month already chosen is kept.
        if (monthKey == null) {
            val calendar = Calendar.getInstance()
            monthKey = String.format(
                calendar.get(Calendar.YEAR).toString() + "%02d",
                (calendar.get(Calendar.MONTH) + 1)
            )
        }
        binding.monthSelector.setOnClickListener { view: View? ->
            MonthPickerDialog.Builder(
                this,
                MonthPickerDialog.OnDateSetListener { selectedMonth, selectedYear ->
                    // Handle month selection and refresh data here
                    this.selectedMonth =
                        ("" + (Utils.convertToInteger(selectedMonth.toString()) + 1))
                    this.selectedYear = "" + selectedYear

                    binding.monthSelector.text = DateHelpers.getMonthInfo(this.selectedMonth) + " " +
                            selectedYear
                    // Listeners from the previous month's query are removed before reloadPayrolls
                    // starts a query for the new key.
                    payrollRepo.removeListeners()
                    // With month index 2, the key is the year followed by 03.
                    monthKey = String.format("%d%02d", selectedYear, selectedMonth + 1)
                    // Built from the month's last day, its month name and year, then passed to
                    // getMillisFromTsHH; the value is only stored in this activity.
                    monthMillis = DateHelpers.getMillisFromTsHH(
                        (DateHelpers.getDaysInMonth(
                            selectedYear, selectedMonth + 1
                        ).toString() + " " + DateHelpers.getMonthInfo(this.selectedMonth) +
                                " " + selectedYear), true
                    )
                    reloadPayrolls()
                },
                DateHelpers.getCalendarInfo()
                    .get(Calendar.YEAR),
                DateHelpers.getCalendarInfo()
                    .get(Calendar.MONTH)
            ).build().show()
        }
    }

    private fun setupFilterButton() {
        binding.filterButton.setOnClickListener {
            val usersBottomSheet = UsersBottomSheet()
            usersBottomSheet.setData(
                staffAccounts, selectionFlags, this, true, payrolls
            )
            usersBottomSheet.show(supportFragmentManager, "UsersBottomSheet")
        }
    }

    override fun onClearSelection() {
        selectionFlags.clear()
        payrollRepo.removeListeners()
        for (i in staffAccounts.indices) {
            selectionFlags.add(0)
        }
        selectedPosition = -1
        reloadPayrolls()
    }

    /**
     * Called with freshly loaded payrolls. It narrows them first by the selected month, then by
     * selected staff, and binds the result to the adapter.
     */
    private fun applyFilter() {
        showList()
        if (payrolls.isEmpty()) {
            showEmptyState()
            return
        }
        // Fast path: no month text and no staff selected binds the full lists unchanged.
        if (!Utils.isStringValid(selectedMonth) && !hasSelection()) {
            adapter?.updateData(payrolls, documentIds, staffAccounts)
            binding.recyclerView.adapter = adapter
            return
        }

        var filteredPayrolls = ArrayList<Payroll>()
        var filteredDocIds = ArrayList<String>()

        if (Utils.isStringValid(selectedMonth)) {
            // Becomes true as soon as any datesFinals key of any payroll contains the selectedYear
            // text. If none does, the filtered lists stay empty and the empty state is shown.
            var checkMonth = false
            for (i in payrolls.indices) {
                val keys: Set<String> = payrolls[i].datesFinals.keys
                for (key in keys) {
                    if (key.contains(selectedYear)) {
                        checkMonth = true
                        break
                    }
                }
                if (checkMonth) break
            }
            if (checkMonth) {
                for (i in payrolls.indices) {
                    // Each payroll is added at most once, at its first date key whose month name
                    // appears in the selected month's label; the break stops duplicates.
                    for ((key) in payrolls[i].datesFinals.entries) {
                        val isConsider =
                            DateHelpers.getMonthInfo(selectedMonth).contains(DateHelpers.getMonthName(key))
                        if (!isConsider) continue
                        filteredPayrolls.add(payrolls[i])
                        filteredDocIds.add(documentIds[i])
                        break
                    }
                }
            }
        } else {
            filteredPayrolls = payrolls
            filteredDocIds = documentIds
        }
        val finalPayrolls = ArrayList<Payroll>()
        val finalDocs = ArrayList<String>()
        if (hasSelection()) {
            for (i in filteredPayrolls.indices) {
                // The selected ids are rebuilt on every outer iteration, but each call returns the
                // same list.
                val staff = collectSelectedStaffIds()
                for (j in staff.indices) {
                    if (staff[j] == filteredPayrolls[i].staffId) {
                        finalPayrolls.add(filteredPayrolls[i])
                        finalDocs.add(filteredDocIds[i])
                        break
                    }
                }
            }
            filteredPayrolls = finalPayrolls
            filteredDocIds = finalDocs
        }
        showList()
        if (filteredPayrolls.isEmpty()) {
            showEmptyState()
            return
        }

        adapter?.updateData(filteredPayrolls, filteredDocIds, staffAccounts)
        // After filtering, the member lists are replaced by the filtered copies, so later staff
        // filtering and onResume deletions work on this narrowed set.
        payrolls = ArrayList(filteredPayrolls)
        documentIds = ArrayList(filteredDocIds)
        binding.recyclerView.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup

        StaffConstants.querySnapshot = null
        // Sets the flag that onCreate cleared, so the next isPaymentsFetched call for this user
        // and business reads true.
        LocalSave.setPaymentsFetched(
            this,
            Utils.getFirebaseUserId(),
            LocalSave.getSelectedBusinessId(this),
            true
        )

        payrollRepo.removeListeners()
        payrollRepo.clear()
        StaffConstants.parcelListHelper = null
    }

    private fun collectSelectedStaffIds(): ArrayList<String> {
        val staffIds = ArrayList<String>()
        for (i in selectionFlags.indices) {
            if (selectionFlags[i] == 1) {
                // Asserts each selected account has an id, whereas getSelectedStaffIds below skips
                // accounts without one.
                staffIds.add(staffAccounts[i].id!!)
            }
        }
        return staffIds
    }


    private fun hasSelection(): Boolean {
        for (flag in selectionFlags) {
            if (flag == 1) return true
        }
        return false
    }

    /**
     * Filters the rows currently in payrolls by selected staff id. When nothing matches, for
     * example after every flag is unset, it shows the unfiltered lists instead of an empty screen.
     */
    private fun filterSelectedPayrolls() {
        val finalPayrolls = ArrayList<Payroll>()
        val finalDocs = ArrayList<String>()
        val selectedIds = getSelectedStaffIds()
        for (i in payrolls.indices) {
            val value = selectedIds.stream()
                .filter { s: String -> s == payrolls[i].staffId }
                .findFirst().orElse("")
            if (value.isEmpty()) continue
            finalPayrolls.add(payrolls[i])
            // Document ids for the shown rows come from each Payroll's own id field, not from
            // documentIds.
            finalDocs.add(payrolls[i].id)
        }
        if (finalPayrolls.isEmpty()) {
            adapter?.updateData(
                payrolls, documentIds, staffAccounts
            )
        } else {
            adapter?.updateData(
                finalPayrolls, finalDocs, staffAccounts
            )
        }
    }

    private fun getSelectedStaffIds(): ArrayList<String> {
        val selectedStaffs = ArrayList<String>()
        for (i in staffAccounts.indices) {
            if (selectionFlags[i] == 1) {
                val id = staffAccounts[i].getId()
                if (id != null) selectedStaffs.add(id)
            }
        }
        return selectedStaffs
    }

    override fun onResume() {
        super.onResume()
        // Another screen leaves a parcel in StaffConstants. It is consumed once here and then
        // cleared on both paths, so returning again does not repeat the action.
        val parcel = StaffConstants.parcelListHelper ?: return
        val index = indexOfParcel(parcel)
        // When isAdd does not pass the check, the parcel describes a removal, and the row is
        // dropped locally without a query.
        if (!Utils.isValidBoolean(parcel.isAdd)) {
            // The index comes from the adapter's document ids and is used only for the adapter.
            // The parallel lists are searched by document id, since they may hold more rows.
            if (index >= 0) {
                adapter?.removeItem(index)
                val docId: List<String?>? = adapter?.getDocumentIds()
                if (docId != null && !Utils.isValidList(docId)) {
                    showEmptyState()
                }
            }
            val listIndex = documentIds.indexOfFirst { it == parcel.getDocId() }
            if (listIndex >= 0 && listIndex < payrolls.size) {
                payrolls.removeAt(listIndex)
                documentIds.removeAt(listIndex)
            }
            StaffConstants.parcelListHelper = null
            return
        }
        // For an addition the list is reloaded from the repository after the old listeners are
        // removed.
        payrollRepo.removeListeners()
        reloadPayrolls()
        StaffConstants.parcelListHelper = null
    }

    private fun indexOfParcel(parcel: ParcelListHelper): Int {
        // Asserts that the adapter and its id list exist, which holds once onCreate has built the
        // adapter.
        val docId = adapter?.getDocumentIds()!!
        for (i in docId.indices) if (docId[i] == parcel.getDocId()) return i
        return -1
    }

    private fun fetchAttendanceForStaff(staff: StaffAccount?) {
        binding.progressBar.visibility = View.VISIBLE
        // Copies this activity's snapshot back into StaffConstants before the helper runs, in case
        // the shared value has been cleared.
        StaffConstants.querySnapshot = querySnapshot
        // The coroutine is bound to this activity's lifecycle, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            StaffPayRollHelper.getAttendanceAndProceed(
                this@PaymentHistoryActivity,
                staffRepo,
                staff!!,
                binding.progressBar
            )
        }
    }

    /**
     * Paired with showEmptyState: exactly one of the list and the empty view is visible after
     * either call.
     */
    private fun showList() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
    }


    private fun showEmptyState() {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
    }
}
