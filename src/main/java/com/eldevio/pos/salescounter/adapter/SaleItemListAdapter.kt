/*
 * Holds the sale's lines sorted by the time each was added and shows each as its name with the
 * quantity and the line's discounted amount, formatted by LocaleUtil.
 */
package com.eldevio.pos.salescounter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.salescounter.R
import javax.inject.Inject

/** The bill's lines: the item and its variant, the quantity, and the line's amount. */
class SaleItemListAdapter @Inject constructor(
    private val localeUtil: LocaleUtil
) : RecyclerView.Adapter<SaleItemListAdapter.LineHolder>() {

    private var lines: List<SaleItem> = emptyList()

    class LineHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.sale_line_name)
        val amount: TextView = view.findViewById(R.id.sale_line_amount)
    }

    fun setSale(sale: Sale?) {
        // A null sale or state gives an empty list; each setSale replaces all lines and redraws.
        lines = sale?.state?.items?.sortedBy { it.timeAdded } ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LineHolder(LayoutInflater.from(parent.context).inflate(R.layout.sale_bill_line, parent, false))

    override fun getItemCount() = lines.size

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        val line = lines[position]
        // The name is followed by " × " and the quantity as formatQuantity renders it.
        holder.name.text = line.displayName + " × " + localeUtil.formatQuantity(line.quantity)
        // The amount shown is the line's discountedAmount, not a price times quantity computed
        // here.
        holder.amount.text = localeUtil.formatCurrency(line.discountedAmount)
    }
}
