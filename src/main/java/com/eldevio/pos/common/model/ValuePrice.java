/*
 * A plain holder for one variant's stock line, filled through its setters and read back by its
 * getters; nothing here computes a value. With the empty constructor, qty and price start at 0 and
 * active starts false until they are set.
 */
package com.eldevio.pos.common.model;

/**
 * One stock line of the stock value list: a variant, its quantity and unit price.
 */
public class ValuePrice {

    /**
     * The item and the variant are each held both by id and by name, and nothing here keeps the
     * two in step.
     */
    private String itemId;
    private String itemName;
    private String variantId;
    private String variantName;
    /**
     * qty is a double, so fractional quantities such as 2.5 are allowed.
     */
    private double qty;
    private double price;
    private boolean active;

    public ValuePrice() {
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
