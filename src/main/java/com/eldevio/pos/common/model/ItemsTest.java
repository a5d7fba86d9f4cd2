/*
 * A flat item bean with string display fields and whole-number price and quantity. Firestore maps
 * beans by accessor names, so quantity is exposed through getQ/setQ as property "q" and not as
 * "quantity".
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class ItemsTest implements Serializable {
    private String colour;
    private String img;
    private String name;
    private String oid;
    /**
     * Both are int, so price and quantity hold whole numbers only.
     */
    private int price;
    private int quantity;
    private String shape;
    private String unit;

    public String getColour() {
        return colour;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }

    public int getPrice() {
        return price;
    }

    /**
     * The property name "q" comes from this getter and setQ, not from the field name.
     */
    public int getQ() {
        return quantity;
    }

    public String getShape() {
        return shape;
    }

    public String getUnit() {
        return unit;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setQ(int quantity) {
        this.quantity = quantity;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
