/*
 * Pairs an Items with a chosen PricePerUnit, a cost price, a quantity, a stock count and a boolean
 * type. The quantity is accessed as getF/setF and the stock count as getS/setS.
 */
package com.eldevio.pos.common.model;

public class PrePurchase {
    double cost_price;
    /**
     * A double, so fractional quantities are allowed; it is read through getF.
     */
    double quantity;
    Items items;
    /**
     * An int, read through getS.
     */
    int stockCount;
    PricePerUnit selected;
    boolean type;

    public double getCost_price() {
        return cost_price;
    }

    public double getF() {
        return quantity;
    }

    public Items getItems() {
        return items;
    }

    public int getS() {
        return stockCount;
    }

    public PricePerUnit getSelected() {
        return selected;
    }

    public boolean isType() {
        return type;
    }

    public void setCost_price(double cost_price) {
        this.cost_price = cost_price;
    }

    public void setF(double quantity) {
        this.quantity = quantity;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public void setS(int stockCount) {
        this.stockCount = stockCount;
    }

    public void setSelected(PricePerUnit selected) {
        this.selected = selected;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
