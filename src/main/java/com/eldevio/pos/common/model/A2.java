/*
 * Groups bill records under one cart key of the form itemId__variantId or
 * itemId__variantId__title. setKey resolves the item, its variant and its category from the
 * AppState lookup maps, sets the quantity and stores the first record. updateKeu then adds
 * quantity and further records for the same key, and setItemAndCategory repeats the lookup once
 * the maps are filled.
 */
package com.eldevio.pos.common.model;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.app.AppState;

import java.util.ArrayList;
import java.util.List;

public class A2 {
    public A2 addQty(double qty) {
        return null;
    }

    ItemVariants itemVariant;
    Category category;
    Items items;
    double qty;
    String nonItemTitle = ""; // third part of the key, if any
    /**
     * Starts empty and mutable; setKey and updateKeu append to it, so a list passed to setA1 must
     * accept add.
     */
    List<A1> billLines = new ArrayList<>();

    public List<A1> getA1() {
        return billLines;
    }

    public Category getCategory() {
        return category;
    }

    public ItemVariants getItemVariant() {
        return itemVariant;
    }

    public Items getItems() {
        return items;
    }

    public String getNonItemTitle() {
        return nonItemTitle;
    }

    public double getQty() {
        return qty;
    }

    public void setA1(List<A1> billLines) {
        this.billLines = billLines;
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

    /**
     * Overwrites qty rather than adding to it, so calling this after updateKeu drops the
     * accumulated quantity but keeps every record already appended.
     */
    public void setKey(String k, double qty, A1 bill) {
        // key: itemId__variantId or itemId__variantId__title
        this.qty = qty;
        billLines.add(bill);

        String[] szs = k.split("__");


        // When the first part is a known item id, szs[1] is read without a length check, so the
        // key must then contain "__". For an unknown id only items is cleared, and itemVariant and
        // category keep their earlier values.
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
        // Key "i1__v2__Extra" sets nonItemTitle to "Extra". A two-part key leaves the previous
        // title, which is "" by default, and a key with four or more parts sets no title.
        if (szs.length == 3)
            this.nonItemTitle = szs[2];
    }



    /**
     * Looks up the item, variant and category of a key (itemId__variantId[__title]) again, for
     * lines whose item was not loaded yet when setKey ran. Quantity and bill lines stay.
     */
    public void setItemAndCategory(String k) {
        String[] szs = k.split("__");
        if (AppState.itemsById.containsKey(szs[0])) {
            this.items = AppState.itemsById.get(szs[0]);
            // The length guard lets a one-part key update the item and category without touching
            // the variant.
            if (szs.length > 1)
                this.itemVariant = Constant.getPricePerUnit2VarientConfigSingle(this.items, szs[1]);
            // There is no containsKey check here, so an unknown category id sets category to null.
            this.category = AppState.categoriesById.get(items.getCatId());
        }
    }

    public void setNonItemTitle(String nonItemTitle) {
        this.nonItemTitle = nonItemTitle;
    }


    public void setQty(double qty) {
        this.qty = qty;
    }


    /**
     * Example: setKey with qty 2, then updateKeu(3, b), gives qty 5 and two records.
     */
    public void updateKeu(double q, A1 bill) {
        qty = qty + q;
        billLines.add(bill);
    }
}
