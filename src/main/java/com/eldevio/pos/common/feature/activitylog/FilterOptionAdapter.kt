/*
 * Two RecyclerView adapters for the filter sheet, one for activity and person options and one for
 * item variants, each binding a checkbox to an option's mutable selected flag. A toggle writes the
 * new state into the option object itself and then passes that object to onToggle, so the objects
 * the caller supplied carry the selection. refresh unticks every option in place and redraws all
 * rows. The variant adapter also takes further pages through appendItems and starts over with
 * replaceItems.
 */
package com.eldevio.pos.common.feature.activitylog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.eldevio.pos.common.R

/**
 * Ticks of the filter sheet's activity and person lists. A tap flips the option and reports it.
 */
class FilterOptionAdapter(
    private val options: List<FilterOption>,
    private val onToggle: (FilterOption) -> Unit,
) : RecyclerView.Adapter<FilterOptionAdapter.OptionHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
        OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_option, parent, false))

    override fun onBindViewHolder(holder: OptionHolder, position: Int) = holder.bind(options[position])

    override fun getItemCount(): Int = options.size

    /** Redraws the options after the selection was cleared: every option unticked. */
    fun refresh() {
        // Only the fields are changed, so onToggle is not called for the cleared options.
        options.forEach { it.selected = false }
        notifyDataSetChanged()
    }

    class OptionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.filter_option_check)
    }

    private fun OptionHolder.bind(option: FilterOption) {
        // The old listener is removed first so that setting isChecked on a recycled holder does
        // not report the new value against the option it showed before.
        check.setOnCheckedChangeListener(null)
        check.text = option.label
        check.isChecked = option.selected
        check.setOnCheckedChangeListener { _, isChecked ->
            option.selected = isChecked
            onToggle(option)
        }
    }
}

/**
 * Ticks of the filter sheet's item variants, shown a page at a time.
 */
class ItemVariantAdapter(
    private val items: MutableList<ItemVariantOption>,
    private val onToggle: (ItemVariantOption) -> Unit,
) : RecyclerView.Adapter<ItemVariantAdapter.VariantHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantHolder =
        VariantHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_variant, parent, false))

    override fun onBindViewHolder(holder: VariantHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    /**
     * The list passed to the constructor is cleared and refilled in place.
     */
    fun replaceItems(newItems: List<ItemVariantOption>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun appendItems(newItems: List<ItemVariantOption>) {
        val start = items.size
        items.addAll(newItems)
        // Only the new range is announced, so rows already shown are not rebound.
        notifyItemRangeInserted(start, newItems.size)
    }

    /** Redraws the variants after the selection was cleared: every variant unticked. */
    fun refresh() {
        items.forEach { it.selected = false }
        notifyDataSetChanged()
    }

    class VariantHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.filter_variant_check)
        val name: TextView = view.findViewById(R.id.filter_variant_name)
        val unit: TextView = view.findViewById(R.id.filter_variant_unit)
        val image: ImageView = view.findViewById(R.id.filter_variant_image)
    }

    private fun VariantHolder.bind(option: ItemVariantOption) {
        name.text = option.name
        unit.text = option.unitName.orEmpty()
        if (option.imageUrl.isNullOrEmpty()) {
            // Clearing cancels any pending load for a recycled row, so a previous item's image
            // cannot arrive after the placeholder is set.
            Glide.with(image).clear(image)
            image.setImageResource(R.drawable.ic_tracker_stock)
        } else {
            Glide.with(image).load(option.imageUrl).into(image)
        }
        check.setOnCheckedChangeListener(null)
        check.isChecked = option.selected
        check.setOnCheckedChangeListener { _, isChecked ->
            option.selected = isChecked
            onToggle(option)
        }
        // A tap anywhere on the row toggles the box, which runs the listener above.
        itemView.setOnClickListener { check.toggle() }
    }
}
