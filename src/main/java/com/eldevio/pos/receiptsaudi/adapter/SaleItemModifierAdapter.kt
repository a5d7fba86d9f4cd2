/*
 * Shows a sale item's modifiers in a RecyclerView, one row per modifier with a dash-prefixed name
 * and an amount formatted by the injected LocaleUtil. The rows come from the mutable items list,
 * and the holder is an inner class so that bind can reach localeUtil.
 */
package com.eldevio.pos.receiptsaudi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.core.models.SaleItemModifier
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.receiptsaudi.databinding.SaleItemEditModifierItemBinding
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class SaleItemModifierAdapter @Inject constructor(
    @ActivityContext val context: Context,
    val localeUtil: LocaleUtil
): RecyclerView.Adapter<SaleItemModifierAdapter.SaleItemModifierHolder>() {
    /**
     * The adapter is not notified when this list is replaced or changed, so callers must call a
     * notify method afterwards for the rows to refresh.
     */
    var items: MutableList<SaleItemModifier> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SaleItemModifierHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleItemModifierHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // and leaves attaching it to the RecyclerView.
        val binding = SaleItemEditModifierItemBinding.inflate(
            layoutInflater,
            parent,
            false
        )

        return SaleItemModifierHolder(binding)
    }

    inner class SaleItemModifierHolder(val binding: SaleItemEditModifierItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SaleItemModifier) {
            binding.modifierName.text = "- ${item.name}"
            binding.modifierAmount.text = localeUtil.formatAmount(item.amount)
        }
    }
}
