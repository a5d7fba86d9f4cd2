package com.eldevio.pos.staff.helper

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.model.StaffAccount
import com.eldevio.pos.staff.R
import com.eldevio.pos.staff.activity.StaffManagerActivity
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Small view helpers of the staff forms and sheets.
 */
object UIHelper {

    /** Shows the check mark beside a field while the field holds text, and hides it when empty. */
    fun setInputFilledCheckImage(input: TextView, check: ImageView) {
        fun update(text: CharSequence?) {
            check.visibility = if (text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        }
        update(input.text)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                update(s)
            }
        })
    }

    /** Underlines a text used as a link, such as a sheet's delete. */
    fun underLineTexts(view: TextView) {
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Asks for the salary and shift hours that the pay of a day needs; the button opens the staff
     * list, where the staff member's form takes them.
     */
    fun showPopupForAddingSalaryShift(
        staffAccount: StaffAccount?,
        position: Int,
        fragmentManager: FragmentManager,
        context: Context,
        callback: Any?,
        adapter: RecyclerView.Adapter<*>?
    ) {
        AlertDialog.Builder(context)
            .setTitle(staffAccount?.name)
            .setMessage(context.getString(R.string.staff_salary_not_set))
            .setPositiveButton(context.getString(R.string.staff_add_salary)) { dialog, _ ->
                dialog.dismiss()
                context.startActivity(Intent(context, StaffManagerActivity::class.java))
            }
            .setNegativeButton(context.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
