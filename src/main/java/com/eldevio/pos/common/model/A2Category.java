/*
 * Totals one category's sales: the unit count, their value at variant price, and per-variant
 * quantity, value and line, with all three maps keyed by variant id. addItem and updateItem both
 * add qty to itemCount even when the line has no variant, but only lines with a variant reach
 * totalValue and the maps. updateItem sums the per-variant entries, while addItem replaces them.
 */
package com.eldevio.pos.common.model;

import java.util.HashMap;
import java.util.Map;

public class A2Category {
    Category category;
    double itemCount;
    double totalValue;
    /**
     * The three maps are read together by variant id. updateItem unboxes itemQty and
     * itemTotalPrice for any id found in items, so maps passed to the setters must share keys.
     */
    Map<String, A2> items = new HashMap<>();
    Map<String, Double> itemQty = new HashMap<>();
    Map<String, Double> itemTotalPrice = new HashMap<>();

    /**
     * Per-variant entries are replaced, not summed: price 50 with calls of qty 3 then 2 leaves
     * itemQty 2 and itemTotalPrice 100, while totalValue reaches 250 and itemCount reaches 5.
     */
    public void addItem(A2 item, double qty) {
        itemCount += qty;
        if (item.getItemVariant() != null) {
            totalValue += item.getItemVariant().getPrice() * qty;
            itemQty.put(item.getItemVariant().getId(), qty);
            itemTotalPrice.put(item.getItemVariant().getId(), item.getItemVariant().getPrice() * qty);
            items.put(item.getItemVariant().getId(), item);
        }
    }

    public Category getCategory() {
        return category;
    }

    public double getItemCount() {
        return itemCount;
    }

    public Map<String, Double> getItemQty() {
        return itemQty;
    }

    public Map<String, Double> getItemTotalPrice() {
        return itemTotalPrice;
    }

    public Map<String, A2> getItems() {
        return items;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setItemCount(double itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemQty(Map<String, Double> itemQty) {
        this.itemQty = itemQty;
    }

    public void setItemTotalPrice(Map<String, Double> itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public void setItems(Map<String, A2> items) {
        this.items = items;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    /**
     * Each call adds price times qty to totalValue and to itemTotalPrice. For example, price 50
     * with calls of qty 3 then 2 gives totalValue 250, itemQty 5 and itemTotalPrice 250.
     */
    public void updateItem(A2 item, double qty) {
        if (item.getItemVariant() != null) {
            totalValue += item.getItemVariant().getPrice() * qty;
            // Presence in items decides between summing into an existing entry and starting a new
            // one.
            if (items.containsKey(item.getItemVariant().getId())) {
                itemQty.put(item.getItemVariant().getId(), itemQty.get(item.getItemVariant().getId()) + qty);
                itemTotalPrice.put(item.getItemVariant().getId(), itemTotalPrice.get(item.getItemVariant().getId()) + item.getItemVariant().getPrice() * qty);
                items.put(item.getItemVariant().getId(), item);
            } else {
                itemQty.put(item.getItemVariant().getId(), qty);
                itemTotalPrice.put(item.getItemVariant().getId(), item.getItemVariant().getPrice() * qty);
                items.put(item.getItemVariant().getId(), item);
            }
        }
        itemCount += qty;
    }
}
