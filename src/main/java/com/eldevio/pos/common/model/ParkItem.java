/*
 * A parked sale line with its dimensions, price, unit and flags. Each setter stores the field and
 * mirrors the value into child under a short key. The getters use the same short names, so width
 * is "b", height is "h" and l is "l" in both the mapped document and child.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class ParkItem {
    /**
     * Exposed as "b" through getB/setB, not as "width".
     */
    double width;
    boolean cloth;
    /**
     * Exposed as "h" through getH/setH.
     */
    double height;
    boolean instant;
    String itemID;
    /**
     * l is a number, and length is a separate boolean flag.
     */
    double l;
    /**
     * A boolean whose property is "length", unrelated to the numeric l.
     */
    boolean length;
    String name;
    String oId;
    double price;
    /**
     * size and unit are ints, so setSize and setUnit put boxed Integer values into child, while
     * the dimension setters put Double values.
     */
    int size;
    int unit;
    String unitString;
    String unitType;

    /**
     * Holds only the fields set since construction, each under the same key its getter exposes,
     * and a repeated set overwrites the entry.
     */
    public Map<String, Object> child = new HashMap<>();


    public double getB() {
        return width;
    }

    public boolean getCloth() {
        return cloth;
    }

    public double getH() {
        return height;
    }

    public boolean getInstant() {
        return instant;
    }

    public String getItemID() {
        return itemID;
    }

    public double getL() {
        return l;
    }

    public boolean getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getSize() {
        return size;
    }

    public int getUnit() {
        return unit;
    }

    public String getUnitString() {
        return unitString;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getoId() {
        return oId;
    }

    /**
     * The key "b" has to match getB, or a write from child and a later read would name the field
     * differently.
     */
    public void setB(double width) {
        this.width = width;
        this.child.put("b",width);
    }

    public void setCloth(boolean cloth) {
        this.cloth = cloth;
        this.child.put("cloth",cloth);

    }

    public void setH(double height) {
        this.height = height;
        this.child.put("h",height);
    }

    public void setInstant(boolean instant) {
        this.instant = instant;
        this.child.put("instant",instant);

    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
        this.child.put("itemID",itemID);

    }

    public void setL(double l) {
        this.l = l;
        this.child.put("l",l);
    }

    public void setLength(boolean length) {
        this.length = length;
        this.child.put("length",length);
    }

    public void setName(String name) {
        this.name = name;
        this.child.put("name",name);
    }

    public void setPrice(double price) {
        this.price = price;
        this.child.put("price",price);
    }

    public void setSize(int size) {
        this.size = size;
        this.child.put("size",size);
    }

    public void setUnit(int unit) {
        this.unit = unit;
        this.child.put("unit",unit);
    }

    public void setUnitString(String unitString) {
        this.unitString = unitString;
        this.child.put("unitString",unitString);
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
        this.child.put("unitType",unitType);
    }

    /**
     * Unlike Items, there is no no-argument form that generates an id, so the caller must supply
     * oId.
     */
    public void setoId(String oId) {
        this.oId = oId;
        this.child.put("oId",oId);
    }
}
