/*
 * Binds one row per SaleItem from the list given at construction, finding views in the orderItem
 * layout by ids taken from IdResources. The adapter never changes the list itself, and
 * getItemCount follows its size.
 */
package com.eldevio.pos.park.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.core.models.SaleItem
import com.eldevio.pos.park.LayoutIds
import com.eldevio.pos.park.IdResources
import java.text.DecimalFormat
import java.util.Locale

/**
 * The lines of one parked sale inside its row: the item name, its variant in capitals after a
 * dash, and the quantity as " x 2" (a fractional quantity keeps its decimals).
 */
class ParkSaleItemsSubAdapter(private val context: Context, private val items: List<SaleItem>) :
    RecyclerView.Adapter<ParkSaleItemsSubAdapter.LineHolder>() {

    class LineHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are found once per holder, so each bind only sets text.
         */
        val nameText: TextView = view.findViewById<View>(IdResources.title) as TextView
        val qtyText: TextView = view.findViewById<View>(IdResources.quantity) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolder =
        LineHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.orderItem, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        val item = items[position]
        val variant = item.variantName
        // isNullOrEmpty sends both a null and an empty variant to the bare name, so no trailing
        // dash appears. The upper-casing follows the device's default locale.
        holder.nameText.text = if (variant.isNullOrEmpty()) item.itemName
        else item.itemName + " - " + variant.uppercase(Locale.getDefault())
        // The pattern keeps at most three fraction digits and no trailing zeros, so 2.0 prints as
        // 2. It also keeps no leading zero, so with a dot separator 0.5 prints as " x .5". The
        // separator itself comes from Common.decimalFormatSymbols.
        holder.qtyText.text = " x " + DecimalFormat("#.###", Common.decimalFormatSymbols).format(item.quantity)
    }
}
