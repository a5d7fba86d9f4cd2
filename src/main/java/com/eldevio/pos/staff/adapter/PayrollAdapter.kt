/*
 * Shows salary payments as two-line rows: the staff name with the amount, then the cycle's date
 * range. updateData replaces all three lists and redraws every row. removeItem drops one index
 * from both parallel lists, so position i still pairs a payroll with its document id, and
 * getDocumentIds hands those ids to the caller. Staff accounts are used only to look up a name
 * when a payroll has none stored.
 */
package com.eldevio.pos.staff.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.Payroll
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.staff.helper.DateHelpers

/**
 * The salary payments of the month: who was paid, for which days, and how much. payrolls and
 * documentIds are parallel lists.
 */
class PayrollAdapter(
    private var payrolls: List<Payroll>,
    private var documentIds: List<String>,
    private var staffAccounts: List<StaffAccount>,
) : RecyclerView.Adapter<PayrollAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title = view.findViewById<View>(android.R.id.text1) as TextView
        val detail = view.findViewById<View>(android.R.id.text2) as TextView
    }

    fun updateData(payrolls: List<Payroll>, documentIds: List<String>, staffAccounts: List<StaffAccount>) {
        // The lists are copied, so later changes the caller makes to its own lists don't shift
        // rows under the adapter.
        this.payrolls = ArrayList(payrolls)
        this.documentIds = ArrayList(documentIds)
        this.staffAccounts = staffAccounts
        notifyDataSetChanged()
    }

    fun removeItem(index: Int) {
        // An out-of-range index is ignored: with 3 rows, index 3 or -1 changes nothing.
        if (index !in payrolls.indices) return
        // Both lists are rebuilt without the same index so they stay aligned; notifyItemRemoved
        // then animates only that row.
        payrolls = payrolls.filterIndexed { i, _ -> i != index }
        documentIds = documentIds.filterIndexed { i, _ -> i != index }
        notifyItemRemoved(index)
    }

    fun getDocumentIds(): List<String> = documentIds

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun getItemCount(): Int = payrolls.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val payroll = payrolls[position]
        // The stored name, else the name of the staff account the payroll belongs to.
        val name = payroll.staffName ?: staffAccounts.firstOrNull { it.id == payroll.staffId }?.name ?: ""
        // A payroll with no amount shows as 0.
        holder.title.text = name + "  " + Utils.getPriceDisplayFormat(holder.itemView.context, payroll.totalAmount ?: 0.0)
        val start = DateHelpers.readableDateOnly(DateHelpers.getTimeFromTimeStamp(payroll.cycleStart))
        val end = DateHelpers.readableDateOnly(DateHelpers.getTimeFromTimeStamp(payroll.cycleEnd))
        // When the start date reads as empty, the row shows only the end date, without a dash.
        holder.detail.text = if (start.isEmpty()) end else "$start - $end"
    }
}
