/*
 * Builds a sheet of one plain text view that lists the permissions of the staff account given to
 * setData, one string per line. setData must run before the view is created, since onCreateView
 * reads the stored account only then.
 */
package com.eldevio.pos.staff.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.staff.R

/**
 * What one staff member may do: a line for each permission their account grants. A broad
 * permission stands for its finer ones, as on the staff list.
 */
class BottomSheetPermissions : BaseBottomSheetFragment() {

    private var staffAccount: StaffAccount? = null
    private var filter: String = "all"

    /**
     * Stores the values only and redraws nothing, so calling it after the view exists leaves the
     * shown text unchanged.
     */
    fun setData(staffAccount: StaffAccount?, filter: String) {
        this.staffAccount = staffAccount
        this.filter = filter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val text = TextView(requireContext())
        // 16 dp converted to pixels: at a density of 2.0 this is 32 px on every side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        val account = staffAccount
        val lines = ArrayList<Int>()
        if (account != null) {
            if (account.admin) lines.add(R.string.staff_role_partner)
            // A broad permission replaces its finer ones: with invoice true, none of the five
            // finer invoice flags is read.
            if (account.invoice) lines.add(R.string.staff_perm_invoice) else {
                if (account.invoiceCreate) lines.add(R.string.staff_perm_invoice_create)
                if (account.invoiceEdit) lines.add(R.string.staff_perm_invoice_edit)
                if (account.invoiceReturn) lines.add(R.string.staff_perm_invoice_return)
                if (account.saleChargers) lines.add(R.string.staff_perm_sale_chargers)
                if (account.saleCredit) lines.add(R.string.staff_perm_sale_credit)
            }
            if (account.discount) lines.add(R.string.staff_perm_discount)
            if (account.free) lines.add(R.string.staff_perm_free)
            if (account.gift) lines.add(R.string.staff_perm_gift)
            // The same rule holds for items and customers: itemView true with item false yields
            // just the item-view line.
            if (account.item) lines.add(R.string.staff_perm_item) else {
                if (account.itemView) lines.add(R.string.staff_perm_item_view)
                if (account.itemCreate) lines.add(R.string.staff_perm_item_create)
            }
            if (account.customer) lines.add(R.string.staff_perm_customer) else {
                if (account.customerView) lines.add(R.string.staff_perm_customer_view)
                if (account.customerCreate) lines.add(R.string.staff_perm_customer_create)
            }
            if (account.report) lines.add(R.string.staff_perm_report)
            if (account.staff) lines.add(R.string.staff_perm_staff)
            if (account.expense) lines.add(R.string.staff_perm_expense)
            // expense does not hide expenseAdd; both lines appear when both flags are true.
            if (account.expenseAdd) lines.add(R.string.staff_perm_expense_add)
        }
        // A null account, or one with no flag set, leaves lines empty and shows the no-permissions
        // string instead.
        text.text = if (lines.isEmpty()) getString(R.string.staff_no_permissions)
        else lines.joinToString("\n") { getString(it) }
        return text
    }
}
