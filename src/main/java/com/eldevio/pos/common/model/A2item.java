/*
 * Resolves a cart key into its item, variant and category from the AppState lookup maps and holds
 * the quantity; unlike A2, it keeps no bill records and no title.
 */
package com.eldevio.pos.common.model;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.app.AppState;

public class A2item {
    ItemVariants itemVariant;
    Category category;
    Items items;
    double qty;

    public Category getCategory() {
        return category;
    }

    public ItemVariants getItemVariant() {
        return itemVariant;
    }

    public Items getItems() {
        return items;
    }

    public double getQty() {
        return qty;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setItemVariant(ItemVariants itemVariant) {
        this.itemVariant = itemVariant;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public void setKey(String k, double qty) {
        // key: itemId__variantId, optionally followed by further "__" parts
        this.qty = qty;

        String[] szs = k.split("__");


        // A known item id requires at least two parts, since szs[1] is read unconditionally. An
        // unknown id clears items but leaves itemVariant and category from earlier calls, and a
        // known item whose category id is missing clears category.
        if (AppState.itemsById.containsKey(szs[0])) {
            this.items = AppState.itemsById.get(szs[0]);
            this.itemVariant = Constant.getPricePerUnit2VarientConfigSingle(this.items, szs[1]);
        } else
            this.items = null;
        if (this.items != null) {
            if (AppState.categoriesById.containsKey(this.items.getCatId())) {
                this.category = AppState.categoriesById.get(items.getCatId());
            } else
                this.category = null;
        }

    }

    public void setQty(double qty) {
        this.qty = qty;
    }
}
