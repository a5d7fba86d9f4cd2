/*
 * Pairs an id and a subItemId with a double count, so the count may be fractional; the class only
 * stores and returns these three values.
 */
package com.eldevio.pos.common.model;

public class ItemAsynModel {
    String id;
    String subItemId;
    double count;

    public double getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getSubItemId() {
        return subItemId;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubItemId(String subItemId) {
        this.subItemId = subItemId;
    }
}
