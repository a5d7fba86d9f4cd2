/*
 * Shows items as tiles, keeping the full list in allItems and the shown, possibly filtered, list
 * in items, and reading per-item counts from the Sale passed to updateSale. A tap builds one
 * FirestoreVariant per price unit, asks which one when there are several, tells selectionListener,
 * and then either hands the variant to listener.onVariantClicked or, for an item whose f flag is
 * set inside a FragmentActivity, leaves it in StateValue.scannedVariant and opens
 * EnterQuantityFragment.
 */
package com.eldevio.pos.salescounter.adapter

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.feature.weighingmachine.WeighingMachineManager
import com.eldevio.pos.common.listener.SalesFragmentListener
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.common.singleton.StateValue
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.salescounter.R
import com.eldevio.pos.salescounter.listener.ItemSelectionListener
import com.eldevio.pos.salescounter.sales.EnterQuantityFragment
import com.eldevio.pos.salescounter.viewmodel.ChargeViewModel
import java.util.Locale

/**
 * The sell screen's item tiles: name, price and how many are in the sale. A tap adds one of the
 * item's variant (picked from a list when it has several); an item sold by weight or measure opens
 * the quantity screen instead.
 */
open class SaleItemGridAdapter(
    items: ArrayList<Items>,
    private val context: Context,
    private val listener: SalesAdapterListener,
    private val localeUtil: LocaleUtil,
    private val selectionListener: ItemSelectionListener,
    private val fragmentListener: SalesFragmentListener?,
    private val weighingMachineManager: WeighingMachineManager,
    private val scope: LifecycleCoroutineScope
) : RecyclerView.Adapter<SaleItemGridAdapter.TileHolder>() {

    /**
     * allItems keeps every item so that a later filter can start from the whole list; items is
     * what the grid shows.
     */
    private var allItems: List<Items> = ArrayList(items)
    var items: MutableList<Items> = ArrayList(items)
        private set
    private var sale: Sale? = null

    class TileHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.sale_tile_name)
        val price: TextView = view.findViewById(R.id.sale_tile_price)
        val quantity: TextView = view.findViewById(R.id.sale_tile_quantity)
    }

    fun setItems(list: List<Items?>) {
        // Null entries are dropped; an empty result also tells fragmentListener.
        allItems = list.filterNotNull()
        items = allItems.toMutableList()
        if (items.isEmpty()) {
            fragmentListener?.empty()
        }
        notifyDataSetChanged()
    }

    fun clearItems() {
        allItems = emptyList()
        items.clear()
        notifyDataSetChanged()
    }

    fun filter(query: String) {
        // Names are lowercased with the default locale but the query is used as given, so it
        // matches only when lowercase; an empty query keeps every item.
        items = allItems.filter { (it.name ?: "").lowercase(Locale.getDefault()).contains(query) }.toMutableList()
        notifyDataSetChanged()
    }

    fun updateSale(sale: Sale?) {
        this.sale = sale
        notifyDataSetChanged()
    }

    /** The tile of the item whose line changed is drawn again. */
    fun removeItem(saleItemId: String) {
        // A line id is matched when it begins with the item's id and an underscore: "abc_1" finds
        // the tile of item abc; with no match the whole grid redraws.
        val position = items.indexOfFirst { saleItemId.startsWith(it.getoId() + "_") }
        if (position >= 0) notifyItemChanged(position) else notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TileHolder(LayoutInflater.from(parent.context).inflate(R.layout.sale_item_grid_tile, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TileHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        // Only the first unit's price is shown, even when the item has several.
        item.price_unit?.firstOrNull()?.let {
            holder.price.text = localeUtil.formatCurrency(it.price)
        }
        // Quantities of all the sale's lines for this item add up across variants, e.g. 2 and 0.5
        // give 2.5; at 0 the badge is hidden.
        val inSale = sale?.state?.items?.filter { it.itemId == item.getoId() }?.sumOf { it.quantity } ?: 0.0
        holder.quantity.visibility = if (inSale > 0) View.VISIBLE else View.GONE
        holder.quantity.text = localeUtil.formatQuantity(inSale)
        holder.itemView.setOnClickListener { pickVariant(item) { variant -> onVariantPicked(item, variant) } }
    }

    private fun pickVariant(item: Items, then: (FirestoreVariant) -> Unit) {
        // An item with no price units does nothing on tap.
        val units = item.price_unit ?: return
        val variants = units.map { unit ->
            FirestoreVariant.fromPricePerUnit(unit, item).also { it.uId = ChargeViewModel.lineId(it) }
        }
        // One variant is used at once; several open a chooser listing each unit and price; none
        // does nothing.
        if (variants.size == 1) {
            then(variants[0])
        } else if (variants.isNotEmpty()) {
            AlertDialog.Builder(context)
                .setTitle(item.name)
                .setItems(variants.map { (it.unitString ?: "") + "  " + localeUtil.formatCurrency(it.price) }.toTypedArray()) { _, which ->
                    then(variants[which])
                }
                .show()
        }
    }

    private fun onVariantPicked(item: Items, variant: FirestoreVariant) {
        selectionListener.onVariantSelected(variant)
        // Walks the chain of ContextWrapper base contexts to the first FragmentActivity, since the
        // adapter's context may be a wrapper.
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<FragmentActivity>().firstOrNull()
        // Without an activity, an item with f set falls back to listener.onVariantClicked like any
        // other.
        if (item.f && activity != null) {
            // Sold by weight or measure: the quantity is weighed or typed.
            variant.soldInFraction = true
            StateValue.scannedVariant = variant
            // Added over android.R.id.content and put on the back stack, so Back removes it and
            // returns to the grid.
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, EnterQuantityFragment.newInstance(), "EnterQuantityFragment")
                .addToBackStack("EnterQuantityFragment")
                .commit()
        } else {
            listener.onVariantClicked(variant)
        }
    }
}
