package com.eldevio.pos.staff.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.helper.Utils
import com.eldevio.pos.common.model.PaymentMissing
import com.eldevio.pos.staff.helper.DateHelpers

/**
 * The days of one kind (under time, over time or full days) whose pay is still missing: the day
 * and its hours.
 */
class PaymentMissingAdapter(private val items: ArrayList<PaymentMissing>) :
    RecyclerView.Adapter<PaymentMissingAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title = view.findViewById<View>(android.R.id.text1) as TextView
        val detail = view.findViewById<View>(android.R.id.text2) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val date = item.date ?: ""
        // Dates are kept as date paths (20240315); they show as "15 Mar 2024".
        holder.title.text = if (date.length == 8) readable(date) else date
        holder.detail.text = Utils.roundOfOnePlace(item.hours ?: 0.0) + " h"
    }

    private fun readable(datePath: String): String = try {
        val parsed = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).parse(datePath)
        DateHelpers.readableDateOnly(DateHelpers.getTimeFromTimeStamp(com.google.firebase.Timestamp(parsed!!)))
    } catch (e: Exception) {
        datePath
    }
}
