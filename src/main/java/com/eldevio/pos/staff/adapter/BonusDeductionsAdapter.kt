/*
 * Shows payroll bonus and deduction entries in a RecyclerView, with the display mode chosen by
 * whether a click listener was supplied. With a listener, each row fills the interactive content
 * views: a title that falls back to a localized label, the formatted amount and the notes. Tapping
 * the row hands the entry and its position to the listener. Without a listener, the content layout
 * is hidden and a read-only sub-layout shows the title, an amount coloured and signed by type, and
 * notes only when they are non-blank.
 */
package com.eldevio.pos.staff.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.Payroll
import com.eldevio.pos.staff.R
import com.eldevio.pos.staff.callbacks.OnClickBonusDeduction
import com.eldevio.pos.staff.databinding.ItemBonusDeductionBinding
import com.eldevio.pos.staff.helper.StaffConstants

/**
 * A null bonusDeductions is treated as an empty list, and a null clickListener puts every row into
 * read-only mode.
 */
class BonusDeductionsAdapter(
    private val activity: Activity,
    var bonusDeductions: List<Payroll.BonusDeductions>?,
    private val clickListener: OnClickBonusDeduction?,
) : RecyclerView.Adapter<BonusDeductionsAdapter.BonusDeductionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusDeductionViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        val binding = ItemBonusDeductionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BonusDeductionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never called for it.
        return if (bonusDeductions != null) bonusDeductions!!.size else 0
    }

    override fun onBindViewHolder(holder: BonusDeductionViewHolder, position: Int) {
        // getOrNull returns null for an out-of-range position, so binding is skipped instead of
        // throwing.
        bonusDeductions?.getOrNull(position)?.let { bonusDeduction ->
            holder.binding.apply {
                if (clickListener != null) {
                    layoutClickable.setOnClickListener {
                        // The listener receives the position this row had when it was bound.
                        onItemClick(bonusDeduction, position)
                    }

                    // The raw title is set first so the type-based fallback below replaces it only
                    // when it is blank.
                    tvTitle.text = bonusDeduction.title

                    // Fall back to a default title when none was entered
                    if (bonusDeduction.type == StaffConstants.bonus) {
                        if (!Utils.isStringValid(bonusDeduction.title)) {
                            tvTitle.text = activity.getString(R.string.bonus)
                        }
                    } else if (bonusDeduction.type == StaffConstants.deduction) {
                        if (!Utils.isStringValid(bonusDeduction.title)) {
                            tvTitle.text = activity.getString(R.string.deduction)
                        }
                    }


                    (Utils.getPriceDisplayFormat(
                        activity,
                        bonusDeduction.amount
                    )).also {
                        tvAmount.text = it
                    }

                    tvNotes.text = bonusDeduction.notes
                } else {
                    // Without a click listener the item is shown read-only
                    layoutContent.visibility = View.GONE
                    layoutReadOnly.root.visibility = View.VISIBLE
                    layoutReadOnly.tvTitle.text = bonusDeduction.title
                    // When the type is blank, the plain amount is shown in the default colour.
                    if (Utils.isStringValid(bonusDeduction.type)) {

                        // Colour is picked by type: bonus, deduction and over_time each have their
                        // own colour, and any other non-blank type uses the default amount colour.
                        layoutReadOnly.tvAmount.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                if (bonusDeduction.type == StaffConstants.bonus)
                                    R.color.bonus
                                else if (bonusDeduction.type == StaffConstants.deduction)
                                    R.color.deduction
                                else if (bonusDeduction.type == StaffConstants.over_time)
                                    R.color.over_time
                                else
                                    R.color.default_amount
                            )
                        )
                        // Only bonus and deduction get a sign. For example, a deduction formatted
                        // as "5.00" shows "-5.00" and a bonus shows "+5.00". Over_time and other
                        // types show the plain formatted amount, set apart only by colour.
                        layoutReadOnly.tvAmount.text = if (bonusDeduction.type == StaffConstants.deduction)
                            "-" + Utils.getPriceDisplayFormat(
                                activity,
                                bonusDeduction.amount
                            )
                        else if (bonusDeduction.type == StaffConstants.bonus)
                            "+" + Utils.getPriceDisplayFormat(
                                activity,
                                bonusDeduction.amount
                            )
                        else
                            Utils.getPriceDisplayFormat(
                                activity,
                                bonusDeduction.amount
                            )
                    } else {
                        // The default colour is set explicitly here as well.
                        layoutReadOnly.tvAmount.setTextColor(
                            ContextCompat.getColor(activity, R.color.default_amount)
                        )
                        layoutReadOnly.tvAmount.text = Utils.getPriceDisplayFormat(
                            activity,
                            bonusDeduction.amount
                        )
                    }

                    layoutReadOnly.tvNotes.apply {
                        // Blank notes hide the view entirely rather than leaving an empty text
                        // line.
                        if (Utils.isStringValid(bonusDeduction.notes)) {
                            text = bonusDeduction.notes
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * This is reached only from rows bound while a listener existed, so it forwards the entry and
     * position unchanged.
     */
    private fun onItemClick(bonusDeduction: Payroll.BonusDeductions, position: Int) {
        clickListener?.onBonusDeductionClick(bonusDeduction, position)
    }

    /**
     * Keeps the binding so onBindViewHolder can reach both the interactive views and the nested
     * read-only layout.
     */
    inner class BonusDeductionViewHolder(val binding: ItemBonusDeductionBinding) : RecyclerView.ViewHolder(binding.root)
}
