/*
 * Shows each tracker key as a button whose label is a string resource chosen by the key, and
 * passes the raw key back when the button is tapped. Six keys have labels, and any other key gets
 * an empty label. A button with an empty label is still clickable.
 */
package com.eldevio.pos.common.fragment.inventoryhealth.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.R
import java.util.ArrayList

class IncompleteTrackersAdapter(
    private val trackers: ArrayList<String>,
    private val trackerClickListener: OnTrackerClickListener?
) : RecyclerView.Adapter<IncompleteTrackersAdapter.IncompleteTrackerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncompleteTrackerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.S, parent, false)
        return IncompleteTrackerViewHolder(view)
    }

    override fun onBindViewHolder(holder: IncompleteTrackerViewHolder, position: Int) {
        holder.bind(trackers[position])
    }

    override fun getItemCount(): Int = trackers.size

    inner class IncompleteTrackerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val button: AppCompatButton = itemView.findViewById(R.id.r)

        fun bind(tracker: String) {
            // For example, "barcode" picks R.string.tracker_barcode_title, while an unlisted key
            // such as "price" falls to the empty else branch.
            val buttonText = when (tracker) {
                "barcode" -> button.context.getString(R.string.tracker_barcode_title)
                "cost_price" -> button.context.getString(R.string.tracker_cost_title)
                "stock_quantity" -> button.context.getString(R.string.K1)
                "expiry_date" -> button.context.getString(R.string.j0)
                "expiry_date_alert" -> button.context.getString(R.string.k0)
                "low_stock_alert" -> button.context.getString(R.string.tracker_low_stock_alert)
                else -> ""
            }
            button.text = buttonText

            // Handle button click
            button.setOnClickListener {
                // The original key string is passed back, not the label, so the listener does not
                // depend on the translated text.
                trackerClickListener?.onTrackerClicked(tracker)
            }
        }
    }
}
