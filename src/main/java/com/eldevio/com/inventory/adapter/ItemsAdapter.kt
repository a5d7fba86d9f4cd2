/*
 * Shows an inventory list in a RecyclerView and lets it be searched. The adapter keeps two lists:
 * `allItems` holds every loaded item, and `items` holds what is on screen. A search scans a
 * snapshot of `allItems` on the IO dispatcher and hands the matches back to the main thread
 * through `replaceItems`. The methods `clearItems`, `addItem` and `setItems` first move themselves
 * onto the main thread, then cancel any running search before changing both lists. Each row holder
 * draws a picture or a tinted shape, then the name, price, margin, stock and the nested unit, tag
 * and space lists, and passes clicks to `InventoryMainActivity`.
 */
package com.eldevio.com.inventory.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.eldevio.com.inventory.R
import com.eldevio.com.inventory.activity.InventoryMainActivity
import com.eldevio.pos.common.helper.Common
import com.eldevio.pos.common.helper.Constant
import com.eldevio.pos.common.helper.CrashlyticsReff
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.StaffHelper
import com.eldevio.pos.common.model.FirestoreVariant
import com.eldevio.pos.common.model.Items
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A non-null `itemList` is loaded through `setItems`. The `scope` is only used by `filter`, so
 * without it a non-empty query returns and leaves the list unchanged.
 */
