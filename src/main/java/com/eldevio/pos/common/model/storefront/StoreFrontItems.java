/*
 * Pairs an Items record with its PricePerUnit; the no-argument constructor leaves both null, the
 * two-argument one sets both at once.
 */
package com.eldevio.pos.common.model.storefront;

import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;

public class StoreFrontItems {
    public StoreFrontItems() {
    }

    Items items;


    public Items getItems() {
        return items;
    }

    public PricePerUnit getPricePerUnit() {
        return pricePerUnit;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public void setPricePerUnit(PricePerUnit pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    public StoreFrontItems(Items items, PricePerUnit pricePerUnit) {
        this.items = items;
        this.pricePerUnit = pricePerUnit;
    }

    /**
     * Declared at the end of the class, but field order has no effect on behaviour.
     */
    PricePerUnit pricePerUnit;
}
