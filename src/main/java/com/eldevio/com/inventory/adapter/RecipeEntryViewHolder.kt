package com.eldevio.com.inventory.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.com.inventory.R
import com.eldevio.pos.common.ui.NumberEditText

/** A recipe row: the ingredient's name, its stock and the quantity the variant uses. */
class RecipeEntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameText: TextView = itemView.findViewById(R.id.ingredient_name_text)
    val stockText: TextView = itemView.findViewById(R.id.ingredient_stock_text)
    val quantityInput: NumberEditText = itemView.findViewById(R.id.quantity_input)
}
