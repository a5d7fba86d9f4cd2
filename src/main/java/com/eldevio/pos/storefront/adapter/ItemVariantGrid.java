/*
 * Keeps items with their per-unit prices and turns them into one flat row list, each item followed
 * by its variants, which StoreFrontItemAdapter draws in a grid. The row list is handed to the
 * adapter by reference, so each rebuild edits it in place and then calls notifyDataSetChanged.
 * searchItems narrows the rows by item name, and setPriceUnit rebuilds them for a unit;
 * searchItems reuses the unit last stored by applyUnit. Variants the user picks are kept in the
 * adapter's pendingEdits map.
 */
package com.eldevio.pos.storefront.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.ItemVariants;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ItemVariantGrid implements ItemGridController {



    /**
     * Insertion order is kept, so rows come out in the order items were added.
     */
    private LinkedHashMap<Items, List<PricePerUnit>> itemPrices = new LinkedHashMap<>();
    /**
     * Holds Items and ItemVariants objects mixed together; the adapter reads this same instance,
     * so it is cleared and refilled, never replaced.
     */
    private ArrayList<Object> displayRows = new ArrayList<Object>();
    private HashMap<String, Items> itemsByOid = new HashMap<String, Items>();
    private StoreFrontItemAdapter adapter;
    /**
     * Starts as "all" and is overwritten by each applyUnit call; searchItems builds its variant
     * rows with whatever value is stored here.
     */
    private String unit="all";



    /**
     * Only stores the item; no rows are built and the adapter is not notified until setPriceUnit
     * or searchItems is called.
     */
    public void addItem(Items items, List<PricePerUnit> prices){
        itemsByOid.put(items.getoId(),items);
        itemPrices.put(items,prices);
    }

    public ItemVariantGrid(Context context, RecyclerView recycler, ItemMarker itemMarker, VariantsCallback callback,
                      int spanCount, boolean isSaleItem) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        recycler.setLayoutManager(gridLayoutManager);
        adapter = new StoreFrontItemAdapter(context, displayRows, gridLayoutManager, itemMarker, callback,this,isSaleItem);
        recycler.setAdapter(adapter);
    }

    public void clear() {
        itemsByOid.clear();
        itemPrices.clear();
        displayRows.clear();
        adapter.notifyDataSetChanged();
    }

    public void clearSelected() {
        adapter.pendingEdits.clear();
    }

    public void searchItems(String text) {
        displayRows.clear();
        String query=text.toLowerCase();
        // An empty query falls back to the full list for the current unit.
        if (query.length()==0){
            applyUnit(unit);
        } else {
            for (  java.util.Map.Entry<Items, List<PricePerUnit>> itemListEntry : itemPrices.entrySet()) {
                List<ItemVariants> prices=new ArrayList<>();
                // Both sides are lowercased, so "tea" matches "Green Tea"; unlike applyUnit, a
                // matching item is listed even when it has no variants for the unit.
                if (itemListEntry.getKey().getName().toLowerCase().contains(query)){
                    displayRows.add(itemListEntry.getKey());
                    prices=Constant.PricePerUnit2VarientConfig(itemListEntry.getKey(),itemListEntry.getValue(),unit);
                    displayRows.addAll(prices);
                }
            }
        }

        adapter.notifyDataSetChanged();

    }

    public Map<String, ItemVariants> getSelectedVariants() {
        // Returns the adapter's own map, not a copy, so the caller sees later selections.
        return adapter.pendingEdits;

    }


    public void setPriceUnit(String unit) {
        applyUnit(unit);
        adapter.notifyDataSetChanged();
    }

    // Rebuilds the rows: each item followed by its variants for the given unit; items without variants are skipped.
    private void applyUnit(String unit) {
        this.unit=unit;
        List<ItemVariants> prices;
        displayRows.clear();
        for (Map.Entry<Items, List<PricePerUnit>> itemListEntry : itemPrices.entrySet()) {
            prices=Constant.PricePerUnit2VarientConfig(itemListEntry.getKey(),itemListEntry.getValue(),unit);
            if (prices.size()>0) {
                displayRows.add(itemListEntry.getKey());
                displayRows.addAll(prices);
            }}
    }
}
