/*
 * Builds the staff picker in code: a bold title, one row per staff account in list order, and in
 * filter mode a clear item at the end. The sheet never writes selectionFlags. Each tap is reported
 * through the listener with the row's position, and the listener decides what to keep.
 */
package com.eldevio.pos.staff.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.eldevio.pos.common.model.Payroll
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.staff.R
import com.eldevio.pos.staff.callbacks.StaffSelectionListener

/**
 * Picks staff in the payment history. As a filter, each tap ticks or unticks one person (1 or 0 in
 * selectionFlags) and the list narrows to the ticked ones; otherwise a tap chooses the person to
 * pay and closes the sheet.
 */
class UsersBottomSheet : BaseBottomSheetFragment() {

    private var staffAccounts: List<StaffAccount> = emptyList()
    /**
     * Shared with the caller, not copied, and only read here. A second tap on a row flips its tick
     * back only if the listener has stored the new 0 or 1 in this list.
     */
    private var selectionFlags: MutableList<Int> = mutableListOf()
    private var listener: StaffSelectionListener? = null
    private var isFilter = false

    /**
     * Must run before onCreateView, which reads these fields once to build the rows.
     */
    fun setData(
        staffAccounts: List<StaffAccount>,
        selectionFlags: MutableList<Int>,
        listener: StaffSelectionListener,
        isFilter: Boolean,
        payrolls: List<Payroll>? = null,
    ) {
        this.staffAccounts = staffAccounts
        this.selectionFlags = selectionFlags
        this.listener = listener
        this.isFilter = isFilter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)
        val title = TextView(requireContext())
        title.setText(if (isFilter) R.string.staff_filter else R.string.staff_pay_salary)
        title.setTypeface(title.typeface, android.graphics.Typeface.BOLD)
        root.addView(title)
        staffAccounts.forEachIndexed { position, account ->
            val row = inflater.inflate(
                if (isFilter) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1,
                root, false
            ) as TextView
            row.text = account.name
            // Rows are CheckedTextView only in filter mode. A position past the end of
            // selectionFlags reads as null and starts unticked.
            if (row is CheckedTextView) row.isChecked = selectionFlags.getOrNull(position) == 1
            row.setOnClickListener {
                if (isFilter) {
                    // Toggles from the shared flags, not from the row: with flags [1, 0], tapping
                    // row 0 reports 0 and tapping row 1 reports 1.
                    val selection = if (selectionFlags.getOrNull(position) == 1) 0 else 1
                    (row as CheckedTextView).isChecked = selection == 1
                    listener?.onSelectionChanged(account, position, selection, true)
                } else {
                    // Outside filter mode, a tap always reports selection 1 with false for
                    // filtering, then closes the sheet.
                    listener?.onSelectionChanged(account, position, 1, false)
                    dismiss()
                }
            }
            root.addView(row)
        }
        if (isFilter) {
            val clear = TextView(requireContext())
            clear.setText(R.string.staff_clear_filter)
            clear.setPadding(0, padding, 0, 0)
            clear.setOnClickListener {
                // Clearing is left to the listener; the sheet just closes after reporting it.
                listener?.onClearSelection()
                dismiss()
            }
            root.addView(clear)
        }
        return root
    }
}
