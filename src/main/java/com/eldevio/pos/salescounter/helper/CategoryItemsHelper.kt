/*
 * Gathers items per category and feeds them, flattened into one list, to a SaleItemGridAdapter set
 * on the given RecyclerView. addCategory only fills the map and refresh pushes it to the adapter,
 * so nothing changes on screen until refresh runs. reset empties only the map, while clear empties
 * the adapter too. Sale updates and removals go straight to the adapter.
 */
package com.eldevio.pos.salescounter.helper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldevio.pos.common.feature.weighingmachine.WeighingMachineManager
import com.eldevio.pos.common.listener.SalesFragmentListener
import com.eldevio.pos.common.model.Category
import com.eldevio.pos.common.model.Items
import com.eldevio.pos.common.model.Sale
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.salescounter.adapter.SaleItemGridAdapter
import com.eldevio.pos.salescounter.adapter.SalesAdapterListener
import com.eldevio.pos.salescounter.listener.ItemSelectionListener

/**
 * The grid by category: the categories are added in order with their items, and refresh shows
 * them, category after category, in the given list.
 */
class CategoryItemsHelper(
    activity: FragmentActivity?,
    private val recyclerView: RecyclerView,
    spanCount: Int,
    listener: SalesAdapterListener,
    localeUtil: LocaleUtil,
    selectionListener: ItemSelectionListener,
    weighingMachineManager: WeighingMachineManager,
    scope: LifecycleCoroutineScope
) {
    /**
     * Keyed by category id; adding an id again replaces its items but keeps its first position,
     * since LinkedHashMap keeps insertion order on reinsert.
     */
    val categoryItems = LinkedHashMap<String, List<Items?>>()
    /**
     * The listener is also passed as a SalesFragmentListener when it implements that interface,
     * and as null otherwise.
     */
    private val adapter = SaleItemGridAdapter(
        ArrayList(), recyclerView.context, listener, localeUtil, selectionListener,
        listener as? SalesFragmentListener, weighingMachineManager, scope
    )

    init {
        // The activity is the layout manager's context when given; otherwise the RecyclerView's
        // own context is used.
        recyclerView.layoutManager = GridLayoutManager(activity ?: recyclerView.context, spanCount)
        recyclerView.adapter = adapter
    }

    fun addCategory(category: Category, items: List<Items?>?) {
        // A null item list is stored as empty, so refresh never flattens a null list.
        categoryItems[category.getoId() ?: ""] = items ?: emptyList()
    }

    fun reset() {
        categoryItems.clear()
    }

    fun clear() {
        reset()
        adapter.clearItems()
    }

    fun refresh() {
        // flatten keeps map order: categories A [x, y] then B [z] give [x, y, z]. Null entries
        // inside a list are kept.
        adapter.setItems(categoryItems.values.flatten())
    }

    fun updateSale(sale: Sale?) = adapter.updateSale(sale)

    fun removeItem(saleItemId: String) = adapter.removeItem(saleItemId)
}
