/*
 * Shows a recipe's ingredients as editable rows: each row has the ingredient name, its remaining
 * stock from the shared StateValue.ingredients map, and a quantity field. The adapter never
 * changes an entry itself. Quantity edits are only passed to the RecipeEntryChangeListener, keyed
 * by ingredient id, and a negative value is refused with a toast.
 */
package com.eldevio.com.inventory.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.com.inventory.R
import com.eldevio.com.inventory.dialog.RecipeEntryChangeListener
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.model.RecipeEntry
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.common.ui.NumberEditText
import java.text.DecimalFormat

class VariantRecipeAdapter(private val context: FragmentActivity, private val listener: RecipeEntryChangeListener) : RecyclerView.Adapter<RecipeEntryViewHolder>() {

    private var entries: MutableList<RecipeEntry> = mutableListOf()

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    fun setEntries(entries: MutableList<RecipeEntry>) {
        this.entries = entries
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecipeEntryViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.e0, parent, false)
        return RecipeEntryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecipeEntryViewHolder, position: Int) {
        val entry = entries[position]
        holder.nameText.setText(entry.ingredientName)

        // An ingredient missing from the map shows a stock of 0.
        val ingredient = StateValue.ingredients[entry.ingredientId]
        val stock: Double = ingredient?.stock_remaining ?: 0.0
        val numformat = DecimalFormat(LocalSave.getNumberSystem(context), Common.decimalFormatSymbols)
        holder.stockText.setText(numformat.format(stock))

        // Drop watchers left over from a previous binding of this view
        holder.quantityInput.clearNumericValueWatchers()
        // A zero quantity leaves the field empty with a "0" hint instead of showing 0.
        if (entry.qty == 0.0) {
            holder.quantityInput.setText("")
            holder.quantityInput.setHint("0")
        } else {
            holder.quantityInput.setNumericValue(entry.qty)
        }

        // The watcher looks the entry up again by the holder's current position, not the entry
        // captured here, because the same holder may later show another row. NO_POSITION, which
        // the holder reports while it is not bound, makes the watcher do nothing.
        holder.quantityInput.addNumericValueWatcher(object : NumberEditText.NumericValueWatcher {
            override fun onChanged(newValue: Double) {
                val bindingAdapterPosition = holder.bindingAdapterPosition
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val entry = entries[bindingAdapterPosition]
                // Zero and positive values are reported; a negative value only shows the H0 string
                // as a short toast.
                if (newValue >= 0) {
                    listener.onQuantityChanged(entry.ingredientId, newValue)
                } else {
                    val msg = context.resources.getString(R.string.H0)
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                }
            }

            // Clearing the field reports a quantity of 0.0 for that row's ingredient.
            override fun onCleared() {
                val bindingAdapterPosition = holder.bindingAdapterPosition
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val entry = entries[bindingAdapterPosition]
                listener.onQuantityChanged(entry.ingredientId, 0.0)
            }

        })

    }
}
