/*
 * Shows a fixed list of InventoryTrackerItem rows, each with an icon, two texts and a checkbox.
 * Ticking the checkbox or tapping anywhere on the row flips isSelected on the item object itself.
 * The callback then receives that item and the position it had at bind time. The adapter never
 * replaces the list, so the caller reads the selection from the same objects it passed in.
 */
package com.eldevio.pos.common.fragment.inventoryhealth

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.databinding.ItemInventoryTrackerBinding

class InventoryTrackerAdapter(
    private val items: List<InventoryTrackerItem>,
    private val onItemSelected: (InventoryTrackerItem, Int) -> Unit
) : RecyclerView.Adapter<InventoryTrackerAdapter.InventoryTrackerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryTrackerViewHolder {
        val binding = ItemInventoryTrackerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return InventoryTrackerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InventoryTrackerViewHolder, position: Int) {
        // The position passed here is captured by the listeners in bind, so the callback reports
        // the index the row had when it was last bound.
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    inner class InventoryTrackerViewHolder(private val binding: ItemInventoryTrackerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: InventoryTrackerItem, position: Int) {
            binding.apply {
                // The title goes into quantityText and the subtitle into nameText.
                quantityText.text = item.title
                nameText.text = item.subtitle
                // Recycled holders still carry the previous item's listener, so it is removed
                // first; otherwise setting isChecked below would mark and report the wrong item.
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = item.isSelected
                icon.setImageResource(item.drawable)
                // Set up the CheckBox listener
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    if (item.isSelected != isChecked) {
                        // The equality check above means a change that already matches the item,
                        // such as the state restored by a rebind, does not call onItemSelected.
                        item.isSelected = isChecked
                        onItemSelected(item, position)  // Notify the listener
                    }
                }
                // Set up click listener on the row and trigger the CheckBox click
                itemView.setOnClickListener {
                    // Tapping the row toggles the checkbox, which runs the change listener above,
                    // so row taps and checkbox taps take the same path.
                    binding.checkBox.performClick()
                }
            }
        }
    }
}
