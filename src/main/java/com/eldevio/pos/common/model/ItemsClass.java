/*
 * Groups the items and storefront entries loaded for one view, along with two stock-value totals.
 * Only addItem adds anything itself: it indexes an item by oId in allItemsMap. The other
 * collections are filled by callers through the public fields or setters, and clear empties them
 * all.
 */
package com.eldevio.pos.common.model;

import com.eldevio.pos.common.model.storefront.StoreFrontItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemsClass {
    public List<String> itemTitle = new ArrayList<>();
    public List<Items> items = new ArrayList<>();
    public List<StoreFrontItems> storeFronts = new ArrayList<>();
    public Map<String, List<Items>> allItems = new HashMap<>();
    /**
     * No method here updates or resets either total, so clear leaves both values as they were.
     */
    public double stockValueSellingPrice = 0.0;
    public double stockValueCostPrice = 0.0;
    public Map<String, Items> allItemsMap = new HashMap<>();

    public ItemsClass() {
    }

    /**
     * Adds only to allItemsMap, not to items or allItems. An item whose oId is already present
     * replaces the earlier one, and a null oId becomes a null key.
     */
    public void addItem(Items item) {
        if (allItemsMap == null) {
            allItemsMap = new HashMap<>();
        }
        allItemsMap.put(item.getoId(), item);
    }

    /**
     * Only addItem guards against null, so if a setter has stored a null collection, clear throws
     * NullPointerException.
     */
    public void clear() {
        allItems.clear();
        itemTitle.clear();
        storeFronts.clear();
        items.clear();
        allItemsMap.clear();
    }

    public Map<String, List<Items>> getAllItems() {
        return allItems;
    }

    public Map<String, Items> getAllItemsMap() {
        return allItemsMap;
    }

    public List<String> getItemTitle() {
        return itemTitle;
    }

    public List<Items> getItems() {
        return items;
    }

    public List<StoreFrontItems> getStoreFronts() {
        return storeFronts;
    }

    public void setAllItems(Map<String, List<Items>> allItems) {
        this.allItems = allItems;
    }

    public void setAllItemsMap(Map<String, Items> allItemsMap) {
        this.allItemsMap = allItemsMap;
    }

    public void setItemTitle(List<String> itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setStoreFronts(List<StoreFrontItems> storeFronts) {
        this.storeFronts = storeFronts;
    }


}
