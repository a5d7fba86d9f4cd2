package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * One option of a modifier set (Modifier.list), and one chosen option in a cart item's
 * modifierList. price is per unit.
 */
@IgnoreExtraProperties
public class ModifiersList {

    String id;
    String name;
    double price;

    public ModifiersList() {
    }

    public ModifiersList(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
