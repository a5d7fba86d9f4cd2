package com.eldevio.pos.common.model;

/**
 * One part of a split payment: its payment mode and amount.
 */
public class SplitList {

    private String mode;
    private double price;

    public SplitList(String mode, double price) {
        this.mode = mode;
        this.price = price;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
