/*
 * Serializable holder for a list of ItemsTest and several string values. Only items has a getter,
 * so the other values can be set but not read back through this class.
 */
package com.eldevio.pos.common.model;

import java.io.Serializable;
import java.util.List;

public class GetData implements Serializable {
    private List<ItemsTest> items;
    private String cAt;
    private String by;
    private String currency;
    private String custom;
    private String discount;

    public void setBy(String by) {
        this.by = by;
    }

    /**
     * This setter is named setCAt, with a capital C, unlike the setcAt style used by the other
     * models here.
     */
    public void setCAt(String cAt) {
        this.cAt = cAt;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    private String delivery;

    public void setItems(List<ItemsTest> items) {
        this.items = items;
    }

    public List<ItemsTest> getItems() {
        return items;
    }
}
