/*
 * Holds an item's fields and, through its setters, keeps the public child map in step with them,
 * so child has one key for each value set so far.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class SingleItem {
    String oId;
    /**
     * Filled only by the setters: writing a field directly, or calling setInstant, adds nothing
     * here. For example, setName("Tea") then setPrice(2.5) leaves {name=Tea, price=2.5}; a second
     * setName replaces the name entry, and null is stored as a key with a null value.
     */
    public Map<String, Object> child = new HashMap<>();
    String itemID;
    String name;
    double price;
    int quantity;
    int unit;
    String unitType;
    boolean instant;

    public SingleItem() {
    }

    public boolean getInstant() {
        return instant;
    }
    public String getItemID() {
        return itemID;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getUnit() {
        return unit;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getoId() {
        return oId;
    }

    public void setInstant(boolean instant) { this.instant = instant; }

    public void setItemID(String itemID) {
        this.itemID = itemID;
        child.put("itemID",itemID);

    }

    public void setName(String name) {
        this.name = name;
        child.put("name",name);

    }

    public void setPrice(double price) {
        this.price = price;
        // The price is boxed to Double in the map, while setQuantity and setUnit box to Integer,
        // so readers of child must cast to those types.
        child.put("price",price);

    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
        child.put("quantity",quantity);
    }

    public void setUnit(int unit) {
        this.unit = unit;
        child.put("unit",unit);

    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
        child.put("unitType",unitType);
    }

    public void setoId(String oId) {
        this.oId = oId;
        child.put("oId",oId);

    }
}