class ItemsAdapter(
    val context: Context,
    itemList: List<Items>?,
    isRefresh: Boolean,
    private var scope: CoroutineScope? = null
) : RecyclerView.Adapter<ItemsAdapter.MyViewHolder>() {
    /**
     * `items` is the list that `getItemCount` and `bind` read. Both lists are synchronized
     * wrappers so the background search can copy `allItems` while the main thread edits it.
     */
    private val items: MutableList<Items> = Collections.synchronizedList(ArrayList())
    /**
     * `allItems` holds every loaded item. It is the source every search scans, and an empty query
     * copies it back into `items`.
     */
    private val allItems: MutableList<Items> = Collections.synchronizedList(ArrayList())
    /**
     * Set when a search is launched and cleared when its result is applied or the job fails. A
     * finished search only replaces the list while this flag is still true.
     */
    private var isFiltering = false
    private var unitAdapter: ItemsUnitAdapter? = null
    private var categoryAdapter: CategoryListManagmentAdapter? = null
    /**
     * Holds the most recent search coroutine. Every method that changes the data cancels it first,
     * so an older result cannot overwrite newer data.
     */
    private var filterJob: Job? = null

    init {
        if (itemList != null) {
            // When construction happens off the main thread, `setItems` posts the copy to the main
            // looper, so the adapter stays empty until that message runs.
            setItems(itemList)
        }
    }

    /**
     * Adapter notifications must run on the main thread, so a call from any other thread re-posts
     * itself there and returns.
     */
    fun clearItems() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { clearItems() }
            return
        }

        filterJob?.cancel()

        // The size is read before clearing, so the removal notice covers exactly the rows that
        // were shown.
        val size = items.size
        allItems.clear()
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun setCategoryListAdapter(categoryListManagmentAdapter: CategoryListManagmentAdapter?) {
        categoryAdapter = categoryListManagmentAdapter
    }

    /**
     * Matching is case-insensitive and checks three things in order. It first checks the item's
     * name, SKU and barcode. Next, when the item's `price_unit_index` contains the query, it
     * checks each unit string. Last, it checks each variant's SKU and barcode. For example, "kg"
     * against units "1 KG", "5 kg" and "pack" keeps a copy of the item holding only the first two
     * units.
     */
    fun filter(charText: String) {
        val searchText = charText.lowercase(Locale.ROOT)

        filterJob?.cancel()

        // Only a truly empty string restores the full list. A query of spaces still starts a
        // search.
        if (charText.isEmpty()) {
            items.clear()
            items.addAll(allItems)
            notifyDataSetChanged()
            isFiltering = false
        } else {
            // When `scope` is null the elvis `return` leaves the list and `isFiltering` untouched.
            scope?.let { coroutineScope ->
                isFiltering = true

                filterJob = coroutineScope.launch(Dispatchers.IO) {
                    // Cancellation in kotlinx coroutines on the JVM throws
                    // `java.util.concurrent.CancellationException`. So a cancelled search reaches
                    // the first catch below, not the generic one.
                    try {
                        val filteredList = ArrayList<Items>()

                        // A synchronized list must be locked by hand while it is iterated. The
                        // snapshot is taken under its lock, and the long scan then runs on the
                        // copy without blocking the main thread.
                        val itemsCopy = synchronized(allItems) {
                            allItems.toList()
                        }

                        for (item in itemsCopy) {
                            val name = item.name.lowercase(Locale.ROOT)
                            val sku = item.sku?.lowercase(Locale.ROOT) ?: ""
                            val barcode = item.barcode?.lowercase(Locale.ROOT) ?: ""
                            // A direct match adds the same instance, with all of its units.
                            if (name.contains(searchText) || sku.contains(searchText)
                                || barcode.contains(searchText)
                            ) {
                                filteredList.add(item)
                                continue
                            }

                            try {
                                // This step is reached only when the name, SKU and barcode all
                                // failed to match.
                                if (item.price_unit_index?.contains(searchText) == true) {
                                    val filteredPriceUnits = ArrayList<FirestoreVariant>()
                                    for (priceUnit in item.price_unit) {
                                        if (priceUnit.unitString?.lowercase(Locale.ROOT)
                                                ?.contains(searchText) == true
                                        ) {
                                            filteredPriceUnits.add(priceUnit)
                                        }
                                    }

                                    if (filteredPriceUnits.isNotEmpty()) {
                                        // The clone gets the reduced unit list, so the original in
                                        // `allItems` keeps every unit for later searches.
                                        val clonedItem = item.clone()
                                        clonedItem.price_unit = filteredPriceUnits
                                        filteredList.add(clonedItem)
                                        continue
                                    }
                                }

                                // Otherwise match against the SKUs and barcodes of the variants
                                for ((_, variant) in item.variantConfig) {
                                    val variantSku = variant.sku?.lowercase(
                                        Locale.ROOT
                                    ) ?: ""
                                    val variantBarcode = variant.barcode?.lowercase(
                                        Locale.ROOT
                                    ) ?: ""
                                    if (variantSku.contains(searchText) || variantBarcode.contains(
                                            searchText
                                        )
                                    ) {
                                        // This clone keeps its full unit list. The `break` stops
                                        // after the first matching variant, so each item is added
                                        // at most once.
                                        val clonedItem = item.clone()
                                        filteredList.add(clonedItem)
                                        break
                                    }
                                }
                            } catch (e: CloneNotSupportedException) {
                                // A failed clone drops only this item. The scan goes on with the
                                // next one.
                                e.printStackTrace()
                            }
                        }

                        // List changes and notifications have to happen on the main thread.
                        withContext(Dispatchers.Main) {
                            try {
                                // `isActive` becomes false once a newer search or a data change
                                // cancels this job, so a late result is thrown away instead of
                                // shown.
                                if (isActive && isFiltering) {
                                    replaceItems(filteredList)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                CrashlyticsReff.logException(e)
                            } finally {
                                // Clears the flag whether or not the result was applied.
                                isFiltering = false
                            }
                        }
                    } catch (e: CancellationException) {
                        // Reset on the main thread, and only when no newer search is running.
                        Handler(Looper.getMainLooper()).post {
                            if (filterJob?.isActive != true) isFiltering = false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CrashlyticsReff.logException(e)
                        isFiltering = false
                    }
                }
            } ?: return
        }
    }

    /**
     * Replaces only the visible list. `allItems` is left alone, so clearing the query brings
     * everything back. This method has no thread hop, so callers must already be on the main
     * thread.
     */
    fun replaceItems(newList: List<Items>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_inventory, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The item goes into both lists even while a search result is showing. So it shows at the end
     * of the current view whether or not it matches the query.
     */
    fun addItem(itemsToAdd: Items) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { addItem(itemsToAdd) }
            return
        }

        filterJob?.cancel()

        items.add(itemsToAdd)
        allItems.add(itemsToAdd)
        // After the append, the new row is at `size - 1`, for example index 4 when the list grows
        // to 5.
        notifyItemInserted(items.size - 1)
    }

    /**
     * Passing `refresh` as false fills both lists without notifying. The re-posted call does not
     * pass `refresh` along, so a call from another thread always notifies.
     */
    fun setItems(itemsToAdd: List<Items>, refresh: Boolean = true) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { setItems(itemsToAdd) }
            return
        }

        filterJob?.cancel()

        items.clear()
        allItems.clear()
        items.addAll(itemsToAdd)
        allItems.addAll(itemsToAdd)
        if (refresh) {
            notifyDataSetChanged()
        }
    }

    /**
     * Views are looked up once for each holder. The unit list uses a four-column grid and does not
     * scroll by itself inside the row.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagsRecycler = view.findViewById<RecyclerView>(R.id.tags_recycler)
        val spacesRecycler = view.findViewById<RecyclerView>(R.id.spaces_recycler)
        val variantsRecycler: RecyclerView = itemView.findViewById(R.id.variants_recycler)
        val nameText: TextView = itemView.findViewById(R.id.name_text)
        val priceText: TextView = itemView.findViewById(R.id.price_text)
        val stockText: TextView = itemView.findViewById(R.id.stock_text)
        val shapeImage: ImageView = itemView.findViewById(R.id.shape_image)
        val marginText: TextView = itemView.findViewById(R.id.margin_text)
        val itemImage: ImageView = itemView.findViewById(R.id.item_image)
        val itemLayout: RelativeLayout = itemView.findViewById(R.id.item_layout)
        val container: View = itemView.findViewById(R.id.container)
        val letterText: TextView = itemView.findViewById(R.id.letter_text)

        init {
            variantsRecycler.layoutManager = GridLayoutManager(context, 4)
            variantsRecycler.isNestedScrollingEnabled = false
            variantsRecycler.setHasFixedSize(true)
        }

        /**
         * The position is read when the click happens, not when the row was bound, so rows that
         * have moved since still report the right item. The bounds check covers a list that shrank
         * after layout. After the activity gets the item's id, the category adapter is fully
         * redrawn.
         */
        private fun onItemClick(holder: MyViewHolder, adapter: ItemsAdapter, view: View) {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION && adapter.context is InventoryMainActivity) {
                if (position < adapter.items.size) {
                    (adapter.context as InventoryMainActivity).onItemSelected(
                        adapter.items[position].getoId()
                    )

                    adapter.categoryAdapter?.notifyDataSetChanged()
                }
            }
        }

        fun bind(position: Int) {
            // Positions outside the visible list, for example during a change, are ignored.
            if (position < 0 || position >= items.size) return

            // Adjust margins if necessary
            val params = container.layoutParams as ViewGroup.MarginLayoutParams
            // The last row gets a bottom margin of 220 and the first row a top margin of 10, in
            // pixels, because these layout params take pixels. The last-row case is checked first,
            // so a list with one row gets bottom 220 and top 0.
            when {
                items.size == position + 1 -> {
                    params.bottomMargin = 220
                    params.topMargin = 0
                    container.requestLayout()
                }

                position == 0 -> {
                    params.bottomMargin = 0
                    params.topMargin = 10
                    container.requestLayout()
                }

                else -> {
                    params.bottomMargin = 0
                    params.topMargin = 0
                    container.requestLayout()
                }
            }

            val item = items[position]
            // The selected index must be clamped before `price_unit` is read below.
            adjustSelectedPosition(item)
            letterText.visibility = View.GONE

            // An image address wins over the instant-item look, and that wins over the item's own
            // shape and colour.
            if (!item.itemImage.isNullOrEmpty()) {
                loadItemImage(item.itemImage)
                showItemImage()
            } else if (item.catId == "instant" || item.shape == "instant") {
                setupInstantItem(item)
            } else {
                setupRegularItem(item)
            }

            val productName = item.name ?: ""
            val selectedPriceUnit = item.price_unit.getOrNull(item.selectedPosition)
            // For example, "Rice" with the unit "5kg" shows as "Rice 5kg", and a unit with no
            // string shows just "Rice".
            val fullProductName = if (selectedPriceUnit?.unitString != null) "$productName ${selectedPriceUnit.unitString}" else productName
            nameText.text = fullProductName
            // With no unit, the row shows the no-price text, hides margin and stock, and drops the
            // unit grid, but still answers clicks.
            if (selectedPriceUnit == null) {
                priceText.setText(R.string.no_price)
                marginText.visibility = View.GONE
                stockText.visibility = View.GONE
                variantsRecycler.adapter = null
                setupItemClickListener()
                return
            }

            // `unitAdapter` is one field shared by all holders. It is rebuilt on every bind and
            // attached to this row below. A non-null selected unit means the list is not empty
            // here.
            if (item.price_unit != null && item.price_unit.size > 0) {
                unitAdapter = ItemsUnitAdapter(context, item, this@ItemsAdapter)
            }

            val priceUnit = selectedPriceUnit
            setPrice(priceUnit)
            setMargin(priceUnit)

            // Items with the `f` flag get "x1" added to the price text.
            if (item.f) {
                priceText.text = "${priceText.text.toString()}x1"
            }

            // Stock is only shown when the unit's `u` flag is set.
            if (priceUnit.u) {
                setupInventoryDisplay(item, priceUnit)
            } else {
                stockText.visibility = View.GONE
            }

            setupItemClickListener()
            variantsRecycler.adapter = unitAdapter
            setupTagsRecycler(priceUnit)
            setupSpacesRecycler(priceUnit)
        }

        private fun adjustSelectedPosition(item: Items) {
            // Writes the fix back to the item itself. For example, `selectedPosition` 3 with two
            // units becomes 0 and stays 0 afterwards.
            if (item.price_unit.size <= item.selectedPosition) {
                item.selectedPosition = 0
            }
        }

        private fun loadItemImage(imageUrl: String?) {
            Glide.with(context)
                .load(imageUrl)
                .into(itemImage)
        }

        private fun showItemImage() {
            shapeImage.visibility = View.GONE
            itemImage.visibility = View.VISIBLE
        }

        /**
         * Instant items get a circle tinted with the instant colour and show the first letter of
         * the name in upper case. An empty name leaves the letter blank.
         */
        private fun setupInstantItem(item: Items) {
            Glide.with(context).load(Constant.getShape("circle_shape")).into(shapeImage)
            shapeImage.setColorFilter(
                ContextCompat.getColor(shapeImage.context, R.color.instant_shape)
            )
            letterText.visibility = View.VISIBLE
            val firstLetter = item.name.firstOrNull()?.toString()?.uppercase() ?: ""
            letterText.text = firstLetter
            shapeImage.visibility = View.VISIBLE
            itemImage.visibility = View.GONE
        }

        /**
         * The shape and tint come from the item's stored `shape` and `colour` through the
         * `Constant` lookups.
         */
        private fun setupRegularItem(item: Items) {
            Glide.with(context).load(Constant.getShape(item.shape)).into(shapeImage)
            shapeImage.setColorFilter(Constant.getColour(item.colour, context))
            shapeImage.visibility = View.VISIBLE
            itemImage.visibility = View.GONE
        }

        /**
         * A zero or negative price shows the no-price text. A positive one is formatted with the
         * stored number pattern and put after the stored currency.
         */
        private fun setPrice(priceUnit: FirestoreVariant) {
            if (priceUnit.price > 0) {
                val formattedPrice = DecimalFormat(LocalSave.getNumberSystem(context),
                    Common.getDecimalFormatSymbols()).format(priceUnit.price)
                priceText.text = "${LocalSave.getcurrency(context)} $formattedPrice"
            } else {
                priceText.setText(R.string.no_price)
            }
        }

        private fun setMargin(priceUnit: FirestoreVariant) {
            // A null `cost` throws here, so every unit that reaches a bind must have a cost.
            val cost = priceUnit.cost!!
            // The margin is shown only when there is a positive cost and
            // `StaffHelper.checkAdminItems(context, false)` returns false.
            if (cost > 0 && !StaffHelper.checkAdminItems(context, false)) {
                marginText.visibility = View.VISIBLE
                // The margin is a percent of the price. For example, price 10 and cost 7.5 give
                // 25, shown green, and price 5 and cost 6 give -20, shown in the alert colour.
                val margin = ((priceUnit.price - cost) / priceUnit.price) * 100
                val formattedMargin = DecimalFormat(LocalSave.getNumberSystem(context),
                    Common.getDecimalFormatSymbols()).format(margin)
                marginText.text = "($formattedMargin%)"

                // A margin of exactly zero is hidden rather than shown as "(0%)".
                when {
                    margin > 0 -> marginText.setTextColor(Constant.getColor(context, R.color.positive_margin))
                    margin < 0 -> marginText.setTextColor(Constant.getColor(context, R.color.alert_text))
                    else -> marginText.visibility = View.GONE
                }
            } else {
                marginText.visibility = View.GONE
            }
        }

        private fun setupInventoryDisplay(item: Items, priceUnit: FirestoreVariant) {
            stockText.visibility = View.VISIBLE

            if (item.f) {
                setupFractionalInventory(item, priceUnit)
            } else {
                setupIntegerInventory(item, priceUnit)
            }
        }

        /**
         * The unit's `f` value is the default. An entry in `item.fractions` under the unit id
         * replaces it and is read through its string form.
         */
        private fun setupFractionalInventory(item: Items, priceUnit: FirestoreVariant) {
            var stockCount = priceUnit.f

            if (item.fractions[priceUnit.id] != null) {
                stockCount = ("" + item.fractions[priceUnit.id]).toDouble()
            }

            if (stockCount <= 0.0) {
                stockText.setTextColor(Constant.getColor(context, R.color.alert_text))
                stockText.setText(R.string.out_of_stock)
            } else {
                // US symbols keep the decimal point a dot whatever the device locale.
                val formattedStock = DecimalFormat(
                    Constant.getFractionSystem(),
                    DecimalFormatSymbols(Locale.US)
                ).format(stockCount)
                stockText.text = "$formattedStock ${context.getString(R.string.in_stock)}"
                stockText.setTextColor(Constant.getColor(context, R.color.in_stock_text))
            }
        }

        /**
         * The unit's `s` value is the default, and an entry in `item.stocks` under the unit id
         * replaces it. A value that is not a whole number, such as "12.5", fails `toInt`, is
         * logged, and leaves the default in place.
         */
        private fun setupIntegerInventory(item: Items, priceUnit: FirestoreVariant) {
            var stockCount = priceUnit.s

            if (item.stocks[priceUnit.id] != null) {
                try {
                    stockCount = ("" + item.stocks[priceUnit.id]).toInt()
                } catch (e: Exception) {
                    CrashlyticsReff.logException(e)
                }
            }

            // Zero or negative stock shows the out-of-stock text in the alert colour, not a count.
            if (stockCount <= 0) {
                stockText.setTextColor(Constant.getColor(context, R.color.alert_text))
                stockText.setText(R.string.out_of_stock)
            } else {
                stockText.text = "$stockCount ${context.getString(R.string.in_stock)}"
                stockText.setTextColor(Constant.getColor(context, R.color.in_stock_text))
            }
        }

        /**
         * The listener is set again on every bind. It captures the holder, not a position, so
         * `onItemClick` finds the current item when the click happens.
         */
        private fun setupItemClickListener() {
            itemLayout.setOnClickListener { view ->
                onItemClick(this@MyViewHolder, this@ItemsAdapter, view)
            }
        }

        /**
         * A new adapter is made on every bind. Null tags become an empty list, so the row shows no
         * labels.
         */
        private fun setupTagsRecycler(priceUnit: FirestoreVariant) {
            val labelAdapter = LabelDisplayAdapter(priceUnit.tags ?: ArrayList())
            val tagsLayoutManager = LinearLayoutManager(
                tagsRecycler.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            tagsRecycler.layoutManager = tagsLayoutManager
            tagsRecycler.isNestedScrollingEnabled = false
            tagsRecycler.itemAnimator = DefaultItemAnimator()
            tagsRecycler.adapter = labelAdapter
        }

        private fun setupSpacesRecycler(priceUnit: FirestoreVariant) {
            val labelAdapter = LabelDisplayAdapter(priceUnit.spaces ?: ArrayList())
            // Spaces use the same label adapter as tags, but drawn in green.
            labelAdapter.setLabelColor("green")

            val spaceLayoutManager = LinearLayoutManager(
                spacesRecycler.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            spacesRecycler.layoutManager = spaceLayoutManager
            spacesRecycler.isNestedScrollingEnabled = false
            spacesRecycler.itemAnimator = DefaultItemAnimator()
            spacesRecycler.adapter = labelAdapter
        }
    }
}
